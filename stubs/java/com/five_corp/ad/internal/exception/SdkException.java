// Stand-in for the FIVE SDK's internal exception that carries an SDK error code, part of the
// SDK's internals that are not in this checkout.
package com.five_corp.ad.internal.exception;

import ad.cache.policy.ErrorCode;

public class SdkException extends Exception {
    public final ErrorCode code;

    public SdkException(ErrorCode code, int value) {
        super(code + ": " + value);
        this.code = code;
    }
}
