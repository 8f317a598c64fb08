/*
 * Robolectric tests that drive MainActivity against the stubbed Play services, Games and Firebase
 * classes and check its toasts, dialogs, started intents, saved count and unlocked achievements.
 * The start helper sets the static GoogleApiClient.signedIn flag, builds the activity and then
 * drains the main looper, because the stub client posts its connect result there. The tap helper
 * clicks the main button and reads back the latest toast. The logins helper reads the stub
 * analytics log and counts login events. Each test reads shared state only after calling idle.
 */
package com.bravenia.boostinglevel;

import static com.bravenia.boostinglevel.R.string.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The signedIn flag is static and is read when the posted connect runs, not when connect is
     * called, so a test can change it between start and the next idle.
     */
    private ActivityController<MainActivity> start(boolean signedIn) {
        GoogleApiClient.signedIn = signedIn;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Without this idle the posted connect never runs, so neither onConnected nor
        // onConnectionFailed fires and no sign-in intent is started.
        idle();
        return controller;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives null when no toast has been shown in this test, which is how the tests detect a tap
     * that was not counted.
     */
    private String tap(Activity activity) {
        activity.findViewById(R.id.button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The stub analytics writes one entry under this tag for each event, so the list size counts
     * logged events.
     */
    private List<ShadowLog.LogItem> logins() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics");
    }

    @Test
    public void launchAnimatesAndAsksForSignIn() {
        MainActivity activity = start(false).get();
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.activity_main).getBackground()).isRunning());
        assertEquals("login", logins().get(0).msg);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.SIGN_IN", signIn.intent.getAction());
        assertEquals(9001, signIn.requestCode);
    }

    @Test
    public void cancelledSignInSaysUnableToSignIn() {
        ShadowActivity activity = shadowOf(start(false).get());
        // getNextStartedActivity takes the sign-in intent off the queue, and cancelling it must
        // end in an alert rather than a retry.
        activity.receiveResult(activity.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Unable to sign in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void signInButtonSignsInAfterCancel() {
        MainActivity activity = start(false).get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // signedIn is still false here, so the connect that button2 starts fails again after idle
        // and starts a second sign-in intent.
        activity.findViewById(R.id.button2).performClick();
        idle();
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // The flag is flipped before the OK result so that the connect this result triggers finds
        // a signed-in account.
        GoogleApiClient.signedIn = true;
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(ReflectionHelpers.<GoogleApiClient>getField(activity, "mGoogleApiClient").isConnected());
        assertEquals(2, logins().size());
    }

    @Test
    public void tapBeforeSignInConnectsAgain() {
        MainActivity activity = start(false).get();
        GoogleApiClient.signedIn = true;
        // With no connection yet, the tap shows no toast, so it is not counted; the test then
        // expects a second login event.
        assertNull(tap(activity));
        assertEquals(2, logins().size());
        idle();
        // After idle the connection has completed, and the first counted tap shows 0.
        assertEquals("0", tap(activity));
    }

    @Test
    public void tapsUnlockTheTenAchievementsInOrder() {
        MainActivity activity = start(true).get();
        int[] ids = {achievement_first_touch, achievement_second_touch, achievement_third_touch,
                achievement_fourth_touch, achievement_wow, achievement_goooood_jooob, achievement_xddd,
                achievement_up_to_2000_xp, achievement_its_a_prank_brooooooooo, achievement_good_bye};
        List<String> unlocked = ReflectionHelpers.<GoogleApiClient>getField(activity, "mGoogleApiClient").unlocked;
        // Tap i toasts i and unlocks ids[i], so tap 0 gives "0" and first_touch, and tap 9 gives
        // "9" and good_bye. Tap 10 then toasts "10" without adding an eleventh entry.
        for (int i = 0; i < 10; i++) {
            assertEquals(Integer.toString(i), tap(activity));
            assertEquals(activity.getString(ids[i]), unlocked.get(i));
        }
        assertEquals("10", tap(activity));
        assertEquals(10, unlocked.size());
        assertEquals("No more achievements :(", tap(activity));
    }

    @Test
    public void countIsKeptForTheNextStart() {
        MainActivity first = start(true).get();
        tap(first);
        tap(first);
        // Two taps leave 2 under pulsaciones in PreferenciasUsuario. These preferences outlive the
        // first activity within the test, which the second start relies on.
        assertEquals(2, first.getSharedPreferences("PreferenciasUsuario", Activity.MODE_PRIVATE).getInt("pulsaciones", 0));
        MainActivity next = start(true).get();
        // When signedIn is true, a new start starts no sign-in activity, and counting resumes at
        // the stored 2.
        assertNull(shadowOf(next).getNextStartedActivity());
        assertEquals("2", tap(next));
    }

    @Test
    public void achievementsButtonShowsWhatWasUnlocked() {
        MainActivity activity = start(true).get();
        tap(activity);
        ((ViewGroup) activity.findViewById(R.id.activity_main)).getChildAt(2).performClick();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
        assertEquals(1, shown.requestCode);
        // After a single tap, the intent extra lists only first_touch.
        assertEquals(List.of(activity.getString(achievement_first_touch)),
                shown.intent.getStringArrayListExtra("unlocked"));
    }

    @Test
    public void stopDisconnectsAndSuspensionConnectsAgain() {
        ActivityController<MainActivity> controller = start(true);
        GoogleApiClient client = ReflectionHelpers.getField(controller.get(), "mGoogleApiClient");
        controller.stop();
        assertFalse(client.isConnected());
        // Suspension is simulated by calling the callback directly. Its reconnect is posted, so
        // idle must run before isConnected turns true.
        controller.get().onConnectionSuspended(1);
        idle();
        assertTrue(client.isConnected());
    }
}
