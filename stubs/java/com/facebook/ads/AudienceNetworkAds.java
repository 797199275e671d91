// Stand-in for Facebook Audience Network's AudienceNetworkAds (its InitListener type only).
package com.facebook.ads;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public interface InitListener {
    }
}
