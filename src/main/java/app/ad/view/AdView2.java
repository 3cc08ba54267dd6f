/*
 * Declares the public ad view contract: state and slot queries, loading, pausing, a tag, and a
 * single event listener.
 */
package app.ad.view;

public interface AdView2 {
    AdState getState();
    String getSlotId();
    void loadAd();
    String getAdParameter();
    app.ad.view.CreativeType getCreativeType();
    void setPaused(boolean paused);
    boolean isLoaded();
    String getFiveAdTag();
    void setFiveAdTag(String tag);

    /*
     *  Listeners
     */

    void setListener(AdEventListener2 l);
    AdEventListener2 getListener();



}
