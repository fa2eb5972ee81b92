/*
 * Stand-in for the Appodeal ads SDK's skippable video callbacks, which no registry reachable here
 * serves; see Appodeal.
 */
package com.appodeal.ads;

public interface SkippableVideoCallbacks {

    void onSkippableVideoLoaded();

    void onSkippableVideoFailedToLoad();

    void onSkippableVideoShown();

    void onSkippableVideoFinished();

    void onSkippableVideoClosed(boolean finished);
}
