package app.ad.view;

/**
 * Messages a web view page sends to the SDK, by the number in "_". WebViewBridge picks the handler
 * by declaration order.
 */
public enum MessageType {
    ENV(0),
    LOG(1),
    AD(2),
    BEACON(3),
    WARN(4),
    PING(5),
    SDK_SPECIFIED(6),
    RELEASE(7);

    public final int value;

    MessageType(int value) {
        this.value = value;
    }
}
