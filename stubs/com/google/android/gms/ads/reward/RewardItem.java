/*
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: what a watched video earns.
 */
package com.google.android.gms.ads.reward;

/**
 * The SDK's RewardItem also has getType.
 */
public interface RewardItem {
    int getAmount();
}
