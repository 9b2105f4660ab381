/*
 * Robolectric tests that drive the app end to end: launch, GCM registration and unregistration
 * through GCMIntentService, pushed notifications and the three widgets. Each test starts a fresh
 * in-process PushServer on a free port and makes it the JVM's HTTP proxy, so the app's plain-http
 * posts reach PushServer.IDS whatever host they name. deliver does the system's part by running
 * GCMIntentService and draining every looper.
 */
package alvivik.mikuapp.mikulabo;

import static android.content.pm.PackageManager.GET_META_DATA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void startPushServer() throws Exception {
        // IDS is static and outlives each test, so it is cleared to keep one test's registrations
        // from showing up in the next.
        PushServer.IDS.clear();
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        server = PushServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stopPushServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs intent through GCMIntentService, as the system would. */
    private static void deliver(Intent intent) {
        // IntentService queues the intent on its worker looper, so idling every known looper is
        // what makes onHandleIntent run before the test asserts.
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    private Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AlviVikSampleActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(AlviVikSampleActivity.class, launch).setup().get();
    }

    private boolean displayed(int message) {
        // A message counts as shown if any broadcast so far carried its text under EXTRA_MESSAGE;
        // broadcasts pile up and are never cleared between calls.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> app.getString(message).equals(i.getStringExtra(GcmCommonUtilities.EXTRA_MESSAGE)));
    }

    @Test
    public void launcherRegistersWithThePushServerAndUnregisters() {
        ViewGroup content = launch().findViewById(android.R.id.content);
        assertEquals(app.getString(R.string.hello_world), ((TextView) content.getChildAt(0)).getText());
        // The first launch found no stored id, so onCreate's register left a REGISTRATION intent
        // as the next started service.
        deliver(shadowOf(app).getNextStartedService());
        String id = GCMRegistrar.getRegistrationId(app);
        assertTrue(PushServer.IDS.contains(id));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));
        assertTrue(displayed(R.string.server_registered));

        // The second launch now finds an id, so it must not start another registration.
        launch();
        assertNull(shadowOf(app).getNextStartedService());

        GCMRegistrar.unregister(app);
        deliver(shadowOf(app).getNextStartedService());
        assertFalse(PushServer.IDS.contains(id));
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
    }

    @Test
    public void failedServerRegistrationUnregistersFromGcm() {
        // With the server stopped, the post gets an IOException and register takes its failure
        // branch.
        server.stop(0);
        GCMRegistrar.register(app, GcmCommonUtilities.SENDER_ID);
        deliver(shadowOf(app).getNextStartedService());
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
        assertTrue(displayed(R.string.server_register_error));

        // This second service start is the unregister request sent by that failure branch; once it
        // runs, the stored id is empty.
        deliver(shadowOf(app).getNextStartedService());
        assertEquals("", GCMRegistrar.getRegistrationId(app));
        assertFalse("nothing sent", displayed(R.string.server_unregister_error));
    }

    private Notification push(String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int k = 0; k < extras.length; k += 2) {
            intent.putExtra(extras[k], extras[k + 1]);
        }
        deliver(intent);
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification must exist after each push, so the second push in
        // pushedMessages also proves its notification replaced the first.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void pushedMessages() {
        Notification n = push("message", "Hi", "title", "News", "url", "http://a.example/", "icon", "3", "timesec", "1");
        assertEquals(R.drawable.icon03, n.icon);
        assertEquals("News", shadowOf(n).getContentTitle());
        assertEquals("Hi", shadowOf(n).getContentText());
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://a.example/", opened.getDataString());

        // Icon "8" falls back to ic_launcher, a missing title to the app name, and a missing url
        // to opening the activity.
        n = push("message", "Hi", "icon", "8", "timesec", "1");
        assertEquals(R.drawable.ic_launcher, n.icon);
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
        opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AlviVikSampleActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void eachWidgetShowsAnAnalogClock() throws Exception {
        Class<?>[] providers = {AlviVikProvider.class, AlviVikProvider2.class, AlviVikProvider3.class};
        int[] layouts = {R.layout.appwidget_layout, R.layout.appwidget_layout2, R.layout.appwidget_layout3};
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        for (int k = 0; k < 3; k++) {
            // Reaches each provider's appwidget-provider XML through its manifest meta-data, then
            // skips to the first start tag to read its initialLayout.
            int xmlId = app.getPackageManager().getReceiverInfo(new ComponentName(app, providers[k]), GET_META_DATA)
                    .metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            XmlResourceParser xml = app.getResources().getXml(xmlId);
            while (xml.next() != XmlResourceParser.START_TAG) {
            }
            assertEquals(layouts[k], xml.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "initialLayout", 0));
            int id = widgets.createWidget(providers[k].asSubclass(AppWidgetProvider.class), layouts[k]);
            assertTrue(widgets.getViewFor(id) instanceof AnalogClock);
        }
    }
}
