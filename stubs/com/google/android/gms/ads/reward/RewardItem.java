/*
 * Stand-in for the ads SDK's reward (the SDK is not served here): the type onRewarded receives.
 * The stand-in never grants one.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
