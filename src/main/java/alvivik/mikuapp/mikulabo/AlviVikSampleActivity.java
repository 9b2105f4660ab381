package alvivik.mikuapp.mikulabo;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;

/**
 * Launch activity. It shows the main layout and starts GCM registration only when no id is stored
 * yet.
 */
public class AlviVikSampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Without a GCM id yet, asks GCM for one; GCMIntentService.onRegistered carries it on.
        if (GCMRegistrar.getRegistrationId(this).equals("")) {
            GCMRegistrar.register(this, GcmCommonUtilities.SENDER_ID);
        }
    }
}
