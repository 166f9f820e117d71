/*
 * Covers the quiz at the end of a lesson: the preview screen, the quiz screen that alternates
 * played lines with the user's recorded takes, and the result screen that scores, replays and
 * stores those takes. setUp resets the singletons and QuizResultActivity's static fail-streak
 * fields, sets up media and microphone sources, then imports a four-line quiz through
 * LessonDownloadTask and reads it back from ContentRepository, so every test starts from the same
 * stored quiz. Screens are opened with the intents their own static launch methods build, captured
 * by launched(). runUntil() is the shared wait that advances real threads and the main looper
 * until a condition holds.
 */
package com.liulishuo.chipstone.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.base.BaseActivity;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.model.UserAudio;
import com.liulishuo.chipstone.protobuf.Chipstone.PBLesson;
import com.liulishuo.chipstone.utilities.MediaController;
import com.liulishuo.chipstone.widget.QuizLayout;
import com.liulishuo.chipstone.widget.ReportView;
import com.liulishuo.engzo.jni.FLACStreamEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core.ContentRepository;
import app.core.DatabaseSession;
import app.core.LessonDownloadTask;
import app.core.ProgressCallback;
import app.core.ProgressPreferences;
import app.core.UserAudioDao;

/** Lesson 3's quiz: preview, the two role passes with recorded takes, and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The quiz's four lines; each gets the sentence id s0 to s3 and a file s<i>.mp3, and the count
     * also sets the expected list size, stored takes and bytes played.
     */
    private static final String[] LINES = {"Hello there", "Hi how are you", "Fine thanks", "See you soon"};
    private Quiz quiz;
    private Unit unit;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(DatabaseSession.class, "instance", null);
        ReflectionHelpers.setStaticField(ProgressPreferences.class, "instance", null);
        // consecutiveFailCount and lastResourceId are static, so they would otherwise carry over
        // between tests; resetting them keeps the three-fails test from counting earlier failures.
        ReflectionHelpers.setStaticField(QuizResultActivity.class, "consecutiveFailCount", 0);
        ReflectionHelpers.setStaticField(QuizResultActivity.class, "lastResourceId", "");
        // Every track lasts 400 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(400, 0));
        // Each take: a short pause, the voice, then a pause that lets the end-pointer stop it.
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> takes = new ConcurrentHashMap<>();
        // computeIfAbsent gives each AudioRecord its own source, so every recorder's read count
        // starts at zero.
        ShadowAudioRecord.setSourceProvider(record -> takes.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            private int reads;

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                ByteBuffer out = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                // The pre-increment makes the first read number 1, so reads 5 to 19 (15 reads)
                // carry the loud level 8000 and all others the quiet level 30.
                int level = ++reads > 4 && reads < 20 ? 8000 : 30;
                for (int i = 0; i < size / 2; i++) {
                    // Writing through a little-endian duplicate leaves the caller's buffer
                    // position and byte order unchanged.
                    out.putShort(2 * i, (short) (level * Math.sin(i * 0.17)));
                }
                try {
                    // The 5 ms pause per read makes a take span real time; an interrupt ends the
                    // pause early and the flag is set again for the recording thread to see.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        }));
        importLesson();
        // The import stored the quiz under "L3", and the test keeps the first queried activity's
        // quiz.
        quiz = ContentRepository.getInstance().queryActivities("L3", 5, null, null).get(0).getQuiz();
        unit = new Unit();
        unit.setResourceId("U1");
        unit.setName("Greetings");
        unit.setIndex(0);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /** Lesson 3 of unit 1 with its quiz, unpacked from a bundled zip by the app's import task. */
    private void importLesson() throws Exception {
        // Sentences s0 to s3 carry the line as both text and spoken text, with translated text t0
        // to t3.
        PBLesson.PBQuiz.Builder pbQuiz = PBLesson.PBQuiz.newBuilder().setResourceId("z1");
        for (int i = 0; i < LINES.length; i++) {
            pbQuiz.addSentences(PBLesson.PBSentence.newBuilder().setResourceId("s" + i).setText(LINES[i])
                    .setSpokenText(LINES[i]).setTranslatedText("t" + i));
        }
        ByteArrayOutputStream lessonZip = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(lessonZip)) {
            zip.putNextEntry(new ZipEntry("pb_lesson.dat"));
            PBLesson.newBuilder().addActivities(PBLesson.PBActivity.newBuilder().setResourceId("a1").setQuiz(pbQuiz))
                    .build().writeTo(zip);
            for (int i = 0; i < LINES.length; i++) {
                zip.putNextEntry(new ZipEntry("s" + i + ".mp3"));
                zip.write(new byte[]{1, 2, 3});
            }
        }
        File pkg = new File(MyApplication.getInstance().getCacheDir(), "lesson3.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            // The lesson zip is exposed as the asset unit/unit1_lesson3.zip once the package is
            // added to the asset paths.
            zip.putNextEntry(new ZipEntry("assets/unit/unit1_lesson3.zip"));
            zip.write(lessonZip.toByteArray());
        }
        ReflectionHelpers.callInstanceMethod(MyApplication.getInstance().getAssets(), "addAssetPath",
                ClassParameter.from(String.class, pkg.getPath()));
        Lesson lesson = new Lesson();
        lesson.setResourceId("L3");
        final boolean[] done = {false};
        // Only onReady ends the wait here, while LessonTest also accepts onComplete.
        new LessonDownloadTask(0, 2, lesson, new ProgressCallback() {
            public void onFailed(int id) { }
            public void onProgress(int id, int percentage) { }
            public void onComplete(int id) { }
            public void onReady(int id) { done[0] = true; }
        }).start();
        // If the import never reports ready, runUntil's final assertion fails the setup.
        runUntil(() -> done[0]);
    }

    /** Lets the main looper and the app's own threads run until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 3000 rounds of 2 ms real sleep and 20 ms of looper time: about 6 s of real time
        // but 60 s on the looper's clock, so delays and animations pass quickly while the app's
        // threads still get real time to run.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked once more after the loop, so running out of rounds fails the
        // test here instead of in a later, less clear assertion.
        assertTrue(condition.getAsBoolean());
    }

    /** The intent a screen's own launcher starts, called from the screen before it. */
    private static Intent launched(Consumer<BaseActivity> launcher) {
        // A bare BaseActivity makes the launch call, so the intent carries exactly the extras the
        // screen's own launcher sets; getNextStartedActivity captures it without starting
        // anything.
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        launcher.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void previewListsLinesStartsQuizAndConfirmsLeaving() {
        QuizPreviewActivity preview = Robolectric.buildActivity(QuizPreviewActivity.class,
                launched(a -> QuizPreviewActivity.launch(a, unit, "L3", quiz)))
                .setup().get();
        ListView list = (ListView) preview.findViewById(R.id.quiz_list);
        // One row per quiz line; the row at position 1 shows the second line.
        assertEquals(LINES.length, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(LINES[1], ((TextView) row.findViewById(R.id.quiz_title)).getText().toString());

        preview.findViewById(R.id.quiz_start).performClick();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("z1", ((Quiz) next.getSerializableExtra("quiz")).getResourceId());

        // Back asks first: the dialog appears and the preview stays open until its negative button
        // is pressed.
        preview.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(preview.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());

        // A child that unwinds the stack with result code 1 closes the preview without asking.
        QuizPreviewActivity second = Robolectric.buildActivity(QuizPreviewActivity.class,
                launched(a -> QuizPreviewActivity.launch(a, unit, "L3", quiz)))
                .setup().get();
        ShadowAlertDialog.reset();
        // A result with code 1 for the earlier start intent must finish the preview without
        // showing any dialog, which the reset above lets the test check.
        shadowOf(second).receiveResult(next, 1, null);
        assertTrue(second.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void quizPlaysLinesRecordsTakesAndOpensTheResult() throws Exception {
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class,
                launched(a -> QuizActivity.launch(a, unit, "L3", quiz))).setup().get();
        View stopView = activity.findViewById(R.id.stop_view);

        // The app's first line plays with the progress ring on its avatar; pause, then continue.
        View ring = activity.findViewById(R.id.quiz_layout).findViewById(R.id.avatar_progress);
        // Waits until the avatar ring is shown and its private "progress" field has risen above
        // zero, so the first line is playing before the pause.
        runUntil(() -> ring.getVisibility() == View.VISIBLE && (int) ReflectionHelpers.getField(ring, "progress") > 0);
        activity.findViewById(R.id.stop_btn).performClick();
        assertEquals(View.VISIBLE, stopView.getVisibility());
        assertFalse(QuizActivity.getMediaController(activity).isPlaying());
        activity.findViewById(R.id.quiz_continue).performClick();
        assertEquals(View.GONE, stopView.getVisibility());
        assertEquals(quiz.getSentences().get(0).getAudioUrl(), QuizActivity.getMediaController(activity).getUrl());

        // The user's first take: the begin cue, recording with the volume meter, stopped by a tap.
        runUntil(() -> QuizActivity.getRecorder(activity) != null && QuizActivity.getRecorder(activity).isRecording());
        View recorderSuit = activity.findViewById(R.id.audio_recorder);
        View meter = recorderSuit.findViewById(R.id.record_roundBar);
        // The meter's private "progress" rises once the louder reads arrive, from read 5 onward.
        runUntil(() -> (int) ReflectionHelpers.getField(meter, "progress") > 0);
        recorderSuit.performClick();
        // The tap stops and releases the recorder, and the player switches to the over.mp3 asset.
        assertNull(QuizActivity.getRecorder(activity));
        assertEquals("assets:over.mp3", QuizActivity.getMediaController(activity).getUrl());

        // Restart from the pause overlay begins pass A again at the first line.
        MediaController player = QuizActivity.getMediaController(activity);
        runUntil(() -> quiz.getSentences().get(2).getAudioUrl().equals(player.getUrl()));
        activity.findViewById(R.id.stop_btn).performClick();
        activity.findViewById(R.id.quiz_replay).performClick();
        runUntil(() -> player.isPlaying());
        assertEquals(quiz.getSentences().get(0).getAudioUrl(), player.getUrl());

        // The other takes stop by themselves (auto-stop); pass B follows the exchange countdown.
        View exchange = activity.findViewById(R.id.quiz_exchange);
        // The exchange view being shown while a recorder exists marks pass B recording; the first
        // countdown view has faded to alpha 0 by then.
        runUntil(() -> exchange.getVisibility() == View.VISIBLE && QuizActivity.getRecorder(activity) != null);
        assertEquals(0f, activity.findViewById(R.id.quiz_countdown_1).getAlpha(), 0f);
        // peek does not remove the intent, so the next line can still take it.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        // Every take scores 100, and each line's detail text carries the green font tag with
        // colour #3ec702.
        assertEquals(100, result.getIntExtra("score", 0));
        for (Sentence sentence : ((Quiz) result.getSerializableExtra("quiz")).getSentences()) {
            assertEquals(100, sentence.getScore());
            assertTrue(sentence.getDetailText().contains("<font color=\"#3ec702\">"));
            assertEquals(100, sentence.getUserAudio().getScore());
            // Each line's stored take must be a file with content.
            assertTrue(new File(sentence.getUserAudio().getAudioUrl()).length() > 0);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quizLayoutBelowABarKeepsItsLinesInItsOwnFrame() {
        // Placed 100 px down in its parent (below a bar): the lines' container fills the layout's own
        // frame, from whose top the speak-first hint is placed.
        FrameLayout parent = new FrameLayout(MyApplication.getInstance());
        QuizLayout layout = new QuizLayout(MyApplication.getInstance());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = 100;
        parent.addView(layout, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
        assertEquals(0, layout.getChildAt(0).getTop());
        assertEquals(layout.getHeight(), layout.getChildAt(0).getBottom());
    }

    /** The quiz as the quiz screen hands it over: every line scored, recorded and given its UserAudio. */
    private Intent resultIntent(int score) throws Exception {
        for (Sentence sentence : quiz.getSentences()) {
            // Each line gets a new record path under "L3", and its directory is created before the
            // encoder opens the file.
            sentence.generateNewRecordUrl("L3");
            new File(sentence.getRecordUrl()).getParentFile().mkdirs();
            // 16000 Hz, mono, 16-bit: 3200 samples × 2 bytes = 6400 bytes, a 0.2 s take.
            FLACStreamEncoder encoder = new FLACStreamEncoder(sentence.getRecordUrl(), 16000, 1, 16);
            ByteBuffer pcm = ByteBuffer.allocateDirect(6400).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < 3200; i++) {
                pcm.putShort((short) (8000 * Math.sin(i * 0.17)));
            }
            // Rewinding after the puts lets the encoder read the 6400 bytes from position 0.
            pcm.rewind();
            encoder.write(pcm, 6400);
            encoder.release();
            UserAudio audio = new UserAudio();
            // UserAudio ids run 1 to 4 from each line's position in the quiz.
            audio.setResourceId(quiz.getSentences().indexOf(sentence) + 1);
            audio.setAudioUrl(sentence.getRecordUrl());
            sentence.setScore(score);
            sentence.setDetailText(sentence.getText());
            sentence.setUserAudio(audio);
        }
        // The intent is the one QuizResultActivity.start builds for this unit, lesson and score.
        return launched(a -> QuizResultActivity.start(a, unit, "L3", quiz, score));
    }

    @Test
    public void passAdvancesProgressReplaysTakesAndSavesThemOnComplete() throws Exception {
        // Starting from unit progress 0, a score of 90 must raise it to 1 as soon as the result
        // screen is created.
        ProgressPreferences.getInstance().setUnitProgress(0);
        QuizResultActivity result = Robolectric.buildActivity(QuizResultActivity.class, resultIntent(90)).setup().get();
        assertEquals(1, ProgressPreferences.getInstance().getUnitProgress());
        assertEquals(result.getString(R.string.quizResultActivity_passed),
                ((TextView) result.findViewById(R.id.quiz_result_text)).getText().toString());

        // A report row plays the user's own FLAC through the decoder into the audio track.
        AtomicInteger written = new AtomicInteger();
        // The listener counts PCM bytes written to any AudioTrack; one row's decoded take comes to
        // 6400 bytes.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.addAndGet(data.length));
        ReportView[] rows = QuizResultActivity.getReportViews(result);
        // The rows show once the screen's animations have run (the report slides in at 3.2 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(rows[0].isShown());
        rows[0].performClick();
        // A row reports PLAY right after the click and STOP once its take has finished.
        assertEquals(ReportView.PlayStatus.PLAY, rows[0].getStatus());
        runUntil(() -> rows[0].getStatus() == ReportView.PlayStatus.STOP);
        assertEquals(6400, written.get());

        // Play all goes through every row in turn.
        View playAll = result.findViewById(R.id.playall_view);
        playAll.performClick();
        assertTrue(playAll.isSelected());
        runUntil(() -> !playAll.isSelected());
        // Play all adds one 6400-byte take per line to the row played before: 6400 × (1 + 4) =
        // 32000 bytes.
        assertEquals(6400 * (1 + LINES.length), written.get());

        // By now the result text's animation has ended at full scale.
        assertEquals(1f, result.findViewById(R.id.quiz_result_text).getScaleX(), 0f);
        result.findViewById(R.id.quiz_result_complete).performClick();
        Intent map = shadowOf(result).getNextStartedActivity();
        assertEquals(UnitMapActivity.class.getName(), map.getComponent().getClassName());
        // Completing opens the map with the unit-complete animation flag and finishes the result
        // screen.
        assertTrue(map.getBooleanExtra("showUnitCompleteAnimation", false));
        assertTrue(result.isFinishing());
        // The takes are saved off the main thread, so the test waits until the UserAudio table
        // holds exactly one row per line.
        runUntil(() -> DatabaseSession.getInstance().query(UserAudio.class, UserAudioDao.getInstance(), null, null).length
                == LINES.length);
    }

    @Test
    public void failKeepsProgressAndOffersExit() throws Exception {
        ProgressPreferences.getInstance().setUnitProgress(0);
        // A score of 40 leaves unit progress at 0, and the complete button is hidden.
        QuizResultActivity result = Robolectric.buildActivity(QuizResultActivity.class, resultIntent(40)).setup().get();
        assertEquals(0, ProgressPreferences.getInstance().getUnitProgress());
        assertEquals(result.getString(R.string.quizResultActivity_failed),
                ((TextView) result.findViewById(R.id.quiz_result_text)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.quiz_result_complete).getVisibility());
        assertEquals("失败", QuizResultActivity.getResultStatus(result));

        // Exit opens the map for the same unit, U1.
        result.findViewById(R.id.quiz_result_exit).performClick();
        Intent map = shadowOf(result).getNextStartedActivity();
        assertEquals(UnitMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("U1", ((Unit) map.getSerializableExtra("unit")).getResourceId());
    }

    @Test
    public void thirdFailInARowEncouragesAndPasses() throws Exception {
        ProgressPreferences.getInstance().setUnitProgress(0);
        // Each attempt opens a new result screen with 30 for the same quiz; with the streak reset
        // in setUp, attempts 1 and 2 show the failed text and keep progress 0, and attempt 3 shows
        // the encourage text and sets progress to 1.
        for (int attempt = 1; attempt <= 3; attempt++) {
            QuizResultActivity result = Robolectric.buildActivity(QuizResultActivity.class, resultIntent(30)).setup().get();
            String text = ((TextView) result.findViewById(R.id.quiz_result_text)).getText().toString();
            assertEquals(result.getString(attempt < 3 ? R.string.quizResultActivity_failed
                    : R.string.quizResultActivity_encourage), text);
            assertEquals(attempt < 3 ? 0 : 1, ProgressPreferences.getInstance().getUnitProgress());
        }
    }
}
