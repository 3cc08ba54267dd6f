// Stand-in for the FIVE SDK's Moat (viewability measurement) availability, part of the SDK's
// internals that are not in this checkout: no Moat library is bundled, so it stays UNAVAILABLE.
package com.five_corp.ad.internal.moat;

public enum MoatState {
    UNAVAILABLE,
    EXISTS_AND_ENABLED
}
