package app.ad.view;

/**
 * Life cycle of one ad: NOT_LOADED, LOADING, LOADED, then CLOSED; ERROR can follow any state.
 * Each value equals its ordinal.
 */
public enum AdState {
    NOT_LOADED(0),
    LOADING(1),
    LOADED(2),
    CLOSED(3),
    ERROR(4);

    public final int value;

    AdState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
