// Stand-in for Google Mobile Ads (AdMob): marker type of adapters that take network extras.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
