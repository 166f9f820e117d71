/*
 * Runs the account screens end to end against the shared ReplacementServer. The intro's sign-in
 * opens WebActivity, whose WebViewClient is fed the server's redirect so the app exchanges the
 * login for its own token and downloads progress. Further cases cover a forged token being
 * rejected, the info screen's display and sign-out, and the settings switch. setUp resets the
 * preference singletons and request queue, and the helpers openWebLogin, navigate and signedInMap
 * bring the app to the state each case needs.
 */
package com.liulishuo.chipstone.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.model.User;
import com.taldenex.oauth.WebActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.core.OtherPreferences;
import app.core.ProgressPreferences;
import app.core.RequestQueueProvider;
import app.core.ResultCalculator;
import app.core.SessionStore;
import app.core.UserPreferences;
import stubs.ReplacementServer;

/** Sign in from the intro through the web login and the token exchange; info and sign out; settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AccountTest {
    /**
     * One server is shared by every test in the JVM; if it fails to start, the class aborts
     * through ExceptionInInitializerError.
     */
    private static final ReplacementServer SERVER;

    static {
        try {
            SERVER = ReplacementServer.shared();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void setUp() {
        for (Class<?> type : new Class<?>[]{UserPreferences.class, ProgressPreferences.class, OtherPreferences.class}) {
            // Preference singletons are cleared so they rebind to this test's application and
            // start empty.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // The cached request queue is dropped for the same reason.
        ReflectionHelpers.setStaticField(RequestQueueProvider.class, "queue", null);
        // The installed app reports the release certificate, as the device does, so the map's tamper check passes.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(ResultCalculator.class, "RELEASE_CERTIFICATE"))};
    }

    /** The intro's sign-in button up to the web login, which has loaded the server's sign-in page. */
    private static WebActivity openWebLogin(MainActivity intro) {
        intro.findViewById(R.id.login_btn).performClick();
        // The web login is built from the intent the intro actually started, so it loads the page
        // the intro asked for.
        return Robolectric.buildActivity(WebActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
    }

    /** Hands the URL to the web login's client as the WebView does when a page starts, then waits for the exchange. */
    private static void navigate(WebActivity web, String url) throws Exception {
        WebView view = (WebView) web.findViewById(R.id.webview);
        // Robolectric's WebView loads nothing, so the client is called directly with the URL a
        // page would start on.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        // Waits up to about 5 seconds (250 rounds of 20 ms) for the web login to finish, idling
        // the main looper so the exchange's callbacks run.
        for (int i = 0; i < 250 && !web.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signInFromTheIntroSavesUserTokenAndProgressAndOpensTheMap() throws Exception {
        // The device id the app reads is fixed so that the server's sign-in for device-a matches
        // this device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        // The server already holds progress for this device's user.
        String login = SERVER.signIn("device-a");
        // The test exchanges the login for an access token itself, then stores unit 2, lesson 1
        // under that user before the app signs in.
        JsonNode user = new ObjectMapper().readTree(post(SERVER.url() + "/oauth/token", "application/json", "{\"oauthToken\":\"" + login + "\"}"));
        post(SERVER.url() + "/users/me/progress?access_token=" + user.get("accessToken").asText(), "application/x-www-form-urlencoded", "unit=2&lesson=1");

        MainActivity intro = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebActivity web = openWebLogin(intro);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302's Location, the URL the web login would land on,
        // can be handed to navigate.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        navigate(web, page.getHeaderField("Location"));

        assertTrue(intro.isFinishing());
        assertEquals(user.get("login").asText(), UserPreferences.getInstance().getUser().getLogin());
        assertFalse(UserPreferences.getInstance().getAccessToken().isEmpty());
        // The progress read back equals what the server held: unit 2, lesson 1.
        assertEquals(2, ProgressPreferences.getInstance().getUnitProgress());
        assertEquals(1, ProgressPreferences.getInstance().getLessonProgress());
        // The map opens and stays open past its tamper check.
        UnitMapActivity map = Robolectric.buildActivity(UnitMapActivity.class, shadowOf(intro).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        // 200 ms of looper time and a real 300 ms sleep, then one more idle, give the map's start
        // checks room to finish before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(map.isFinishing());
    }

    @Test
    public void refusedTokenClearsTheSessionAndTellsTheUser() throws Exception {
        MainActivity intro = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebActivity web = openWebLogin(intro);
        // A URL on the login page with a forged token in its fragment; the app must reject it
        // rather than sign in.
        navigate(web, System.getProperty("chipstone.oauth.login.url") + "#access_token=forged&expires_in=7200");

        // No session remains: the stored token is empty, the user sees tryagain, and the intro
        // neither closes nor starts another screen.
        assertEquals("", SessionStore.loadSession(intro).getToken());
        assertEquals(intro.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals("", UserPreferences.getInstance().getAccessToken());
    }

    /** The map of a signed-in user. */
    private static UnitMapActivity signedInMap() {
        // Saving a user and an access token directly puts the map in the signed-in state without
        // going through the login.
        User user = new User();
        user.setNickname("Ann");
        user.setLogin("ann1");
        user.setEngzoId("7");
        UserPreferences.getInstance().saveUser(user);
        UserPreferences.getInstance().setAccessToken("app-token");
        return Robolectric.buildActivity(UnitMapActivity.class).setup().get();
    }

    @Test
    public void infoShowsTheUserAndSignOutReturnsToTheIntro() throws Exception {
        UnitMapActivity map = signedInMap();
        map.findViewById(R.id.info_button).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        assertEquals("Ann", ((TextView) info.findViewById(R.id.user_name_text)).getText().toString());
        // Only the ending is checked, so any label text before the login is free to change.
        assertTrue(((TextView) info.findViewById(R.id.user_id_text)).getText().toString().endsWith("ann1"));
        assertTrue(((TextView) info.findViewById(R.id.version_text)).getText().toString().contains(info.getPackageManager().getPackageInfo(info.getPackageName(), 0).versionName));
        info.findViewById(R.id.back_btn).performClick();
        assertTrue(info.isFinishing());

        // Info is rebuilt from the same intent because the back press finished the first instance.
        info = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        info.findViewById(R.id.sign_out_btn).performClick();
        // Sign-out does not finish the map by itself; the map closes only once the info screen's
        // result is delivered back.
        assertFalse(map.isFinishing());
        assertEquals("", UserPreferences.getInstance().getAccessToken());
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
        // Delivers info's result code to the map as the system would on return.
        shadowOf(map).receiveResult(open, shadowOf(info).getResultCode(), null);
        assertTrue(map.isFinishing());
    }

    @Test
    public void settingsSwitchStoresAutoStop() {
        UnitMapActivity map = signedInMap();
        map.findViewById(R.id.setting_button).performClick();
        Activity settings = Robolectric.buildActivity(AppPreferenceActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        Switch autoStop = (Switch) settings.findViewById(R.id.auto_stop_switch);
        // Auto stop starts on, and one click turns it off in OtherPreferences.
        assertTrue(autoStop.isChecked());
        autoStop.performClick();
        assertFalse(OtherPreferences.getInstance().isAutoStop());
        settings.findViewById(R.id.back_btn).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Posts the body as UTF-8 with the given content type and returns the response body. Writing
     * output makes the connection a POST, and an error status makes getInputStream throw.
     */
    private static String post(String url, String type, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }
}
