/*
 * Age rating levels, each with a fixed integer code that AdTargeting hashes.
 */
package app.ad.view;

public enum AgeRating
{
    UNSPECIFIED(0),
    ALL_AGE(1),
    AGE_13_AND_OVER(2),
    AGE_15_AND_OVER(3),
    AGE_18_AND_OVER(4);

    public final int value;

    AgeRating(int value)
    {
        this.value = value;
    }
}
