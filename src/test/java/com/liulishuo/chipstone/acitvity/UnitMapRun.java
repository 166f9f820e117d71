package com.liulishuo.chipstone.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.widget.UnitLayout;
import com.liulishuo.chipstone.widget.UnitView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.ContentRepository;
import app.core.DatabaseSession;
import app.core.JsonHelper;
import app.core.OtherPreferences;
import app.core.ProgressPreferences;
import app.core.RequestQueueProvider;
import app.core.ResultCalculator;
import app.core.UserLimits;
import app.core.UserPreferences;
import stubs.ReplacementServer;

/** The unit map and unit detail (jobs 6 and 7), run after sign-in against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class UnitMapRun {
    private static final ReplacementServer SERVER;

    static {
        try {
            SERVER = ReplacementServer.shared();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private ActivityController<UnitMapActivity> controller;
    private UnitMapActivity map;

    @Before
    public void setUp() throws Exception {
        for (Class<?> type : new Class<?>[]{DatabaseSession.class, ProgressPreferences.class, UserPreferences.class, OtherPreferences.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(RequestQueueProvider.class, "queue", null);
        // The device reports the release certificate of the installed app (the tamper check reads it).
        PackageInfo info = shadowOf(MyApplication.getInstance().getPackageManager()).getInternalMutablePackageInfo(MyApplication.getInstance().getPackageName());
        info.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(ResultCalculator.class, "RELEASE_CERTIFICATE"))};
        signIn();
    }

    /** What sign-in leaves behind: the app token of the server's token exchange. */
    private static void signIn() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVER.url() + "/oauth/token").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("{\"oauthToken\":\"" + SERVER.signIn(UserLimits.getDeviceId()) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        UserPreferences.getInstance().setAccessToken(JsonHelper.getMapper().readTree(conn.getInputStream()).path("accessToken").asText());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app at the splash, which opens the map for a signed-in user, and lets the map's start run. */
    private void openMap(int unitProgress, int lessonProgress) throws Exception {
        ProgressPreferences.getInstance().setUnitProgress(unitProgress);
        ProgressPreferences.getInstance().setLessonProgress(lessonProgress);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller = Robolectric.buildActivity(UnitMapActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        map = controller.get();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private UnitView unitView(int index) {
        return (UnitView) ((UnitLayout) map.findViewById(R.id.unit_layout)).getChildAt(index);
    }

    @Test
    public void run() throws Exception {
        openMap(3, 1);
        waitFor(() -> unitView(0).getUnit() != null);
        save("m1-map");
        ((com.liulishuo.chipstone.widget.UnitRootLayout) map.findViewById(R.id.content)).scrollToPage(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save("m2-map-page2");
        ((com.liulishuo.chipstone.widget.UnitRootLayout) map.findViewById(R.id.content)).scrollToPage(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        unitView(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        save("m3-flying");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        save("m4-detail");
        map.findViewById(R.id.unit_progress).performClick();
        waitFor(() -> map.findViewById(R.id.lesson_list).getVisibility() == View.VISIBLE);
        save("m5-detail-lessons");
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        for (int i = 0; i < 3; i++) {
            ((ViewGroup) map.findViewById(R.id.lesson_list)).getChildAt(i).performClick();
            Intent intent = shadowOf(map).getNextStartedActivity();
            LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            saveOf(lesson, "l" + (i + 1) + "-lesson");
            if (i == 1) {
                for (int k = 0; k < 3; k++) {
                    lesson.findViewById(R.id.next_text).setEnabled(true);
                    lesson.findViewById(R.id.next_text).performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    saveOf(lesson, "l2-lesson-" + k);
                }
            }
        }
        map.findViewById(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        save("m6-back");
        unitView(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        map.findViewById(R.id.unit_progress).performClick();
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
        save("m7-downloading");
        waitFor(() -> map.findViewById(R.id.lesson_list).getVisibility() == View.VISIBLE);
        save("m8-downloaded");
        app.core.UserPreferences.getInstance().setMinVersion(5);
        openMap(0, 0);
        save("m9-update");
    }

    private void save(String name) throws Exception {
        saveOf(map, name);
    }

    private void saveOf(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/run/" + name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
