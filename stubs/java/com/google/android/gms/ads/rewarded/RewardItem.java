// Stand-in for Google Mobile Ads' RewardItem (a type only).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    RewardItem() {
    }
}
