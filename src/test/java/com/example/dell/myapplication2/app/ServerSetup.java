package com.example.dell.myapplication2.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.myapplication2.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockWebServer;

import school.SchoolServer;

/**
 * Runs the school's server stand-in for a test class, points the app at it and waits for its answers.
 */
public abstract class ServerSetup {
    static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SchoolServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        System.setProperty("okgo.server", server.url());
    }

    /** Points the app at a loopback address where no server answers any more. */
    static void pointAppAtNoServer() throws IOException {
        MockWebServer gone = new MockWebServer();
        gone.start();
        System.setProperty("okgo.server", gone.url("/").toString());
        gone.shutdown();
    }

    /** Starts the activity that the manifest's launcher intent names, as tapping the app's icon does. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static void login(Activity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.name)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /** Runs the main thread until until gives a value other than null and false, for at most 10 s. */
    static <T> T await(Supplier<T> until) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = until.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
