/*
 * Holds a status and a body given as bytes or as text; getBody prefers the text, otherwise decodes
 * the bytes in Constants.ENCODING, and returns null when neither is set.
 */
package app.ad.view.core.http;

import androidx.annotation.Nullable;

import ad.cache.policy.Constants;

/**
 * An HTTP answer: status and body, as bytes or text.
 */
public class HttpResponse {
    public final int statusCode;
    @Nullable
    public final byte[] bytes;
    @Nullable
    public final String text;

    public HttpResponse(int statusCode, @Nullable byte[] bytes, @Nullable String text) {
        this.statusCode = statusCode;
        this.bytes = bytes;
        this.text = text;
    }

    @Nullable
    public String getBody() {
        if (text != null) {
            return text;
        }
        return bytes != null ? new String(bytes, Constants.ENCODING) : null;
    }
}
