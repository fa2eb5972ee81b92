/*
 * Stand-in for the Unity Ads SDK's listener, which no registry reachable here serves; see UnityAds.
 */
package com.unity3d.ads.android;

public interface IUnityAdsListener {

    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String rewardItemKey, boolean rewardSkipped);

    void onFetchCompleted();

    void onFetchFailed();
}
