// Stand-in for the fluct ad SDK (not served on Maven Central): load state of a mediated ad network.
package jp.lorlevik.fluctsdk.shared;

public enum AdnetworkStatus {
    NOT_LOADED,
    LOADING,
    LOADED,
    NOT_DISPLAYABLE
}
