// Stand-in for the FIVE SDK's Moat (viewability measurement) error, part of the SDK's internals
// that are not in this checkout.
package com.five_corp.ad.internal.moat;

public class MoatException extends Exception {
    public MoatException(String message) {
        super(message);
    }
}
