/*
 * Runs the unit map and unit detail screens end to end against the shared replacement server,
 * signing in over HTTP before each test. setUp drops cached singletons and the request queue so
 * nothing carries over from an earlier test, fixes the installed signature to the release
 * certificate, then stores an app token. openMap goes through the splash with chosen unit and
 * lesson progress and keeps the ActivityController, so later intents reach the same map. waitFor
 * polls the main looper while asynchronous work finishes, and some tests preload units in the
 * database or serve files from their own HTTP server to steer the map and downloader.
 */
package com.liulishuo.chipstone.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.widget.UnitLayout;
import com.liulishuo.chipstone.widget.UnitRootLayout;
import com.liulishuo.chipstone.widget.UnitView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.ContentRepository;
import app.core.DatabaseSession;
import app.core.JsonHelper;
import app.core.LessonDao;
import app.core.OtherPreferences;
import app.core.ProgressPreferences;
import app.core.RequestQueueProvider;
import app.core.ResultCalculator;
import app.core.UserLimits;
import app.core.UserPreferences;
import stubs.ReplacementServer;

/** The unit map and unit detail (jobs 6 and 7), run after sign-in against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UnitMapTest {
    /**
     * Started once per JVM through the same shared() accessor the sync tests use; a failure to
     * start surfaces as a class initialisation error.
     */
    private static final ReplacementServer SERVER;

    static {
        try {
            SERVER = ReplacementServer.shared();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Both are replaced on every openMap, so later taps and newIntent calls reach the most
     * recently opened map.
     */
    private ActivityController<UnitMapActivity> controller;
    private UnitMapActivity map;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication(); // the application starts here, after the server (lazy application)
        // Nulls each singleton's static instance field and the request queue, so state built on an
        // earlier test's application doesn't carry into this one.
        for (Class<?> type : new Class<?>[]{DatabaseSession.class, ProgressPreferences.class, UserPreferences.class, OtherPreferences.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(RequestQueueProvider.class, "queue", null);
        // The device reports the release certificate of the installed app (the tamper check reads it).
        installedPackage().signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(ResultCalculator.class, "RELEASE_CERTIFICATE"))};
        // Sign-in comes last, after the resets, so the token lands in the fresh UserPreferences.
        signIn();
    }

    /**
     * Returns the shadow package manager's own mutable PackageInfo, so changing its signatures or
     * versionCode changes what the app reads about itself.
     */
    private static PackageInfo installedPackage() {
        return shadowOf(MyApplication.getInstance().getPackageManager()).getInternalMutablePackageInfo(MyApplication.getInstance().getPackageName());
    }

    /** What sign-in leaves behind: the app token of the server's token exchange. */
    private static void signIn() throws Exception {
        // Writing a body below turns this into a POST; the body carries the server's sign-in
        // result for this device's id.
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVER.url() + "/oauth/token").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("{\"oauthToken\":\"" + SERVER.signIn(UserLimits.getDeviceId()) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // The accessToken from the JSON reply becomes the stored token that the splash checks to
        // send a signed-in user to the map.
        UserPreferences.getInstance().setAccessToken(JsonHelper.getMapper().readTree(conn.getInputStream()).path("accessToken").asText());
    }

    /**
     * Checks first, then does up to 250 rounds of a 20 ms sleep and a main-looper idle, about 5 s
     * in all; the idle runs callbacks posted from other threads, and the final assert fails the
     * test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app at the splash, which opens the map for a signed-in user, and lets the map's start run. */
    private void openMap(int unitProgress, int lessonProgress) throws Exception {
        // Progress is set before anything is built, since the map reads it at start to lock its
        // units.
        ProgressPreferences.getInstance().setUnitProgress(unitProgress);
        ProgressPreferences.getInstance().setLessonProgress(lessonProgress);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The map is built from the intent the splash started, so it gets the same extras the app
        // would pass.
        controller = Robolectric.buildActivity(UnitMapActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        map = controller.get();
        // Window focus is delivered explicitly, then 100 ms of idle lets what the map posts run.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Index i is the i-th child of the unit layout; with the server's five units, index 5 is a
     * child with no unit.
     */
    private UnitView unitView(int index) {
        return (UnitView) ((UnitLayout) map.findViewById(R.id.unit_layout)).getChildAt(index);
    }

    private View view(int id) {
        return map.findViewById(id);
    }

    /** Taps a unit on the map and lets it fly into the detail panel. */
    private void openUnit(int index) {
        unitView(index).performClick();
        // One second of idle covers the fly-in; the detail root must be shown once it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, view(R.id.unit_detail_root).getVisibility());
        // The panel, with the unit's name in its circle, is drawn above the flying circle.
        ViewGroup root = (ViewGroup) view(R.id.root);
        assertTrue(root.indexOfChild(view(R.id.unit_detail_root)) > root.indexOfChild(view(R.id.animateUnitView)));
    }

    private static Lesson storedLesson(String id) {
        // Reads the single stored lesson whose resourceId matches straight from the database, not
        // through the screens.
        return DatabaseSession.getInstance().queryOne(LessonDao.getInstance(), "resourceId = ?", new String[]{id});
    }

    @Test
    public void mapShowsTheServerUnitsOnPagesLockedByProgress() throws Exception {
        openMap(0, 0);
        // Units arrive asynchronously, so the test waits until the first view is bound before
        // reading names.
        waitFor(() -> unitView(0).getUnit() != null);
        assertEquals("Greetings", unitView(0).getUnit().getName());
        assertEquals("At the Airport", unitView(4).getUnit().getName());
        // Five units from the server leave index 5 empty, and progress 0 makes only the first
        // studyable.
        assertNull(unitView(5).getUnit());
        assertTrue(unitView(0).isCanStudy());
        assertFalse(unitView(1).isCanStudy());
        // The server's units were stored with their lessons, which read back by their unit id.
        List<Unit> stored = ContentRepository.getInstance().queryUnitsWithLessons();
        assertEquals(5, stored.size());
        // Index 3 is the fourth unit, whose first lesson is u4l1.
        assertEquals("u4l1", stored.get(3).getLessons().get(0).getResourceId());

        ((UnitRootLayout) view(R.id.content)).scrollToPage(1);
        // After the scroll settles, selection in the page indicator moves from child 0 to child 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) view(R.id.unit_page_indicator)).getChildAt(1).isSelected());
        assertFalse(((ViewGroup) view(R.id.unit_page_indicator)).getChildAt(0).isSelected());

        view(R.id.info_button).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        view(R.id.setting_button).performClick();
        assertEquals(AppPreferenceActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        view(R.id.feedback_button).performClick();
        // The feedback button starts a chooser whose EXTRA_INTENT is the mail itself, typed for
        // mail apps and carrying versionCode 1 in its text.
        Intent mail = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("versionCode : 1"));
        // The companion app opens when installed, else its store page.
        view(R.id.logo_image).performClick();
        assertEquals("com.liulishuo.engzo", shadowOf(map).getNextStartedActivity().getComponent().getPackageName());
        // With checkActivities on, starting an intent that no activity resolves throws, so a store
        // activity with a market VIEW filter is registered for the fallback to land on.
        shadowOf(MyApplication.getInstance()).checkActivities(true);
        ComponentName store = new ComponentName("store.app", "store.app.Details");
        shadowOf(map.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(map.getPackageManager()).addIntentFilterForActivity(store, market);
        view(R.id.logo_image).performClick();
        // With checks on, the same click now starts the market details URL for the companion
        // package.
        assertEquals("market://details?id=com.liulishuo.engzo", shadowOf(map).getNextStartedActivity().getDataString());

        // Back from a passed unit: the next unit unlocks with its animation.
        ProgressPreferences.getInstance().setUnitProgress(1);
        // The intent this starts is handed to controller.newIntent so it reaches the open map
        // instead of a second one; 2 s of idle lets the unlock animation run out.
        UnitMapActivity.startUnitMapWithAnimation(map, true, 0);
        controller.newIntent(shadowOf(map).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(unitView(1).isCanStudy());
        // Once the animation ends, the unit's colour has settled on its enabled colour.
        assertEquals(unitView(1).getEnableColor(), unitView(1).getColor());
    }

    @Test
    public void bundledUnitUnpacksAndOpensItsLessons() throws Exception {
        openMap(0, 0);
        waitFor(() -> unitView(0).getUnit() != null);
        // Unit 0's lessons come with the app, so pressing the progress control unpacks them
        // instead of downloading.
        openUnit(0);
        assertEquals(View.VISIBLE, view(R.id.unit_download_container).getVisibility());
        // Enabled, so a real tap reaches it.
        assertTrue(view(R.id.unit_progress).isEnabled());
        view(R.id.unit_progress).performClick();
        // The list appears only once unpacking is done; the third lesson stored as full and its
        // audio on disk show the whole unit was unpacked.
        waitFor(() -> view(R.id.lesson_list).getVisibility() == View.VISIBLE);
        assertTrue(storedLesson("u1l3").isFull());
        assertTrue(new File(MyApplication.getInstance().getLessonPath("u1l3", "u1l3s4.mp3")).isFile());
        ViewGroup lessons = (ViewGroup) view(R.id.lesson_list);
        // With lessonProgress 0 only the first lesson row is enabled.
        assertTrue(lessons.getChildAt(0).isEnabled());
        assertFalse(lessons.getChildAt(1).isEnabled());

        lessons.getChildAt(0).performClick();
        Intent lesson = shadowOf(map).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        // Lesson and unit travel as serializable extras; the unit extra is reused below to report
        // completion.
        assertEquals("u1l1", ((Lesson) lesson.getSerializableExtra("lesson")).getResourceId());

        // The lesson ends as LessonActivity ends it: back on the detail, the next lesson opens.
        ProgressPreferences.getInstance().setLessonProgress(1);
        // startLessonComplete starts an intent back to the map, delivered through newIntent;
        // lessonProgress 1 then enables the second row in the same list view, which stays shown.
        UnitMapActivity.startLessonComplete(map, (Unit) lesson.getSerializableExtra("unit"), true);
        controller.newIntent(shadowOf(map).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(lessons.getChildAt(1).isEnabled());
        assertEquals(View.VISIBLE, lessons.getVisibility());

        // Back hides the panel as INVISIBLE, not GONE, and shows the tapped unit's circle on the
        // map again.
        view(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, view(R.id.unit_detail_root).getVisibility());
        assertEquals(View.VISIBLE, unitView(0).getVisibility());
    }

    @Test
    public void laterUnitDownloadsItsLessonsFromTheServer() throws Exception {
        // Unit progress 3 makes index 3, the fourth unit, studyable, and its lessons come from the
        // server, so the tap starts a download.
        openMap(3, 0);
        waitFor(() -> unitView(3).getUnit() != null);
        openUnit(3);
        view(R.id.unit_progress).performClick();
        // While downloading, the info text changes and the control stays disabled until the
        // download ends.
        assertEquals(map.getString(R.string.unitDetailPage_downloading), ((TextView) view(R.id.download_info)).getText().toString());
        assertFalse(view(R.id.unit_progress).isEnabled());
        waitFor(() -> view(R.id.lesson_list).getVisibility() == View.VISIBLE);
        assertTrue(storedLesson("u4l3").isFull());
        assertTrue(new File(MyApplication.getInstance().getLessonPath("u4l2", "u4l2q1.mp3")).isFile());
        // The lesson's activities were stored too: two for u4l1.
        assertEquals(2, ContentRepository.getInstance().queryActivities("u4l1", 0, null, null).size());
    }

    /** Stores four units of one lesson each, all lessons downloaded from dataUrl (the database branch of the map). */
    private static void storeUnits(String dataUrl) {
        // Ids follow the u<n> and u<n>l1 pattern; with four units, index 4 on the map stays empty,
        // which tells this branch apart from the server's five.
        List<Unit> units = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            Lesson lesson = new Lesson();
            lesson.setResourceId("u" + i + "l1");
            lesson.setDataUrl(dataUrl);
            Unit unit = new Unit();
            unit.setResourceId("u" + i);
            unit.setName("Unit " + i);
            unit.setLessons(new ArrayList<>(Collections.singletonList(lesson)));
            units.add(unit);
        }
        // subscribe() with no handlers runs the store; the test sees the result only through the
        // map.
        ContentRepository.getInstance().observeUnitCount(units).subscribe();
    }

    @Test
    public void failedDownloadShowsAndAllowsAnotherTry() throws Exception {
        // The later unit's lesson is gone from the server.
        storeUnits(SERVER.url() + "/lessons/missing.zip");
        // With these stored units the map shows only four, all pointing at the same missing
        // dataUrl.
        openMap(3, 0);
        waitFor(() -> unitView(3).getUnit() != null);
        assertNull(unitView(4).getUnit());
        openUnit(3);
        view(R.id.unit_progress).performClick();
        // A failed download re-enables the control, so waiting on that marks the end of the
        // attempt; the texts then offer another try.
        waitFor(() -> view(R.id.unit_progress).isEnabled());
        assertEquals(map.getString(R.string.unitDetailPage_download_failed), ((TextView) view(R.id.download_info)).getText().toString());
        assertEquals(map.getString(R.string.unitDetailPage_download), ((TextView) view(R.id.unit_progress)).getText().toString());
    }

    @Test
    public void resumedDownloadFromAServerThatIgnoresRangesKeepsOneWholeZip() throws Exception {
        byte[] zip = Files.readAllBytes(new File("stubs/server/data/lessons/u4l1.zip").toPath());
        // Port 0 lets the system pick a free port; the handler sends 200 and the whole zip for
        // every request, whatever Range it asks for.
        HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // answers 200 to every Range
        whole.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        whole.start();
        try {
            storeUnits("http://127.0.0.1:" + whole.getAddress().getPort() + "/u4l1.zip");
            // An earlier download of the zip that stopped halfway.
            File partial = new File(MyApplication.getInstance().getLessonsDir(), "u4l1.zip");
            partial.getParentFile().mkdirs();
            // Half the zip is left in the lessons directory under the download's file name, giving
            // the downloader a partial file to resume from.
            Files.write(partial.toPath(), Arrays.copyOf(zip, zip.length / 2));
            openMap(3, 0);
            waitFor(() -> unitView(3).getUnit() != null);
            openUnit(3);
            view(R.id.unit_progress).performClick();
            // Waiting on either the list or a re-enabled control ends the wait early on failure;
            // the assert then decides which happened.
            waitFor(() -> view(R.id.lesson_list).getVisibility() == View.VISIBLE || view(R.id.unit_progress).isEnabled());
            assertTrue(storedLesson("u4l1").isFull());
        } finally {
            // Stops the server with no delay, even when an assertion fails.
            whole.stop(0);
        }
    }

    @Test
    public void unitsStayCentredWhenTheMapTurnsUpright() {
        // Inflated with no parent, so the test measures and lays it out by hand.
        UnitLayout layout = (UnitLayout) LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.unit_layout_content, null);
        // Measured wide, then upright (the device turned): the square of units sits centred on the upright page.
        for (int[] size : new int[][]{{800, 480}, {480, 800}}) {
            // Each pass measures at exactly the given size and lays out at that height; the second
            // pass, 480 by 800, is the upright one the asserts check.
            layout.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.EXACTLY));
            layout.layout(0, 0, layout.getMeasuredWidth(), size[1]);
        }
        UnitView first = (UnitView) layout.getChildAt(0);
        assertEquals(first.getPositionX(), first.getLeft());
        // Worked: the square of units is 480 on a side and the page 800 high, so it moves down
        // (800 - 480) / 2 = 160 and has no horizontal offset.
        assertEquals(first.getPositionY() + (800 - 480) / 2, first.getTop());
    }

    @Test
    public void serverMinimumVersionAboveTheBuildForcesTheUpdate() throws Exception {
        // versionCode 0 is below the minimum of 1 the server sends, which the app then keeps in
        // UserPreferences.
        installedPackage().versionCode = 0;
        openMap(0, 0);
        waitFor(() -> map.findViewById(R.id.updateforce_btn) != null);
        assertEquals(1, UserPreferences.getInstance().getMinVersion());
        // The kept minimum denies the next start at once.
        openMap(0, 0);
        assertNotNull(map.findViewById(R.id.updateforce_btn));
    }

    @Test
    public void tamperedInstallClosesTheMap() throws Exception {
        // A signature other than the release certificate fails the check, and the map finishes
        // itself.
        installedPackage().signatures = new Signature[]{new Signature("30820102")};
        openMap(0, 0);
        waitFor(() -> map.isFinishing());
    }
}
