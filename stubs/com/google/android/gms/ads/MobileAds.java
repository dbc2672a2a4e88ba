/*
 * Stand-in for the mobile ads SDK's entry point (the SDK is not served here). There is no ad
 * server: initialize has nothing to set up, and the rewarded video ad it hands out never fills.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
