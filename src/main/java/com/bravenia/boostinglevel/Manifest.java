package com.bravenia.boostinglevel;

/**
 * Permission name constant for push messages to this package.
 */
public final class Manifest {
    public static final class permission {
        /** Allows an application to receive push notifications from
 Google Play Services. */
        public static final String C2D_MESSAGE="com.bravenia.boostinglevel.permission.C2D_MESSAGE";
    }
}
