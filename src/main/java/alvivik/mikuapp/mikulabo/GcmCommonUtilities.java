package alvivik.mikuapp.mikulabo;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

/**
 * Shared constants for GCM registration, the push server and notification icons.
 */
public final class GcmCommonUtilities {

	 /**
	  * Order matters: the "icon" extra in a push message is an index into this array, with 0 as
	  * the fallback.
	  */
	 static final int[] ICONS = {R.drawable.ic_launcher, R.drawable.icon01,R.drawable.icon02,R.drawable.icon03,R.drawable.icon04,R.drawable.icon05,R.drawable.icon06,R.drawable.icon07};
	
    // google project id
	 static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    // tagの指定
    static final String TAG = "GCMDemo";

    /**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "com.gcmtest.gcmstart.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";
    
    /**
     * GCM receiver URL
     **/
    static final String SERVER_URL_REGIST = "http://pushserver.example/talkauth/receive.php";
    
    /**
     * GCM token delete URL
     **/
    static final String SERVER_URL_UNREGIST = "http://pushserver.example/talkauth/token_delete.php";
    
    /**
     * Server URL
     **/
    static final String SERVER_URL = "http://pushserver.example/talkauth/";
    
    /**
     * Server param
     **/
    static final String SERVER_URL_PARAMS = "?sender_id=" + SENDER_ID + "&service_name=";
    
    
    /**
     * Notifies UI to display a message.
     * <p>
     * This method is defined in the common helper because it's used both by
     * the UI and the background service.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Any receiver registered for DISPLAY_MESSAGE_ACTION gets the text under EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

	AsyncTask<Void, Void, Void> mRegisterTask;

    TextView mDisplay;

}
