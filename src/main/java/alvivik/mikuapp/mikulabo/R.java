package alvivik.mikuapp.mikulabo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int appwidget_clock_dial=0x7f020000;
        public static final int appwidget_clock_hour=0x7f020001;
        public static final int appwidget_clock_minute=0x7f020002;
        public static final int clocksplash=0x7f020003;
        public static final int home_off=0x7f020004;
        public static final int home_on=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon01=0x7f020007;
        public static final int icon02=0x7f020008;
        public static final int icon03=0x7f020009;
        public static final int icon04=0x7f02000a;
        public static final int icon05=0x7f02000b;
        public static final int icon06=0x7f02000c;
        public static final int icon07=0x7f02000d;
        public static final int setumei=0x7f02000e;
    }
    public static final class id {
        public static final int analogclock=0x7f060000;
        public static final int button=0x7f060003;
        public static final int button1=0x7f060002;
        public static final int imageView2=0x7f060001;
        public static final int webview1=0x7f060004;
    }
    public static final class layout {
        public static final int appwidget_layout=0x7f030000;
        public static final int appwidget_layout2=0x7f030001;
        public static final int appwidget_layout3=0x7f030002;
        public static final int main=0x7f030003;
        public static final int splash=0x7f030004;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int already_registered=0x7f050003;
        public static final int app_name=0x7f050000;
        public static final int error_config=0x7f050004;
        public static final int gcm_message=0x7f050005;
        public static final int gcm_registered=0x7f050006;
        public static final int hello_world=0x7f050002;
        public static final int server_register_error=0x7f050009;
        public static final int server_registered=0x7f050008;
        public static final int server_registering=0x7f050007;
        public static final int server_unregister_error=0x7f05000a;
    }
    public static final class xml {
        public static final int appwidget_provider=0x7f040000;
        public static final int appwidget_provider2=0x7f040001;
        public static final int appwidget_provider3=0x7f040002;
    }
}
