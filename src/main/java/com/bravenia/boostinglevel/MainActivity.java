/*
 * Counts taps on a button, keeps the count in shared preferences, and unlocks one Play Games
 * achievement for each of the first ten counted taps. A GoogleApiClient built in onCreate is
 * connected in onStart and disconnected in onStop. A tap made while the client is not connected
 * only starts a connection and is not counted. A failed connection can launch a sign-in resolution
 * whose result returns through onActivityResult under RC_SIGN_IN. Three boolean fields keep that
 * resolution from starting twice. The animated background starts in onCreate and is restarted in
 * onResume if it has stopped.
 */
package com.bravenia.boostinglevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener {

    /**
     * Set while a sign-in resolution is in progress, so that further onConnectionFailed calls do
     * not start a second one. It is cleared in onActivityResult, or when the resolution could not
     * be started.
     */
    private boolean mResolvingConnectionFailure = false;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Lets the first connection failure start sign-in without user action. It is cleared after
     * that first attempt.
     */
    private boolean mAutoStartSignInflow = true;
    /**
     * Set by a button2 tap so that the failure of that connect attempt runs the sign-in resolution
     * again.
     */
    private boolean mSignInClicked = false;
    /**
     * Request code that onActivityResult matches to pick out the sign-in result.
     */
    private static int RC_SIGN_IN = 9001;
    Button boton;
    /**
     * Number of counted taps, read from and written back to the "PreferenciasUsuario" preferences
     * under the key "pulsaciones".
     */
    private int pulsaciones;
    RelativeLayout container;
    AnimationDrawable anim;
    Toast toast;
    Toast toast1;
    Bundle bundle;

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onResume() {
        super.onResume();

        //control the way the animation runs
        if(anim != null && !anim.isRunning())
            anim.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop keeps the client connected only between
        // start and stop.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

            // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("login", bundle);

        // This activity receives both the success callbacks and the failure callbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

        boton = findViewById(R.id.button);

        Games.GamesOptions.builder()
                .setShowConnectingPopup(true);

        findViewById(R.id.button2).setOnClickListener(this);

        final SharedPreferences loadInfo=getSharedPreferences("PreferenciasUsuario",
                Context.MODE_PRIVATE);

        // Defaults to 0 when nothing has been stored yet, for example on first launch.
        pulsaciones=loadInfo.getInt("pulsaciones",0);


        container = findViewById(R.id.activity_main);
        // The cast requires the layout root's background to be an AnimationDrawable. Any other
        // drawable throws ClassCastException here.
        anim = (AnimationDrawable) container.getBackground();
        anim.setEnterFadeDuration(900);
        anim.setExitFadeDuration(900);
        anim.start();


        boton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {


                // Check Google API Client is connected

                if (!mGoogleApiClient.isConnected())
                {
                    // A tap while disconnected only requests a connection, and the count stays
                    // unchanged.
                    mGoogleApiClient.connect();
                    mFirebaseAnalytics.logEvent("login", bundle);
                } else {


                    if (mGoogleApiClient.isConnected()){
                        // Taps are counted only while the stored count is below 11. A count of 0
                        // shows "0" and becomes 1. A count of 10 becomes 11, which matches no case
                        // below. From then on every tap shows the "No more achievements" message.
                        if (pulsaciones<11) {
                            // The toast shows the count before it is incremented.
                            toast1 = Toast.makeText(getApplicationContext(),Integer.toString(pulsaciones), Toast.LENGTH_SHORT);
                            toast1.show();
                            pulsaciones =pulsaciones+1;
                            SharedPreferences.Editor editor=loadInfo.edit();
                            editor.putInt("pulsaciones",pulsaciones);
                            // commit writes synchronously, so the new count is stored before the
                            // achievement is unlocked.
                            editor.commit();


                            // Switches on the incremented count, so counts 1 to 10 each unlock a
                            // single achievement.
                            switch (pulsaciones) {

                                case 1:
                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_first_touch));
                                break;
                                case 2:

                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_second_touch));


                                break;
                                case 3:

                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_third_touch));

                                break;
                                case 4:

                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_fourth_touch));

                                break;
                                case 5:

                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_wow));


                                break;
                                case 6:

                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_goooood_jooob));

                                break;
                                case 7:

                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_xddd));

                                break;
                                case 8:

                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_up_to_2000_xp));
                                break;
                                case 9:

                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_its_a_prank_brooooooooo));

                                break;
                                case 10:

                                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_good_bye));

                                break;

                            }
                        }
                        else {
                            toast1 = Toast.makeText(getApplicationContext(), "No more achievements :(", Toast.LENGTH_SHORT);
                            toast1.show();
                        }
                    }
                            else{
                        mGoogleApiClient.connect();
                        mFirebaseAnalytics.logEvent("login", bundle);
                    }


                }



            }
        });



            }



    private void OnConnectionFailedListener() {
    }



    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    /**
     * Handles button2 only. It marks the sign-in as user-requested before the connect attempt, so
     * a failure leads to resolution.
     */
    public void onClick(View view) {

        if (view.getId() == R.id.button2) {
            mGoogleApiClient.connect();
            mSignInClicked = true;

        }
        }



    @Override
    public void onConnectionSuspended(int i) {
        // Asks for a new connection as soon as the client reports a suspension.
        mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Resolution starts only when none is pending and either the user asked or the automatic
        // attempt is still unused. After a first automatic failure, both flags are false, so a
        // later failure is ignored until button2 is tapped.
        if (!mResolvingConnectionFailure && (mSignInClicked || mAutoStartSignInflow)) {
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, "There was\nan issue with sign-in," +
                            " please try again later"))
            {


                // The helper reported that no resolution was started, so the pending flag is
                // cleared to let a later failure try again.
                mResolvingConnectionFailure = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            // Both flags are reset whatever the result, so the next failure depends only on user
            // action.
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                // A successful sign-in is followed by a fresh connection attempt.
                mGoogleApiClient.connect();
                mFirebaseAnalytics.logEvent("login", bundle);
            }
            else {
                // Any other result code for the sign-in request shows an error dialog through the
                // helper.
                BaseGameUtils.showActivityResultError(this,
                        requestCode,resultCode, "Unable to sign in");

            }
        }
    }




    /**
     * Follows the same steps as the button2 handler and also logs a "login" analytics event.
     */
    private void signInClicked() {
        mSignInClicked = true;
        mGoogleApiClient.connect();
        mFirebaseAnalytics.logEvent("login", bundle);
    }

    public void showAchievements(View view) {
        // Opens the Play Games achievements screen with request code 1. onActivityResult acts only
        // on RC_SIGN_IN, so nothing handles the result of this screen.
        startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 1);

    }



}
