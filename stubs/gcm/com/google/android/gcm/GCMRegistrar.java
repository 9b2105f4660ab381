/*
 * Stand-in for the GCM client library, which no registry here serves. No GCM service is reached:
 * register hands a random registration id to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }

    public static boolean isRegisteredOnServer(Context context) {
        // This stub applies no expiry to the flag, so it stays true until cleared. The real
        // library returns false once the stored on-server expiration time has passed.
        return prefs(context).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean("onServer", flag).commit();
    }

    public static void register(Context context, String senderId) {
        context.startService(intent(context).putExtra("registration_id", UUID.randomUUID().toString()));
    }

    public static void unregister(Context context) {
        context.startService(intent(context).putExtra("unregistered", context.getPackageName()));
    }

    static void setRegistrationId(Context context, String registrationId) {
        prefs(context).edit().putString("regId", registrationId).commit();
    }

    private static Intent intent(Context context) {
        return new Intent(REGISTRATION).setClassName(context, context.getPackageName() + ".GCMIntentService");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }
}
