/**
 * Stand-in for the Facebook SDK's FacebookSdk, keeping the minified names the app calls:
 * a(boolean) auto-init on/off, a() start the SDK, b(boolean) automatic app-event logging on/off.
 */
package com.facebook;

public final class FacebookSdk {

    private static boolean autoInitEnabled;
    private static boolean initialised;
    private static boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static void a(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void a() {
        initialised = true;
    }

    public static void b(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
