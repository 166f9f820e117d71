/*
 * Checks two start-up behaviours against the shared ReplacementServer. Analytics events from
 * sign-in and the unit map must reach the server's collector in one batch. The update check run
 * when the map first gains focus must show a dialog and a download outcome, or a no-update toast.
 * setUp starts the lazily created application and clears the database, progress and user
 * singletons and the request queue; waitFor polls with looper idling, and actions reads event
 * names out of a collected batch.
 */
package com.liulishuo.chipstone.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.JsonNode;
import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.app.MyApplication;
import com.taldenex.oauth.WebActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.core.DatabaseSession;
import app.core.JsonHelper;
import app.core.ProgressPreferences;
import app.core.RequestQueueProvider;
import app.core.ResultCalculator;
import app.core.UmsAgent;
import app.core.UserLimits;
import app.core.UserPreferences;
import stubs.ReplacementServer;

/** Analytics batches at the collector and the update prompt at the map's start (jobs 16 and 17). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AnalyticsTest {
    private static final ReplacementServer SERVER;

    static {
        try {
            // Failing to start the shared server aborts the whole class.
            SERVER = ReplacementServer.shared();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication(); // the application starts here, after the server (lazy application)
        for (Class<?> type : new Class<?>[]{DatabaseSession.class, ProgressPreferences.class, UserPreferences.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(RequestQueueProvider.class, "queue", null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // About 5 seconds of 20 ms rounds with the main looper idled each time; the final
        // assertion fails the test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> actions(JsonNode batch) {
        List<String> actions = new ArrayList<>();
        // Entries without payload.action add an empty string, since path on a missing node gives a
        // node whose text is empty.
        batch.path("batch_data").forEach(event -> actions.add(event.path("payload").path("action").asText()));
        return actions;
    }

    /** One upload a JVM: analytics starts once, with the application, and after an upload waits a batch interval (90 s). */
    @Test
    public void newUserPageAndCustomEventsReachTheCollector() throws Exception {
        // Batches collected before this test, possibly by other tests in the same JVM, are skipped
        // by starting after this count.
        int before = SERVER.collected().size();
        // A first sign-in through the web login: the token exchange creates this device's account.
        MainActivity intro = Robolectric.buildActivity(MainActivity.class).setup().get();
        intro.findViewById(R.id.login_btn).performClick();
        WebView view = (WebView) Robolectric.buildActivity(WebActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get()
                .findViewById(R.id.webview);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        // Reading the Location header opens the connection; with redirects off, the redirect
        // target is handed to the WebViewClient as the page the WebView would start.
        shadowOf(view).getWebViewClient().onPageStarted(view, page.getHeaderField("Location"), null);
        waitFor(intro::isFinishing);
        ActivityController<UnitMapActivity> map = Robolectric.buildActivity(UnitMapActivity.class, shadowOf(intro).getNextStartedActivity()).setup();
        map.get().findViewById(R.id.feedback_button).performClick();
        // Events are handled on a looper thread named UmsAgent; idling it processes what the
        // sign-in and the click queued.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("UmsAgent")) {
                shadowOf(looper).idle();
            }
        }
        // The batch began 91 s ago, past the collector's batch interval (90 s): the next event closes it.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(UmsAgent.class, "mInstance"), "lastSaveTime", System.currentTimeMillis() - 91000);
        // Pausing the map logs its exit event, which arrives after the interval and so closes and
        // sends the batch.
        map.pause();

        waitFor(() -> SERVER.collected().subList(before, SERVER.collected().size()).stream().anyMatch(b -> actions(b).contains("click_feedback")));
        // Only batches after the starting count are searched, and the first one holding
        // click_feedback is examined.
        JsonNode batch = SERVER.collected().subList(before, SERVER.collected().size()).stream().filter(b -> actions(b).contains("click_feedback")).findFirst().get();
        List<String> actions = actions(batch);
        assertEquals(Arrays.asList("enter_UnitMapActivity", "click_feedback", "exit_UnitMapActivity"), actions.subList(actions.size() - 3, actions.size()));
        // Index size minus 2 is the click_feedback event, second to last before the exit.
        assertEquals("map", batch.path("batch_data").get(actions.size() - 2).path("payload").path("category").asText());
        // Event "1" is the new-user event, then "2" the login event.
        List<String> types = batch.path("batch_data").findValuesAsText("event_type");
        assertTrue(types.contains("1"));
        assertTrue(types.indexOf("2") > types.indexOf("1"));
        // The common section's channle field carries the app channel LLS.
        assertEquals("LLS", batch.path("common_data").path("channle").asText());
    }

    /** Signed in as the server's user, the map opens and runs its start checks 100 ms after its first focus. */
    private static ActivityController<UnitMapActivity> openMap() throws Exception {
        // The access token comes straight from the server's exchange for this device's id, without
        // the web login.
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVER.url() + "/oauth/token").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("{\"oauthToken\":\"" + SERVER.signIn(UserLimits.getDeviceId()) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        UserPreferences.getInstance().setAccessToken(JsonHelper.getMapper().readTree(conn.getInputStream()).path("accessToken").asText());
        // The device reports the release certificate of the installed app (the tamper check reads it).
        shadowOf(MyApplication.getInstance().getPackageManager()).getInternalMutablePackageInfo(MyApplication.getInstance().getPackageName())
                .signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) ReflectionHelpers.getStaticField(ResultCalculator.class, "RELEASE_CERTIFICATE"))};
        ActivityController<UnitMapActivity> controller = Robolectric.buildActivity(UnitMapActivity.class).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    @Test
    public void updateCheckAtTheMapStartShowsTheDialogOrTheToast() throws Exception {
        UpdateResponse response = new UpdateResponse();
        response.version = "2.0";
        response.updateLog = "New units";
        response.path = SERVER.url() + "/ums/config";
        // The update agent is primed to answer the next check with version 2.0; its log becomes
        // the dialog text and its path is where the download goes.
        UmengUpdateAgent.setResponse(UpdateStatus.Yes, response);
        UnitMapActivity map = openMap().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New units", shadowOf(dialog).getMessage().toString());
        // Accepting starts the download at once with the update_start toast, then waitFor holds
        // until the success toast replaces it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(map.getString(R.string.update_start)));
        waitFor(() -> map.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));

        // With no update available, the check on a second map ends in the update_nonew toast.
        UmengUpdateAgent.setResponse(UpdateStatus.No, null);
        openMap();
        // map here is only a source of string resources; the toast comes from the second map.
        assertEquals(map.getString(R.string.update_nonew), ShadowToast.getTextOfLatestToast());
    }
}
