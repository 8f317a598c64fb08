// Stand-in for Google Play Games: its API and the achievements unlocked through a client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public final class Games {
    public static final Object API = new Object();
    public static final Object SCOPE_GAMES = new Object();

    public static final class GamesOptions {
        public static GamesOptions builder() {
            return new GamesOptions();
        }

        public GamesOptions setShowConnectingPopup(boolean show) {
            return this;
        }
    }

    public static final class Achievements {
        /**
         * Only records the ID in the client's list. Play Games would send the unlock to its
         * servers.
         */
        public static void unlock(GoogleApiClient client, String id) {
            if (!client.unlocked.contains(id)) {
                client.unlocked.add(id);
            }
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                    .putStringArrayListExtra("unlocked", new ArrayList<>(client.unlocked));
        }
    }
}
