/*
 * Tests MainActivity's Play Games sign-in and achievements. A signed-in player's achievements
 * button opens the achievements screen. A failed connect with no resolution records nothing and
 * shows an alert, and the button then connects again. A failure with a resolution starts that
 * resolution under RC_SIGN_IN, and the result fed back decides the sign-in. Each test queues the
 * next connect failure with GoogleApiClient.failNextConnect before start(), because the connect
 * happens while the activity starts.
 */
package com.belbelix.caseopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class AchievementsTest extends AppTest {

    /**
     * The request code the sign-in resolution must be started with; the tests check it on the
     * IntentSender request and pass results back under it.
     */
    private static final int RC_SIGN_IN = 9001;

    private String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theButtonOpensAchievementsWhenSignedIn() {
        start();
        tap(R.id.button_achievements);
        // Takes the next activity started for a result; the achievements screen is expected under
        // request code 5001.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, started.intent.getAction());
        assertEquals(5001, started.requestCode);
    }

    @Test
    public void withoutSignInNothingIsRecordedAndTheButtonConnects() {
        // A failure whose result has no resolution, so no resolution can start and the alert with
        // signin_other_error is shown instead.
        GoogleApiClient.failNextConnect(new ConnectionResult(8, null));
        start();
        assertFalse(activity.isGoogleApiSignedIn());
        assertEquals(activity.getString(R.string.signin_other_error), latestDialogMessage());
        // While signed out, both calls must leave the achievement steps and the unlocked set
        // empty.
        activity.incrementAchieve(R.string.achievement_welcome, 1);
        activity.unlockAchieve(R.string.achievement_first_blood);
        assertTrue(activity.getGoogleApiClient().achievementSteps.isEmpty());
        assertTrue(activity.getGoogleApiClient().unlockedAchievements.isEmpty());

        // The tap connects again. No failure was queued for this connect, so it succeeds, yet it
        // starts no achievements screen.
        tap(R.id.button_achievements);
        assertTrue(activity.isGoogleApiSignedIn());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aFailureWithAResolutionIsResolvedAndItsResultHandled() {
        PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        // This failure carries the resolution, so start() launches it through an IntentSender
        // request instead of showing an alert.
        GoogleApiClient.failNextConnect(new ConnectionResult(4, resolution));
        start();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull(request);
        assertEquals(RC_SIGN_IN, request.requestCode);

        // A cancelled resolution leaves the player signed out and shows the same alert as a
        // failure without a resolution.
        shadowOf(activity).callOnActivityResult(RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isGoogleApiSignedIn());
        assertEquals(activity.getString(R.string.signin_other_error), latestDialogMessage());

        // Declined: coming back to the app asks no sign-in again, the achievements button does.
        GoogleApiClient.failNextConnect(new ConnectionResult(4, resolution));
        // The same request object after the lifecycle round trip shows that resuming started no
        // new resolution.
        controller.pause().stop().restart().resume();
        assertSame(request, shadowOf(activity).getLastIntentSenderRequest());
        GoogleApiClient.failNextConnect(new ConnectionResult(4, resolution));
        tap(R.id.button_achievements);
        // A different request object shows that the button started a new resolution; RESULT_OK
        // under RC_SIGN_IN then signs in.
        assertNotSame(request, shadowOf(activity).getLastIntentSenderRequest());
        shadowOf(activity).callOnActivityResult(RC_SIGN_IN, Activity.RESULT_OK, null);
        assertTrue(activity.isGoogleApiSignedIn());
    }
}
