// Stand-in for Facebook Audience Network's RewardedVideoAd (only destroy is called).
package com.facebook.ads;

public class RewardedVideoAd {
    /** Nothing is loaded by the stand-in, so there is nothing to release. */
    public void destroy() {
    }
}
