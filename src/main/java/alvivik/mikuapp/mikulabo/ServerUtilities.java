/*
 * Sends a GCM registration id to the push server and mirrors the outcome in GCMRegistrar's
 * on-server flag. register and unregister each make one form post through post, which counts only
 * an HTTP 200 answer as success. Any IOException is logged and counts as failure, so neither
 * method throws.
 */
package alvivik.mikuapp.mikulabo;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device's GCM id with the app's push server, and removes it.
 */
public final class ServerUtilities {

    static void register(Context context, String regId) {
        GcmCommonUtilities.displayMessage(context, context.getString(R.string.server_registering));
        if (post(GcmCommonUtilities.SERVER_URL_REGIST, regId)) {
            GCMRegistrar.setRegisteredOnServer(context, true);
            GcmCommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
        } else {
            GcmCommonUtilities.displayMessage(context, context.getString(R.string.server_register_error));
            // Gives back the GCM id the server never stored. As GCMRegistrar shows, this only
            // queues a request that GCMIntentService handles later.
            GCMRegistrar.unregister(context);
        }
    }

    static void unregister(Context context, String regId) {
        if (post(GcmCommonUtilities.SERVER_URL_UNREGIST, regId)) {
            // The flag is cleared only once the server confirms; on failure it stays true.
            GCMRegistrar.setRegisteredOnServer(context, false);
        } else {
            GcmCommonUtilities.displayMessage(context, context.getString(R.string.server_unregister_error));
        }
    }

    /** Posts regId form-encoded to url; true on an HTTP 200 answer. */
    private static boolean post(String url, String regId) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8"));
            out.close();
            // getResponseCode completes the exchange; any other status, even another 2xx, gives
            // false.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            Log.e(GcmCommonUtilities.TAG, "post to " + url + " failed", e);
            return false;
        }
    }
}
