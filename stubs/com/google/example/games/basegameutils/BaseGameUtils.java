// Stand-in for the BaseGameUtils sample: resolves a failed sign-in or says why it failed.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String message) {
        if (result.hasResolution()) {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        showAlert(activity, message);
        return false;
    }

    /**
     * Ignores requestCode and resultCode and always shows message, unlike the sample, which picks
     * some messages by resultCode.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int resultCode, String message) {
        showAlert(activity, message);
    }

    private static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
}
