package app.ad.view;

/**
 * Kinds of resources a web view page asks the SDK for, by the number in "__".
 */
public enum ResourceType {
    STREAM_SHARED_RESOURCE(0);

    public final int value;

    ResourceType(int value) {
        this.value = value;
    }
}
