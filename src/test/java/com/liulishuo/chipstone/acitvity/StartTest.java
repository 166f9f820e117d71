/*
 * Drives the app's start under Robolectric, from the manifest's launch activity through the
 * splash's timed hand-off to the intro pager. The first test takes each intent the splash starts
 * and builds the next activity from it, so every screen sees exactly what the one before sent. The
 * second test feeds the application's model copy a damaged asset package and checks that nothing
 * partial is kept. The third shows that a stored token sends the splash to the unit map instead.
 */
package com.liulishuo.chipstone.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.app.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.core.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsThroughSplashToIntroPager() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so the test starts whatever
        // activity the package declares rather than a class it names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so the application has
        // started and the splash's delayed hand-off is pending.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // The model has been copied into the files directory by the time the splash is set up.
        assertTrue(new File(splash.getFilesDir(), "hub4wsj_sc_8k/feat.params").isFile());

        // Back is pressed during the wait; the asserts after 900 ms show it neither finishes the
        // splash nor starts anything early.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // 900 + 100 = 1000 ms of main-looper time: the hand-off fires after 900 ms and by 1000 ms,
        // finishing the splash and starting MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The intro is built from the splash's own intent, so any extras it carried reach
        // MainActivity.
        MainActivity intro = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
        ViewGroup indicator = (ViewGroup) intro.findViewById(R.id.intro_indicator);
        TextView caption = (TextView) intro.findViewById(R.id.intro_text);
        String[] captions = intro.getResources().getStringArray(R.array.intro_text);
        // Three pages, so the caption array needs at least three entries for the index 2 check
        // below.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(intro.findViewById(R.id.login_btn));

        pager.setCurrentItem(2);
        assertEquals(captions[2], caption.getText().toString());
        // Each indicator child must be checked exactly when its index is the current page, so a
        // check left on page 0 also fails.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            assertEquals(i == 2, ((CheckedTextView) indicator.getChildAt(i)).isChecked());
        }
    }

    @Test
    public void modelCopyThatFailsPartwayIsNotKeptAsSetUp() throws Exception {
        // This is the application the runner already started, so its model was copied once before
        // the package is damaged.
        MyApplication app = MyApplication.getInstance();
        // A model file whose stored data is damaged halfway, so reading it fails partway through the copy.
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // Under assets/ in the package, this entry reads as an extra file in the model's asset
        // folder once the package is added.
        String name = "assets/hub4wsj_sc_8k/zz_model.bin";
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry(name));
            // The varied lines keep the deflated data long enough that the overwritten range below
            // lies inside this entry's data.
            for (int i = 0; i < 20000; i++) {
                zip.write(("line " + i * 7919 % 10007 + "\n").getBytes());
            }
        }
        byte[] bytes = apk.toByteArray();
        // A ZIP local header is 30 fixed bytes plus the name, so this range is bytes 2000 to 2099
        // of the entry's compressed data; the headers stay intact and reading fails partway.
        for (int i = 30 + name.length() + 2000; i < 30 + name.length() + 2100; i++) {
            bytes[i] = (byte) 0xff;
        }
        File pkg = new File(app.getCacheDir(), "damaged.apk");
        try (FileOutputStream out = new FileOutputStream(pkg)) {
            out.write(bytes);
        }
        // addAssetPath, called by reflection, adds the package to the application's AssetManager
        // next to the real model assets.
        ReflectionHelpers.callInstanceMethod(app.getAssets(), "addAssetPath", ClassParameter.from(String.class, pkg.getPath()));
        // A first start: the model directory is there but empty.
        File modelDir = new File(app.getModelDir());
        // The loop relies on the directory existing from the runner's start.
        for (File file : modelDir.listFiles()) {
            file.delete();
        }

        // onCreate is called again by hand to rerun the start's model copy against the changed
        // assets.
        app.onCreate();
        // The copy broke off after feat.params: nothing is kept, so the next start copies the model again.
        assertFalse(modelDir.exists());
    }

    @Test
    public void savedTokenSkipsTheIntro() {
        // The token is stored before the splash is built, since the splash reads it when choosing
        // where to go after its wait.
        UserPreferences.getInstance().setAccessToken("token");
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(UnitMapActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // finally clears the token even when an assertion fails, so no later test starts
            // signed in.
            UserPreferences.getInstance().setAccessToken("");
        }
    }
}
