// Stand-in for Google Mobile Ads (AdMob) AdError: the error a rewarded ad reports when it fails
// to show.
package com.google.android.gms.ads;

public class AdError {
}
