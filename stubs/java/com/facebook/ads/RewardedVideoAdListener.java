// Stand-in for Facebook Audience Network's RewardedVideoAdListener (a type only).
package com.facebook.ads;

public interface RewardedVideoAdListener {
}
