/*
 * Unspecified, false or true, each constant with a fixed int value.
 */
package app.ad.view;

public enum TriState {
    UNSPECIFIED(0),
    FALSE(1),
    TRUE(2);

    public final int value;
    private TriState(int v) {
        this.value = v;
    }
}
