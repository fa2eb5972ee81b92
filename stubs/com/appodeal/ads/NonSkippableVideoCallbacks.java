/*
 * Stand-in for the Appodeal ads SDK's non-skippable (rewarded) video callbacks, which no registry
 * reachable here serves; see Appodeal.
 */
package com.appodeal.ads;

public interface NonSkippableVideoCallbacks {

    void onNonSkippableVideoLoaded();

    void onNonSkippableVideoFailedToLoad();

    void onNonSkippableVideoShown();

    void onNonSkippableVideoFinished();

    void onNonSkippableVideoClosed(boolean finished);
}
