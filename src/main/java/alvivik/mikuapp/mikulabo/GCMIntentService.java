/*
 * Handles GCM callbacks and turns pushed messages into a status-bar notification. Registration and
 * unregistration ids are passed on to ServerUtilities. onMessage reads the message, url, title,
 * icon and timesec extras and keeps the icon index inside ICONS. It then calls
 * generateNotification, which opens the pushed url if one is given and otherwise opens the main
 * activity.
 */
package alvivik.mikuapp.mikulabo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService extends GCMBaseIntentService {

    @SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // Gives the base service the sender id from GcmCommonUtilities.
        super(GcmCommonUtilities.SENDER_ID);
    }

    /**
     * Method called on device registered
    **/
    @Override
    protected void onRegistered(Context context, String registrationId) {
    	Log.d(TAG,"onRegisted registrationId:" + registrationId);
        // Sends the new registration id to the app's server.
        ServerUtilities.register(context, registrationId);
    }

    /**
     * Method called on device unregistred
     * */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
    	Log.d(TAG,"onUnregistered registrationId:" + registrationId);
        // The server is only asked to drop the id when the registrar records this device as
        // registered there.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            ServerUtilities.unregister(context, registrationId);
        } else {
            // This callback results from the call to unregister made on
            // ServerUtilities when the registration to the server failed.
        	Log.d(TAG, "Ignoring unregister callback");
        }
    }

    /**
     * Method called on Receiving a new message
     * */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.d(TAG, "Received message");
        Bundle extras = intent.getExtras();
        String message = extras.getString("message");
        String url = extras.getString("url");
        String pushedTitle = extras.getString("title");
        String iconExtra = extras.getString("icon");
        String timesecExtra = extras.getString("timesec");

        int icon_number = 0;
        // Integer.parseInt throws NumberFormatException if timesec is missing or not numeric, so
        // every message must carry a numeric timesec.
        int timesec = Integer.parseInt(timesecExtra);
        // The icon extra is optional; when it is absent, index 0 (the launcher icon) is used.
        if(iconExtra != null){
        	icon_number = Integer.parseInt(iconExtra);
        }

        // ICONS has 8 entries, so icon "7" is kept, but "8" gives 8+1 > 8 and falls back to 0.
        if(icon_number + 1 > GcmCommonUtilities.ICONS.length){
        	icon_number = 0;
        }
        generateNotification(context, message , url, pushedTitle, icon_number, timesec);
    }

    /**
     * Method called on receiving a deleted message
     * */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.d(TAG, "Received deleted messages notification");
    }

    /**
     * Method called on Error
     * */
    @Override
    protected void onError(Context context, String errorId) {
        Log.e(TAG,"onError errorId:"+errorId);
    }


    /**
     * Create a notification to inform the user that server has sent a message.
     */
    private static void generateNotification(Context context, CharSequence message, CharSequence url, CharSequence pushedTitle,   int icon_number, int timesec ) {
        int icon = GcmCommonUtilities.ICONS[icon_number];

      long when = System.currentTimeMillis();
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(icon, message, when);
      
      String title = context.getString(R.string.app_name);
      // A non-empty pushed title replaces the app name.
      if(!TextUtils.isEmpty(pushedTitle)) title = pushedTitle.toString();
    		  
      
      Intent notificationIntent = null;
      Log.d(TAG, "redirect url:" + url);
      // With a url, an ACTION_VIEW intent opens it in a new task, and the url is also copied into
      // the redirect_url extra.
      if(!TextUtils.isEmpty(url)){
          notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse((String)url));
          notificationIntent.putExtra("redirect_url", url);
          
          notificationIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

      }else{
          // Without a url, the main activity opens; SINGLE_TOP with CLEAR_TOP reuses an existing
          // instance instead of stacking a new one.
          notificationIntent = new Intent(context, AlviVikSampleActivity.class);
          notificationIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP |  Intent.FLAG_ACTIVITY_CLEAR_TOP);
      }

      
      // The fixed request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces
      // its extras with the latest message.
      PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

  
      
      notification.setLatestEventInfo(context, title, message, intent);
      // Removes the notification once the user taps it.
      notification.flags |= Notification.FLAG_AUTO_CANCEL;

      // The constant id 0 means each new message replaces the previous notification.
      notificationManager.notify(0, notification);
    }}
