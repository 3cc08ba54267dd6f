package app.ad.view;

/**
 * Kind of a loaded creative. AdContainerView.create switches on the ordinal: 1 builds a video
 * view, 2 an image view.
 */
public enum CreativeType {
    NOT_LOADED("not loaded"),
    MOVIE("movie"),
    IMAGE("image");

    public final String label;

    CreativeType(String label) {
        this.label = label;
    }
}
