/*
 * Drives the whole app under Robolectric from its launcher intent to the unit map and two screens
 * opened from it, writing a 480x800 PNG of each screen it reaches. run() builds each next activity
 * from the intent the previous one started: start() turns an intent into a live activity, settle()
 * lets real threads and the paused main looper advance together, and save() draws and stores the
 * screen. The main looper is the shared state. Every step that posts work (the splash delay, page
 * changes, sign-in, map loading) is followed by an idle, so the next started intent exists before
 * it is read.
 */
package com.liulishuo.chipstone.acitvity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.liulishuo.chipstone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import app.core.ResultCalculator;
import stubs.ReplacementServer;

/**
 * Starts the app as a user does (the manifest's launcher activity) against the replacement server,
 * lets the splash pass, signs in through the web login and opens the unit map, info and settings,
 * saving a picture of each screen it reaches under target/run/. Not a test: run it on request with
 * mvn -B test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    static {
        // The server is brought up once, when the class loads and before any test method runs, so
        // it is already listening when the app first contacts it.
        try {
            ReplacementServer.shared();
        } catch (Exception e) {
            // A static initializer cannot throw a checked exception, so the failure is wrapped,
            // keeping its cause, and class loading is aborted.
            throw new ExceptionInInitializerError(e);
        }
    }

    @Test
    public void run() throws Exception {
        // The start intent comes from the package manager, so the run begins at whichever activity
        // the manifest marks as launcher rather than at a named class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        save(splash, "1-splash");

        // One second of looper time lets delayed work posted by the splash run, so it has started
        // its successor by the time the next line reads it; too short a span leaves that intent
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity intro = start(shadowOf(splash).getNextStartedActivity());
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
        // Each page is set without animation and the looper idled so the page is in place before
        // the capture; file names number pages from 1.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            save(intro, "2-intro-page" + (page + 1));
        }

        // The device reports the release certificate, so the map's tamper check passes.
        PackageInfo installed = shadowOf(intro.getPackageManager()).getInternalMutablePackageInfo(intro.getPackageName());
        // The certificate string is read by reflection from a private static field named
        // "RELEASE_CERTIFICATE", so renaming that field breaks this line at run time, not at
        // compile time.
        installed.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(ResultCalculator.class, "RELEASE_CERTIFICATE"))};
        intro.findViewById(R.id.login_btn).performClick();
        Activity web = start(shadowOf(intro).getNextStartedActivity());
        // The WebView does not load pages here: its client is handed the sign-in page's redirect.
        WebView view = (WebView) web.findViewById(R.id.webview);
        // With redirects turned off, the response to the WebView's last requested URL is the
        // redirect itself, and getHeaderField sends the request and reads its Location header.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        // Handing that location to the WebView's client as a started page is what completes the
        // sign-in here; the map's intent is then read from the intro activity's shadow.
        shadowOf(view).getWebViewClient().onPageStarted(view, page.getHeaderField("Location"), null);
        settle();
        // The map is built directly rather than through start() so that it also receives a
        // window-focus event after setup.
        Activity map = Robolectric.buildActivity(UnitMapActivity.class, shadowOf(intro).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        settle();
        save(map, "3-unit-map");

        // Info and settings are both opened from the map and neither is finished, so the same map
        // activity serves as the caller for both clicks.
        map.findViewById(R.id.info_button).performClick();
        save(start(shadowOf(map).getNextStartedActivity()), "4-info");
        map.findViewById(R.id.setting_button).performClick();
        save(start(shadowOf(map).getNextStartedActivity()), "5-settings");
    }

    /** Lets the app's background work and the server's answers arrive for two seconds. */
    private static void settle() throws Exception {
        // Twenty rounds of 100 ms real sleep plus 100 ms of looper time keep the wall clock and
        // the fake clock in step for two seconds, so work finishing on other threads and the
        // callbacks it posts to the main thread are both processed.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The class named by the intent's component is loaded and checked to be an Activity
        // subclass; setup() then runs it through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480x800 before drawing, matching the
        // bitmap size, so the capture is neither clipped nor left blank by an unlaid-out view.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/run on the first
        // save and does nothing afterwards.
        File file = new File("target/run/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Printing the absolute path shows where each capture landed in the test output.
        System.out.println("AppRun: " + activity.getClass().getSimpleName() + " -> " + file.getAbsolutePath());
    }
}
