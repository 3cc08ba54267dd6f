// Stand-in for Google Mobile Ads (AdMob): marker type of custom-event adapters.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
