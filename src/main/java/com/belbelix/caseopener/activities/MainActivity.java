/*
 * Hosts the app's four tabs, the coin balance and the Google Play Games connection in one
 * activity. The balance lives in Preferences: checkMoney, addMoney and updateMoney read and write
 * it and refresh the label. The add-coins button, or a failed checkMoney, opens a dialog whose OK
 * button tries to show an ad and pays Preferences.VIDEO_ADS_COST if one shows. The games client is
 * built in onCreate, connected in onStart and disconnected in onStop, and a failed connection can
 * start one sign-in flow whose result comes back through onActivityResult. The pager's live
 * fragments are tracked in TabAdapter so the back key and tab changes can reach them.
 */
package com.belbelix.caseopener.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbelix.caseopener.CasesApp;
import com.belbelix.caseopener.R;
import com.belbelix.caseopener.database.Preferences;
import com.belbelix.caseopener.fragments.CasesRootFragment;
import com.belbelix.caseopener.fragments.ContractsFragment;
import com.belbelix.caseopener.fragments.DetailCaseFragment;
import com.belbelix.caseopener.fragments.InfoFragment;
import com.belbelix.caseopener.fragments.InventoryFragment;
import com.belbelix.caseopener.utils.BaseGameUtils;
import com.belbelix.caseopener.views.tabs.SlidingTabLayout;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.HashMap;
import java.util.Map;

import unnamed.banner_2;

public class MainActivity extends BaseAdsActivity implements View.OnClickListener {

    /**
     * Request code for the sign-in resolution started in onConnectionFailed; onActivityResult
     * matches on it to clear the resolving flag.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient googleApiClient;
    /**
     * True while a sign-in resolution is showing; it blocks further resolutions until
     * onActivityResult clears it.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Lets onConnectionFailed start a sign-in. The first failure spends it, and each
     * achievements-button tap sets it again, so the automatic connects in onStart raise at most
     * one sign-in prompt until the user asks for another.
     */
    private boolean mAutoStartSignInFlow = true;
    private static final int RC_RESOLVE = 5000;
    /**
     * Request code for the achievements screen; onActivityResult does nothing for it.
     */
    private static final int RC_UNUSED = 5001;

    /**
     * Milliseconds to wait for an ad to load before the single retry, i.e. 20 seconds.
     */
    private static final int ADS_VIDEO_LOADING_WAIT = 20000;
    private TextView moneyLabel;
    private View buttonAchievements;
    private View buttonAddMoney;
    private TabAdapter tabAdapter;
    private ViewPager viewPager;
    /**
     * Shown during that wait and hidden again before the retry.
     */
    private View progressBar;

    /**
     * Tells the user no ad could be shown; reached when offline, or when the retry after the wait
     * also fails.
     */
    private void showFailLoadAdsMessage() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_fail_load_ads_title)
                .setMessage(R.string.dialog_fail_load_ads_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onDismissListener)
                .show();
    }

    /**
     * OK handler of both coin dialogs: shows an ad now if one is ready, else waits
     * ADS_VIDEO_LOADING_WAIT and tries once more.
     */
    private DialogInterface.OnClickListener littleCoinsOkListener = new DialogInterface.OnClickListener() {

        // Pays the ad reward: adds VIDEO_ADS_COST to the saved balance, adds one step to the
        // economist achievement when signed in, and refreshes the label.
        private void rewardedOrInterstitialShowed() {
            FlurryAgent.logEvent("show_rewarded_for_coins");
            addMoney(Preferences.VIDEO_ADS_COST);
            incrementAchieve(R.string.achievement_economist, 1);
            updateMoney();
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // When offline it fails at once, with no wait.
            if (!isInternetConnectedOrConnecting()) {
                showFailLoadAdsMessage();
            } else {
                if (showRewardedVideoOrInterstitial()) {
                    rewardedOrInterstitialShowed();
                } else {
                    // No ad is ready yet, so the spinner shows and a single retry is scheduled 20
                    // s later.
                    progressBar.setVisibility(View.VISIBLE);
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may be closing by the time the delayed retry runs, and
                            // the retry is skipped then.
                            if (!MainActivity.this.isFinishing() && progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                                if (showRewardedVideoOrInterstitial()) {
                                    rewardedOrInterstitialShowed();
                                } else {
                                    showFailLoadAdsMessage();
                                }
                            }
                        }
                    }, ADS_VIDEO_LOADING_WAIT);
                }
            }
        }
    };

    /**
     * Shared by every dialog here, so fullScreenCall runs again after each one closes.
     */
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            fullScreenCall();
        }
    };

    /**
     * Both coin prompts use this dialog and differ only in the message. Only OK leads to the ad
     * flow; cancel just closes it.
     */
    private void showGetCoinsDialog(int message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_get_money_title)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, littleCoinsOkListener)
                .setOnDismissListener(onDismissListener)
                .show();
    }

    private void showGetCoinsMessage() {
        FlurryAgent.logEvent("show_get_coins_message");
        showGetCoinsDialog(R.string.dialog_get_money_message);
    }

    private void showLittleCoinsMessage() {
        FlurryAgent.logEvent("show_little_coins_message");
        showGetCoinsDialog(R.string.dialog_little_money_message);
    }

    public GoogleApiClient getGoogleApiClient()
    {
        return googleApiClient;
    }

    /**
     * Signed in means the client exists and is connected. The achievement methods below do nothing
     * otherwise, so progress made while not signed in is not sent by them.
     */
    public boolean isGoogleApiSignedIn()
    {
        return googleApiClient != null && googleApiClient.isConnected();
    }

    public void unlockAchieve(int name)
    {
        if (isGoogleApiSignedIn())
            Games.Achievements.unlock(googleApiClient, getString(name));
    }

    public void incrementAchieve(int name, int numSteps)
    {
        if (isGoogleApiSignedIn())
            Games.Achievements.increment(googleApiClient, getString(name), numSteps);
    }

    /**
     * Compares the saved balance with cost and, when short, also offers coins through the
     * little-coins dialog. E.g. balance 3.50 and cost 5 give false plus the dialog; balance 5 and
     * cost 5 give true.
     */
    public boolean checkMoney(float cost)
    {
        boolean res = Preferences.getMoney() >= cost;
        if (!res) showLittleCoinsMessage();
        return res;
    }

    /**
     * Adds value to the saved balance, so a negative value deducts, then refreshes the label.
     */
    public void addMoney(float value)
    {
        Preferences.saveMoney(Preferences.getMoney() + value);
        updateMoney();
    }

    /**
     * Formats the balance with two decimals followed by a line separator, e.g. 12.5 becomes 12.50,
     * and puts it into the label_money string.
     */
    public void updateMoney()
    {
        String money = String.format("%.2f%n", Preferences.getMoney());
        moneyLabel.setText(getString(R.string.label_money, money));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        banner_2.showBanner(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Built once per activity; connecting is left to onStart.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle)
                    {
                        Log.d(TAG, "onConnected(): connected to Google APIs");
                        Player p = Games.Players.getCurrentPlayer(googleApiClient);
                        Log.i(TAG, "current user " + p.getName());
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.d(TAG, "onConnectionSuspended(): connection to Google APIs");
                        // Reconnects right away after a suspension.
                        googleApiClient.connect();
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Log.d(TAG, "onConnectionFailed(): connection to Google APIs");
                        // No new sign-in while one is under way, nor after the first one until the
                        // achievements button asks for it.
                        if (mResolvingConnectionFailure || !mAutoStartSignInFlow) return;
                        mAutoStartSignInFlow = false;
                        // The result of resolveConnectionFailure becomes the resolving flag, so a
                        // resolution that has started blocks further attempts until
                        // onActivityResult.
                        mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(MainActivity.this,
                                googleApiClient, connectionResult,
                                RC_SIGN_IN, getString(R.string.signin_other_error));
                    }
                })
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        moneyLabel = (TextView) findViewById(R.id.label_money);

        buttonAchievements = findViewById(R.id.button_achievements);
        buttonAddMoney = findViewById(R.id.button_add);
        progressBar = findViewById(R.id.progress_bar);

        // Uses the platform fragment manager, matching the android.app.Fragment pages that
        // TabAdapter creates.
        tabAdapter = new TabAdapter(getFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(tabAdapter);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        slidingTabLayout.setCustomTabView(R.layout.layout_tab, R.id.text);
        slidingTabLayout.setViewPager(viewPager);

        // The inventory tab (position 1) is refreshed each time it is selected. If its fragment is
        // not instantiated, no refresh happens here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    InventoryFragment frag = (InventoryFragment) tabAdapter.getCurFragment(position);
                    if (frag != null) {
                        frag.updateInventory();
                    }
                }
            }
        });

        buttonAchievements.setOnClickListener(this);
        buttonAddMoney.setOnClickListener(this);

        // Shows the saved balance before any change.
        updateMoney();
    }

    @Override
    protected void onDestroy() {
        onDismissListener = null;
        littleCoinsOkListener = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reconnects, and a failure then goes to onConnectionFailed.
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only if connected, pairing with the connect in onStart.
        if (googleApiClient.isConnected())
            googleApiClient.disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the sign-in result is handled: the resolving flag is cleared either way, OK
        // reconnects, and any other result shows signin_other_error.
        if (requestCode == RC_SIGN_IN) {
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK)
                googleApiClient.connect();
            else
                BaseGameUtils.showActivityResultError(this, requestCode, resultCode, R.string.signin_other_error);
        }
    }

    @Override
    public void onBackPressed() {
        boolean isBackCorrectly = false;
        // Only the cases tab (position 0) gets first go at the back key. If its fragment returns
        // true the activity stays open; otherwise the default back behaviour runs.
        if (viewPager.getCurrentItem() == 0)
        {
            CasesRootFragment rootFragment =
                    (CasesRootFragment) tabAdapter.getCurFragment(viewPager.getCurrentItem());
            isBackCorrectly = rootFragment.onBackPressed();
        }

        if (!isBackCorrectly) super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.button_achievements:
                // When not signed in, a tap starts a connection attempt, and a sign-in if it fails,
                // instead of opening the achievements screen.
                if (isGoogleApiSignedIn()) {
                    // RC_UNUSED is the request code, so onActivityResult ignores this result.
                    startActivityForResult(Games.Achievements
                            .getAchievementsIntent(googleApiClient), RC_UNUSED);
                }
                else if (googleApiClient != null) {
                    mAutoStartSignInFlow = true;
                    googleApiClient.connect();
                }
                break;
            // Always offers the coin dialog, whatever the balance.
            case R.id.button_add:
                showGetCoinsMessage();
                break;
        }
    }

    /**
     * Keeps a position-to-fragment map beside FragmentPagerAdapter's own caching, so the activity
     * can reach the live fragment of a tab.
     */
    private static class TabAdapter extends FragmentPagerAdapter {

        private final Map<Integer, Fragment> fragmentMap = new HashMap<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns null for a position whose fragment is not currently instantiated.
         */
        public Fragment getCurFragment(int pos) {
            return fragmentMap.get(pos);
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment the manager already holds rather than a new
            // one from getItem, and the map is refreshed in that case too.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragmentMap.put(position, f);
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropped from the map before the superclass detaches it, so the map holds only
            // attached fragments.
            fragmentMap.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // A fixed four tabs; getItem and getPageTitle cover positions 0 to 3.
            return 4;
        }

        @Override
        public Fragment getItem(int i) {
            switch (i)
            {
                case 0:
                    return new CasesRootFragment();
                case 1:
                    return new InventoryFragment();
                case 2:
                    return new ContractsFragment();
                case 3:
                    return new InfoFragment();
            }
            // Fallback for positions outside 0 to 3, which getCount keeps the pager from asking
            // for.
            return DetailCaseFragment.newInstance(1L);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            switch (i)
            {
                case 0:
                    // Titles come from the application context, since this static class holds no
                    // activity reference.
                    return CasesApp.getAppContext().getString(R.string.tabs_cases);
                case 1:
                    return CasesApp.getAppContext().getString(R.string.tabs_inventory);
                case 2:
                    return CasesApp.getAppContext().getString(R.string.tabs_contracts);
                case 3:
                    return CasesApp.getAppContext().getString(R.string.tabs_info);
            }
            return "";
        }
    }
}
