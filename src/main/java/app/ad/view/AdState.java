package app.ad.view;

/**
 * Life cycle of one ad: NOT_LOADED, LOADING, LOADED, then CLOSED; ERROR can follow any state.
 * The value of a state is its ordinal.
 */
public enum AdState {
    NOT_LOADED,
    LOADING,
    LOADED,
    CLOSED,
    ERROR;

    public int getValue() {
        return ordinal();
    }
}
