/*
 * Base class for the app tests. Before each test, a fixed media length is set for sounds, both
 * open counters are reset and any queued connect failure is cleared; after each test the database
 * helper is closed. start() builds and resumes MainActivity and must come before any view lookup
 * or tap. Helpers prefer views on the visible pager page and run the main looper after each tap.
 * idleFor() moves the clock forward so delayed work, such as the gun reveal, the spin and ad
 * retries, can run. item() and store() read seeded gun types from the database opened in
 * CasesApp.onCreate, so tests can call them before start().
 */
package com.belbelix.caseopener;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appodeal.ads.InterstitialCallbacks;
import com.belbelix.caseopener.activities.MainActivity;
import com.belbelix.caseopener.adapters.RecycleInventoryAdapter;
import com.belbelix.caseopener.fragments.ContractsFragment;
import com.belbelix.caseopener.fragments.DetailCaseFragment;
import com.belbelix.caseopener.model.GunState;
import com.belbelix.caseopener.model.GunType;
import com.belbelix.caseopener.model.Inventory;
import com.belbelix.caseopener.database.CasesSQLiteHelper;
import com.belbelix.caseopener.database.DBHelper;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app as a player does, with MainActivity through CasesApp, and reads and taps it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Drives the activity's lifecycle, such as pause, stop, restart and resume; it is set by
     * start().
     */
    protected ActivityController<MainActivity> controller;
    /**
     * Null until start() runs.
     */
    protected MainActivity activity;

    @Before
    public void setUpHost() {
        // The host's codec: Robolectric's MediaPlayer plays any sound once it knows its length.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Each sound is 100 ms long and has no preparation delay.
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        // These counters are static and outlive a single test in the same JVM, so they are set
        // back to 0 for each test.
        DetailCaseFragment.openCounter = 0;
        ContractsFragment.openCounter = 0;
        // Each test starts with no failure queued; tests that need a failed sign-in queue their
        // own after this.
        GoogleApiClient.failNextConnect(null);
    }

    @After
    public void closeDatabase() {
        // Closes the singleton opened in CasesApp.onCreate after each test, so no open connection
        // is left behind.
        CasesSQLiteHelper.getInstance().close();
    }

    protected void start() {
        // setup() takes the activity through create, start, resume and becoming visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs what the activity posted to the main looper while it started.
        idle();
    }

    protected static void idle() {
        // Runs only the tasks that are due now and does not move the clock; delayed work needs
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The view with this id on the page shown, else elsewhere on the screen: pages share ids.
     */
    protected View view(int id) {
        ViewGroup pager = activity.findViewById(R.id.container);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = pager.getChildAt(i).findViewById(id);
            // A pager child counts only while it is VISIBLE. If none matches, the lookup falls
            // back to the whole activity, which may find a view on a hidden page.
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE && found != null) {
                return found;
            }
        }
        return activity.findViewById(id);
    }

    protected void tap(int id) {
        // Idling after the click lets the work the click posted finish before anything is
        // asserted.
        view(id).performClick();
        idle();
    }

    /**
     * The item view at position of a RecyclerView: its scroll view holds the items in order.
     */
    protected static View item(RecyclerView list, int position) {
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    protected void tapItem(int listId, int position) {
        item((RecyclerView) view(listId), position).performClick();
        idle();
    }

    /**
     * Opens the first case of the Cases section and waits until all its guns are shown.
     */
    protected void showFirstCase() {
        tapItem(R.id.grid_cases, 0);
        // The detail adds its guns one by one over time; 1000 ms is enough for all of them to
        // appear.
        idleFor(1000);
    }

    /**
     * Puts result under the roulette's stop, opens the case and waits for the spin to end.
     */
    protected void openCaseFor(Inventory result) {
        ((RecycleInventoryAdapter) adapter(R.id.row_guns)).getGuns().set(24, result);
        // After the tap, 15000 ms covers the spin, which CustomLinearLayoutManager slows to about
        // 8 seconds.
        tap(R.id.button_review);
        idleFor(15000);
    }

    /**
     * Clicks the tab at that position in the SlidingTabLayout, whose click listener sets the
     * pager's current page.
     */
    protected void selectTab(int position) {
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(position).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString().trim();
    }

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    protected RecyclerView.Adapter<?> adapter(int id) {
        return ((RecyclerView) view(id)).getAdapter();
    }

    protected static Inventory item(long gunTypeId, boolean isStatTrack) {
        // Builds an unstored Factory New item from a seeded type, priced at twice the type's
        // price: a type worth 3 gives an item worth 6.
        GunType type = DBHelper.getRead().get(GunType.class, gunTypeId);
        return new Inventory(type, GunState.FACTORY_NEW, type.price * 2, isStatTrack);
    }

    protected static Inventory store(long gunTypeId, boolean isStatTrack) {
        Inventory inventory = item(gunTypeId, isStatTrack);
        DBHelper.getWrite().put(inventory);
        return inventory;
    }

    protected static List<Inventory> stored() {
        return DBHelper.getRead().query(Inventory.class).list();
    }

    protected int steps(int achievement) {
        // An achievement that was never incremented has no entry in the map, so it counts as 0.
        Integer steps = activity.getGoogleApiClient().achievementSteps.get(activity.getString(achievement));
        return steps == null ? 0 : steps;
    }

    /**
     * Counts the interstitials that the Appodeal stand-in shows.
     */
    protected static class InterstitialCounter implements InterstitialCallbacks {

        /**
         * Only onInterstitialShown is counted; the other callbacks do nothing.
         */
        int shown;

        @Override
        public void onInterstitialLoaded(boolean isPrecache) {
        }

        @Override
        public void onInterstitialFailedToLoad() {
        }

        @Override
        public void onInterstitialShown() {
            shown++;
        }

        @Override
        public void onInterstitialClicked() {
        }

        @Override
        public void onInterstitialClosed() {
        }
    }
}
