/*
 * An abstract activity base that sets up Appodeal and Unity Ads in onCreate, keeps the window
 * fullscreen and immersive on every resume, and runs a Flurry session between onStart and onStop.
 * Subclasses request ads through the show methods. Each show method checks that an ad is cached,
 * and some also check connectivity. It then posts the real show call to a Handler that exists only
 * between onStart and onStop, and returns whether a show was scheduled. Appodeal listener objects
 * are registered during init and unregistered in onDestroy, while Unity Ads reports to the
 * activity itself and is only logged.
 */
package com.belbelix.caseopener.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.appodeal.ads.SkippableVideoCallbacks;
import com.belbelix.caseopener.CasesApp;
import com.belbelix.caseopener.R;
import com.flurry.android.FlurryAgent;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public abstract class BaseAdsActivity extends AppCompatActivity implements IUnityAdsListener {

    /**
     * Built from the runtime class, so a subclass named Foo logs under "TAG_Foo" rather than the
     * base class name.
     */
    protected final String TAG = "TAG_" + this.getClass().getSimpleName();

    /**
     * Created in onStart and set to null in onStop, so the show methods, which post to it, may
     * only be called between those two callbacks.
     */
    private Handler handler;

    private void initAppodeal() {
        Appodeal.disableLocationPermissionCheck();

        // cache ads
        Appodeal.setAutoCache(Appodeal.INTERSTITIAL, true);

        String appKey = getString(R.string.appodeal_id);

        // testing mode
        Appodeal.setTesting(false);

        // getAdListener is consulted once here, during super.onCreate, so a subclass override runs
        // before the subclass's own onCreate body and must not depend on fields that body sets.
        final BaseInterVideoCallbacks baseInterVideoCallbacks = getAdListener();

        // The same object serves both interstitial and skippable video events, which is why its
        // video handlers forward to the interstitial ones.
        Appodeal.setInterstitialCallbacks(baseInterVideoCallbacks);
        Appodeal.setSkippableVideoCallbacks(baseInterVideoCallbacks);
        Appodeal.setNonSkippableVideoCallbacks(new BaseRewardedVideoCallbacks());

        // banner
        Appodeal.setBannerViewId(R.id.banner_view);

        Appodeal.initialize(this, appKey, Appodeal.INTERSTITIAL | Appodeal.BANNER_VIEW);

        UnityAds.setTestMode(false);
        UnityAds.setDebugMode(false);
        
        // The activity itself is passed as the IUnityAdsListener, so Unity events arrive at the
        // on* overrides below.
        UnityAds.init(this, getString(R.string.unity_id), this);
    }

    /**
     * Called from every onResume, so the banner and the hidden-navigation flags are reapplied each
     * time the activity returns to the foreground.
     */
    public void fullScreenCall() {
        Appodeal.show(this, Appodeal.BANNER_VIEW);
        // The immersive sticky flag needs API 19, so older versions only hide the navigation bar.
        if (Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // hide navigation bar permanently in android activity
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Subclasses override this to receive interstitial and skippable video events. Because it is
     * called from onCreate before subclass code runs, the returned object should be
     * self-contained.
     */
    protected BaseInterVideoCallbacks getAdListener() {
        return new BaseInterVideoCallbacks();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Uses the application context, not the activity. It returns false when there is no
     * ConnectivityManager or no active network, and a network that is still connecting counts as
     * true.
     */
    public boolean isInternetConnectedOrConnecting() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) CasesApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    public boolean isInterstitialLoaded() {
        return Appodeal.isLoaded(Appodeal.INTERSTITIAL);
    }

    public boolean isRewardedVideoLoaded() {
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
    }

    public boolean isVideoLoaded() {
        return Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen window flag is set before ads are initialised, so the banner is laid out
        // in the fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // init ads
        initAppodeal();
    }

    @Override
    protected void onDestroy() {
        // The callback classes are inner classes holding a reference to this activity, so
        // unregistering them here stops Appodeal from reaching a destroyed activity.
        Appodeal.setInterstitialCallbacks(null);
        Appodeal.setSkippableVideoCallbacks(null);
        Appodeal.setRewardedVideoCallbacks(null);
        Appodeal.setNonSkippableVideoCallbacks(null);
        super.onDestroy();
    }

    @Override
    public void onFetchCompleted() {
        Log.i(TAG, "unity_onHide");
    }

    @Override
    public void onFetchFailed() {
        Log.i(TAG, "unity_onFetchFailed");
    }

    @Override
    public void onHide() {
        Log.i(TAG, "unity_onHide");
    }

    @Override
    protected void onResume() {
        super.onResume();
        fullScreenCall();
        // Rebinds Unity Ads to this instance on each resume, so its ads attach to the activity
        // currently in front.
        UnityAds.changeActivity(this);
    }

    @Override
    public void onShow() {
        Log.i(TAG, "unity_onShow");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // in onStart, so every posted show runs on the UI thread.
        handler = new Handler();
        FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
    }

    @Override
    protected void onStop() {
        // Drops any show runnables still queued, so an ad requested just before stopping is never
        // displayed after the activity leaves the screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    public void onVideoCompleted(String s, boolean b) {
        Log.i(TAG, "unity_onHide");
    }

    @Override
    public void onVideoStarted() {
        Log.i(TAG, "unity_onVideoStarted");
    }

    /**
     * A true result means the show was posted, not that the ad has appeared. The ad is displayed
     * on a later pass of the main looper.
     */
    public boolean showInterstitial() {
        if (!isInterstitialLoaded()) {
            return false;
        }

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "show interstitial");
                Appodeal.show(BaseAdsActivity.this, Appodeal.INTERSTITIAL);
            }
        });

        return true;
    }

    public boolean showRewardedVideo() {
        // Needs a connection and either a cached rewarded video or a cached interstitial. The show
        // call passes both types in one mask, so either kind can fill the request.
        if (isInternetConnectedOrConnecting() && (isRewardedVideoLoaded() || isInterstitialLoaded())) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "show rewarded video");
                    Appodeal.show(BaseAdsActivity.this, Appodeal.REWARDED_VIDEO | Appodeal.INTERSTITIAL);
                }
            });
            return true;
        }
        return false;
    }

    public boolean showRewardedVideoOrInterstitial() {
        if (isInternetConnectedOrConnecting()) {
            // The zone is selected before canShow because canShow reports on the current zone.
            UnityAds.setZone("rewardedVideoZone");

            // For example, if Unity cannot show but an Appodeal interstitial is cached, this still
            // returns true and the runnable falls through to the interstitial.
            if (UnityAds.canShow() || Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "show rewarded or interstitial video");

                        // unity first rewarded video
                        UnityAds.setZone("rewardedVideoZone");
                        if (UnityAds.canShow()) {
                            UnityAds.show();
                        } else {
                            // appodeal next
                            Appodeal.show(BaseAdsActivity.this, Appodeal.INTERSTITIAL);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    public boolean showVideo() {
        if (!isVideoLoaded()) {
            return false;
        }

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "show video");
                Appodeal.show(BaseAdsActivity.this, Appodeal.SKIPPABLE_VIDEO);
            }
        });

        return true;
    }

    public boolean showVideoOrInterstitial() {
        // Checks the same combined mask that is later passed to show, so the check and the show
        // agree on which ad types qualify.
        if (!Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO | Appodeal.INTERSTITIAL)) {
            return false;
        }

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"show interstitial or video");
                Appodeal.show(BaseAdsActivity.this, Appodeal.SKIPPABLE_VIDEO | Appodeal.INTERSTITIAL);
            }
        });

        return true;
    }

    /**
     * Only logs non-skippable video events; nothing here rewards the user or changes state.
     */
    protected class BaseRewardedVideoCallbacks implements NonSkippableVideoCallbacks {

        public static final String TAG = "TAG_NonSkippableVideo";

        @Override
        public void onNonSkippableVideoClosed(boolean b) {
            Log.i(TAG, "onNonSkippableVideoClosed " + b);
        }

        @Override
        public void onNonSkippableVideoFailedToLoad() {
            Log.i(TAG, "onRewardedVideoFailedToLoad");
        }

        @Override
        public void onNonSkippableVideoFinished() {
            Log.i(TAG, "onRewardedVideoFinished");
        }

        @Override
        public void onNonSkippableVideoLoaded() {
            Log.i(TAG, "onRewardedVideoLoaded");
        }

        @Override
        public void onNonSkippableVideoShown() {
            Log.i(TAG, "onNonSkippableVideoShown");
        }
    }

    /**
     * Skippable video events for closed, failed, loaded and shown forward to the matching
     * interstitial handler. For example, onSkippableVideoLoaded calls onInterstitialLoaded(false),
     * so a subclass that overrides only the interstitial methods reacts to both kinds.
     * onSkippableVideoFinished does not forward.
     */
    protected class BaseInterVideoCallbacks implements InterstitialCallbacks, SkippableVideoCallbacks {

        private static final String TAG = "TAG_InterstitialVideo";

        @Override
        public void onInterstitialClicked() {
            Log.i(TAG, "onInterstitialClicked");
        }

        @Override
        public void onInterstitialClosed() {
            Log.i(TAG, "onInterstitialClosed");
        }

        @Override
        public void onInterstitialFailedToLoad() {
            Log.i(TAG, "onInterstitialFailedToLoad");
        }

        @Override
        public void onInterstitialLoaded(boolean b) {
            Log.i(TAG, "onInterstitialLoaded");
        }

        @Override
        public void onInterstitialShown() {
            Log.i(TAG, "onInterstitialShown");
        }

        @Override
        public void onSkippableVideoClosed(boolean b) {
            Log.i(TAG, "onSkippableVideoClosed " + b);
            Log.i("TAG_Video", "onVideoClosed " + b);
            onInterstitialClosed();
        }

        @Override
        public void onSkippableVideoFailedToLoad() {
            Log.i(TAG, "onSkippableVideoFailedToLoad");
            onInterstitialFailedToLoad();
        }

        @Override
        public void onSkippableVideoFinished() {
            Log.i(TAG, "onSkippableVideoFinished");
        }

        @Override
        public void onSkippableVideoLoaded() {
            Log.i(TAG, "onSkippableVideoLoaded");
            onInterstitialLoaded(false);
        }

        @Override
        public void onSkippableVideoShown() {
            Log.i(TAG, "onSkippableVideoShown");
            onInterstitialShown();
        }
    }
}
