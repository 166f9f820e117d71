/*
 * Tests the upload of saved recordings and of learning progress against the shared replacement
 * server. setUp resets the preference and database singletons, the request queue and the upload
 * cache, marks the app as in the background, connects Wi-Fi and stores a token from a real token
 * exchange. A recording is saved as its file plus a database row. Going to the background or a
 * connectivity change makes the app start SyncUserAudioService, and runStartedSyncs plays those
 * starts one by one on the service's own looper, since one run can start the next. The asserts
 * then read what the server stored and what is left on the device.
 */
package com.liulishuo.chipstone.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.liulishuo.chipstone.acitvity.MainActivity;
import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.UserAudio;
import com.liulishuo.chipstone.protobuf.UserAudio.PBUserAudio;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import app.core.ApiUrls;
import app.core.AudioSyncCallback;
import app.core.DatabaseSession;
import app.core.JsonHelper;
import app.core.MediaTypes;
import app.core.ProgressPreferences;
import app.core.RequestQueueProvider;
import app.core.UploadRequest;
import app.core.UserAudioDao;
import app.core.UserPreferences;
import stubs.ReplacementServer;

/** Saved recordings uploaded by SyncUserAudioService, and the progress upload, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SyncTest {
    /**
     * Same shared server as the unit map tests; a failure to start it becomes an initialisation
     * error.
     */
    private static final ReplacementServer SERVER;

    static {
        try {
            SERVER = ReplacementServer.shared();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Application app;
    private ShadowConnectivityManager network;
    private NetworkInfo wifi;

    @Before
    public void setUp() throws Exception {
        // Static state is cleared before the lazy application is first fetched below.
        for (Class<?> type : new Class<?>[]{DatabaseSession.class, UserPreferences.class, ProgressPreferences.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // The request queue and the static upload cache are emptied too, or entries from an
        // earlier test would remain.
        ReflectionHelpers.setStaticField(RequestQueueProvider.class, "queue", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(UploadRequest.class, "cache")).clear();
        MyApplication.setBackground(); // no screen is shown yet in this test
        app = RuntimeEnvironment.getApplication();
        network = shadowOf(app.getSystemService(ConnectivityManager.class));
        // A connected Wi-Fi network, set both as the active network and as the TYPE_WIFI entry;
        // one test later removes only the TYPE_WIFI entry.
        wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        network.setActiveNetworkInfo(wifi);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // The token is stored last, once UserPreferences has been reset.
        UserPreferences.getInstance().setAccessToken(signIn());
    }

    /** The web login's token exchanged at the server, as the sign-in screen does; gives the app token. */
    private static String signIn() throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(SERVER.url() + "/oauth/token").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            // The body carries the server's sign-in result for the fixed id sync-test rather than
            // the device's own id.
            out.write(("{\"oauthToken\":\"" + SERVER.signIn("sync-test") + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return JsonHelper.getMapper().readTree(post.getInputStream()).get("accessToken").asText();
    }

    /** A recording as the quiz result screen saves it: its audio file and its row. */
    private UserAudio saveRecording(long resourceId) throws Exception {
        // The audio is plain text, "audio <id>", so the uploaded copy can be compared as UTF-8
        // later.
        File file = new File(app.getFilesDir(), resourceId + ".flac");
        Files.write(file.toPath(), ("audio " + resourceId).getBytes(StandardCharsets.UTF_8));
        UserAudio audio = new UserAudio();
        audio.setResourceId(resourceId);
        audio.setAudioUrl(file.getPath());
        // The user id is "u" plus the resource id, which names the upload folder on the server,
        // e.g. u101.
        audio.setUser_id("u" + resourceId);
        audio.setUnit_id("unit1");
        audio.setLesson_id("lesson3");
        audio.setSentence_id("s7");
        audio.setActivity_id("a2");
        audio.setApp_id("app9");
        audio.setSpoken_text("How are you");
        audio.setScore(80);
        // subscribe() runs the insert; this row is what the service later finds and deletes.
        UserAudioDao.getInstance().createAsync(audio).subscribe();
        return audio;
    }

    /** Runs, as the host does, each start of the service the app asked for (the ones they ask for too); gives how many ran. */
    private int runStartedSyncs() {
        int runs = 0;
        // Takes started-service intents in order; a run may start another, which the loop picks up
        // next, and 20 caps the runs if starts never stop.
        for (Intent intent; runs < 20 && (intent = shadowOf(app).getNextStartedService()) != null; runs++) {
            ServiceController<SyncUserAudioService> service = Robolectric.buildService(SyncUserAudioService.class, intent)
                    .create().startCommand(0, runs + 1);
            // The work runs on the service's own looper, read from its mServiceLooper field, so
            // idling that looper finishes the start before destroy().
            shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
            service.destroy();
        }
        return runs;
    }

    private static File tmpDir() {
        return new File(MyApplication.getInstance().getTmpDir());
    }

    @Test
    public void recordingIsUploadedWhenTheAppGoesToTheBackground() throws Exception {
        UserAudio audio = saveRecording(101);
        // Pausing and stopping the only activity puts the app in the background, which starts a
        // sync.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();

        assertEquals(2, runStartedSyncs()); // the upload, then a pass that finds no more rows
        assertNull(UserAudioDao.getInstance().getLastUserAudio());
        // After the upload, the row, the local audio and every temporary file are gone.
        assertFalse(new File(audio.getAudioUrl()).exists());
        assertEquals(0, tmpDir().list().length);

        // The server files uploads under today's date as yyyyMMdd, then _users and the user id.
        String folder = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_users/u101";
        // uploadDir is read from the server by reflection to list what landed in that folder.
        String[] names = new File((File) ReflectionHelpers.getField(SERVER, "uploadDir"), folder).list();
        assertEquals(1, names.length);
        // The stored file is a PBUserAudio message holding the recording's bytes and the saved
        // row's fields.
        PBUserAudio stored = PBUserAudio.parseFrom(SERVER.uploaded(folder + "/" + names[0]));
        assertEquals("audio 101", stored.getAudio().getAudioData().toStringUtf8());
        assertEquals("s7", stored.getSentence().getSentenceId());
        assertEquals("unit1", stored.getSentence().getUnitId());
        assertEquals("app9", stored.getAppId());
        assertEquals("u101", stored.getUser().getUserId());
    }

    @Test
    public void fifthFailedUploadDropsTheRecording() throws Exception {
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); // a device without Wi-Fi
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Without Wi-Fi, the connectivity broadcast starts no sync.
        assertNull(shadowOf(app).getNextStartedService());

        UserPreferences.getInstance().setAccessToken(""); // signed out: the server gives no upload token
        UserAudio audio = saveRecording(202);
        // Wi-Fi is back, so the next broadcast starts one.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, runStartedSyncs()); // five failed attempts, each starting one more, then no rows
        // The fifth failure drops the row and deletes the audio even though nothing was uploaded.
        assertNull(UserAudioDao.getInstance().getLastUserAudio());
        assertFalse(new File(audio.getAudioUrl()).exists());
        assertEquals(0, tmpDir().list().length);
    }

    @Test
    public void existingKeyCountsAsUploaded() throws Exception {
        UserAudio audio = saveRecording(303);
        SyncUserAudioService service = Robolectric.buildService(SyncUserAudioService.class).create().get();
        // writeProtoFile writes this recording's message and returns its path, which both uploads
        // send.
        String path = service.writeProtoFile(audio);
        String key = "earlier_users/u303/" + MediaTypes.getFileName(path);
        // The first upload, with no callback, stores the file under the key so the key already
        // exists for the second.
        new UploadRequest().upload(path, key, "example-bucket", false, true);
        byte[] first = SERVER.uploaded(key);
        assertNotNull(first);

        UploadRequest again = new UploadRequest();
        // This time AudioSyncCallback handles the answer, holding the service, recording and
        // message path it cleans up.
        again.setCallback(new AudioSyncCallback(service, audio, path));
        again.upload(path, key, "example-bucket", false, true); // the store answers 614

        // The stored bytes stay the first upload's, yet the row, audio and message file are
        // removed as after a success.
        assertArrayEquals(first, SERVER.uploaded(key));
        assertNull(UserAudioDao.getInstance().getLastUserAudio());
        assertFalse(new File(audio.getAudioUrl()).exists());
        assertFalse(new File(path).exists());
        // The callback started one more sync, which found no rows.
        assertEquals(1, runStartedSyncs());
    }

    @Test
    public void unitMapSendsPendingProgress() throws Exception {
        ProgressPreferences progress = ProgressPreferences.getInstance();
        progress.setUnitProgress(2);
        progress.setLessonProgress(1);
        // hasUploaded false marks the progress as not yet sent, which the map picks up when it
        // starts.
        progress.setHasUploaded(false);

        Robolectric.buildActivity(UnitMapActivity.class).setup();
        // The same polling as waitFor in the map tests: up to 250 rounds of 20 ms, about 5 s, with
        // the main looper idled each round.
        for (int i = 0; i < 250 && !progress.hasUploaded(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(progress.hasUploaded());
        // progressUrl() is read back with a plain GET to see what the server kept.
        JsonNode stored = JsonHelper.getMapper().readTree(new URL(ApiUrls.progressUrl()).openStream());
        assertEquals(2, stored.get("unitProgress").asInt());
        assertEquals(1, stored.get("lessonProgress").asInt());
    }
}
