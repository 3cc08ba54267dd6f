// Stand-in for the fluct ad SDK (not served on Maven Central): thrown by a mediation adapter whose
// server parameters or targeting it can't use.
package jp.lorlevik.fluctsdk.shared;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public class AdnetworkCreativeParseException extends RuntimeException {
    public AdnetworkCreativeParseException(LorlevikErrorCode errorCode) {
        super(errorCode.name());
    }
}
