/*
 * Holds the charset, UTF-8, used to encode the SDK's text.
 */
package ad.cache.policy;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Constants {
    public static final Charset ENCODING = StandardCharsets.UTF_8;

    private Constants() {
    }
}
