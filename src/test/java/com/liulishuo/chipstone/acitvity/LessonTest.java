/*
 * Exercises the lesson screen for three kinds of lesson, each built as the app receives it: a
 * protobuf lesson plus small media files zipped together, that zip nested under assets in a
 * package added to the app's asset paths, and then imported by LessonDownloadTask. LessonActivity
 * is then launched with the extras the unit detail uses. setUp clears the app's singletons so each
 * test gets fresh storage and preferences, and installs media and microphone sources that every
 * test shares through the reads map. The click, idle and assertPlaying helpers drain the main
 * looper after each action, so the activity's posted work has run before assertions read views or
 * the player.
 */
package com.liulishuo.chipstone.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.protobuf.Chipstone.PBLesson;
import com.liulishuo.chipstone.protobuf.Chipstone.PBLesson.PBActivity;
import com.liulishuo.chipstone.protobuf.Chipstone.PBLesson.PBQuestion;
import com.liulishuo.chipstone.protobuf.Chipstone.PBLesson.PBSentence;
import com.liulishuo.chipstone.utilities.MediaController;
import com.liulishuo.chipstone.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core.DatabaseSession;
import app.core.LessonDownloadTask;
import app.core.OtherPreferences;
import app.core.ProgressCallback;
import app.core.ProgressPreferences;
import app.core.UserPreferences;

/** Lessons 1-3 run as the unit detail starts them, on lessons unpacked by LessonDownloadTask. */
@RunWith(RobolectricTestRunner.class)
public class LessonTest {
    /**
     * Read counters kept per AudioRecord, so each new recorder starts again with silence;
     * concurrent because recorders read on their own threads while the test thread sums the
     * counts.
     */
    private final Map<AudioRecord, AtomicInteger> reads = new ConcurrentHashMap<>();
    /**
     * Kept so a test can drive the lifecycle itself, as the first test does with destroy().
     */
    private ActivityController<LessonActivity> controller;
    private LessonActivity activity;

    @Before
    public void setUp() {
        // Setting each class's static "instance" to null drops singletons left by an earlier test,
        // so they are rebuilt against this test's application.
        for (Class<?> type : new Class<?>[]{DatabaseSession.class, ProgressPreferences.class, UserPreferences.class, OtherPreferences.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // Every data source reports a 500 ms duration and no preparation delay, so a track
        // completes within the one-second idle the video test allows.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The microphone hears 0.5 s of silence, 2 s of a 440 Hz tone, then silence (one read is 0.5 s).
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // Counts start at 1 per recorder: read 1 is silence, reads 2 to 5 are tone, and
                // read 6 onward is silence again; at 0.5 s per read that is the 0.5 s and 2 s
                // pattern described above.
                int read = reads.computeIfAbsent(record, r -> new AtomicInteger()).incrementAndGet();
                boolean tone = read > 1 && read <= 5;
                for (int i = 0; i < size / 2; i++) {
                    // Samples are 16-bit little-endian, so a request of size bytes holds size/2
                    // samples; sample i of a 440 Hz sine at a 16000 Hz rate is
                    // sin(2π·440·i/16000), scaled to 8000. Absolute-index puts leave the buffer's
                    // position untouched.
                    buffer.order(ByteOrder.LITTLE_ENDIAN).putShort(i * 2, (short) (tone ? 8000 * Math.sin(i * 2 * Math.PI * 440 / 16000) : 0));
                }
                // Reporting the whole request as filled means the recorder never sees a short
                // read.
                return size;
            }
        });
    }

    /** Unpacks the lesson as the unit detail does and opens it from its lesson button's extras. */
    private void open(int lessonIndex, PBLesson pb, String... files) throws Exception {
        // The inner zip holds the protobuf as pb_lesson.dat and each named media file with three
        // filler bytes; only the files' presence matters here.
        ByteArrayOutputStream lessonZip = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(lessonZip)) {
            zip.putNextEntry(new ZipEntry("pb_lesson.dat"));
            pb.writeTo(zip);
            for (String file : files) {
                zip.putNextEntry(new ZipEntry(file));
                zip.write(new byte[]{1, 2, 3});
            }
        }
        // The outer zip is written as an .apk in the cache directory and added as an asset path,
        // so the lesson zip becomes the asset unit/unit9_lessonN.zip with N = lessonIndex + 1; for
        // example, index 1 gives unit9_lesson2.zip.
        File pkg = new File(MyApplication.getInstance().getCacheDir(), "lesson" + lessonIndex + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            zip.putNextEntry(new ZipEntry("assets/unit/unit9_lesson" + (lessonIndex + 1) + ".zip"));
            zip.write(lessonZip.toByteArray());
        }
        // addAssetPath is not public AssetManager API, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod(MyApplication.getInstance().getAssets(), "addAssetPath",
                ClassParameter.from(String.class, pkg.getPath()));
        Lesson lesson = new Lesson();
        lesson.setResourceId("L" + lessonIndex);
        boolean[] done = {false};
        // Either onComplete or onReady ends the wait. onFailed is ignored, so a failed import only
        // shows up once the wait below has run out and later assertions fail.
        new LessonDownloadTask(8, lessonIndex, lesson, new ProgressCallback() {
            public void onFailed(int id) { }
            public void onProgress(int id, int percentage) { }
            public void onComplete(int id) { done[0] = true; }
            public void onReady(int id) { done[0] = true; }
        }).start();
        // At most 250 rounds of 20 ms, about 5 s of real time, idling the main looper each round
        // so callbacks the task posts there can run.
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            idle();
        }
        Unit unit = new Unit();
        unit.setResourceId("U1");
        unit.setIndex(0);
        Intent intent = new Intent(MyApplication.getInstance(), LessonActivity.class).putExtra("lesson", lesson)
                .putExtra("unit", unit).putExtra("lessonIndex", lessonIndex).putExtra("lessonMax", 3);
        // setup() takes the activity through create, start and resume; the idle after it lets
        // start-up posts run before the test looks at views.
        controller = Robolectric.buildActivity(LessonActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the click makes any work the click posted visible to the next assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private MediaController player() {
        return activity.getLessonMediaController();
    }

    private void assertPlaying(String url) {
        // The current URL is the failure message, and matching with contains() lets callers pass a
        // file name or a prefix such as "assets:chooseFeedback/good_".
        assertTrue(player().getUrl(), player().isPlaying() && player().getUrl().contains(url));
    }

    private void assertBackOnMap(int lessonProgress) {
        assertTrue(activity.isFinishing());
        // getNextStartedActivity removes the intent it returns, so this check can be made only
        // once per started activity.
        assertEquals(UnitMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The expected value is 1 after the lesson at index 0 and 2 after the lesson at index 1,
        // as the tests below pass it.
        assertEquals(lessonProgress, ProgressPreferences.getInstance().getLessonProgress());
    }

    /** The host's part: the video view's surface comes up. */
    private void surfaceCreated() {
        // The holder's callbacks are those registered by the VideoView; calling surfaceCreated on
        // each is what the window would do when the surface appears.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf((VideoView) activity.findViewById(R.id.video_view))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static PBActivity.Builder sentence(String id, String text) {
        // Lesson 3 reuses this builder and keeps only its sentence through getSentence(); the
        // activity id is the sentence id with an "a" prefix.
        return PBActivity.newBuilder().setResourceId("a" + id).setSentence(PBSentence.newBuilder().setResourceId(id).setText(text).setSpokenText(text));
    }

    private static PBActivity.Builder question(String id, String title, String file, String right, String wrong) {
        // The correct answer is the id of the first option (id + "r"), so choice A is always right
        // and choice B always wrong, as the lesson 2 test relies on.
        return PBActivity.newBuilder().setResourceId("a" + id).setQuestion(PBQuestion.newBuilder().setResourceId(id).setTitle(title)
                .setFileName(file).setCorrectAnswer(id + "r")
                .addOptions(PBQuestion.PBQuestionOption.newBuilder().setResourceId(id + "r").setName(right))
                .addOptions(PBQuestion.PBQuestionOption.newBuilder().setResourceId(id + "w").setName(wrong)));
    }

    @Test
    public void lesson1PlaysVideoThenAudioNarrationAndReturnsToTheMap() throws Exception {
        // The narrate of type 1 is driven through the video surface and the one of type 2 through
        // audio_view, as the steps below show.
        open(0, PBLesson.newBuilder()
                .addActivities(PBActivity.newBuilder().setResourceId("a0")
                        .setNarrate(PBLesson.PBNarrate.newBuilder().setResourceId("n0").setFileName("intro.mp4").setType(1).setDesc("Watch")))
                .addActivities(PBActivity.newBuilder().setResourceId("a1")
                        .setNarrate(PBLesson.PBNarrate.newBuilder().setResourceId("n1").setFileName("intro.mp3").setType(2).setDesc("Listen")))
                .build(), "intro.mp4", "intro.mp3");
        // "1/2" reads as the first of the lesson's two activities.
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.progress_text)).getText().toString());
        // Next stays disabled until the video has completed.
        assertFalse(activity.findViewById(R.id.next_text).isEnabled());
        // The surface comes up; the video prepares, plays through and completes.
        surfaceCreated();
        // One second of looper time covers the 500 ms media duration set in setUp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.findViewById(R.id.next_text).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_btn).getVisibility());

        click(R.id.next_text);
        assertEquals("Listen", ((TextView) activity.findViewById(R.id.audio_desc)).getText().toString());
        assertPlaying("intro.mp3");
        // audio_view toggles playback: the first tap pauses and the second resumes the same track.
        click(R.id.audio_view);
        assertFalse(player().isPlaying());
        click(R.id.audio_view);
        assertPlaying("intro.mp3");

        click(R.id.next_text);
        assertBackOnMap(1);
        // Loading a track again and again leaves no file open.
        int openFiles = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            player().setData(MyApplication.getInstance().getLessonPath("L0", "intro.mp3"));
        }
        assertTrue(new File("/proc/self/fd").list().length < openFiles + 25);
        // The closed lesson releases its player, and the player's progress thread ends.
        ScheduledThreadPoolExecutor progressThread = ReflectionHelpers.getField(player(), "executor");
        controller.destroy();
        assertTrue(progressThread.awaitTermination(1, TimeUnit.SECONDS));
    }

    @Test
    public void lesson1VideoThatCannotBeOpenedSaysSoAndLetsTheUserGoOn() throws Exception {
        // The video is missing from the lesson's package, so the player cannot open it.
        String video = MyApplication.getInstance().getLessonPath("L0", "intro.mp4");
        // The exception is registered for exactly the data source the player will be given, so
        // opening it throws; the path has to be what getLessonPath returns for "L0" and
        // "intro.mp4".
        ShadowMediaPlayer.addException(DataSource.toDataSource(MyApplication.getInstance(), Uri.parse(video)), new FileNotFoundException(video));
        // No file names are passed, so intro.mp4 is not in the lesson package.
        open(0, PBLesson.newBuilder().addActivities(PBActivity.newBuilder().setResourceId("a0")
                .setNarrate(PBLesson.PBNarrate.newBuilder().setResourceId("n0").setFileName("intro.mp4").setType(1).setDesc("Watch"))).build());
        surfaceCreated();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This video cannot be played.", shadowOf(dialog).getMessage().toString());
        // Tapping the positive button dismisses the dialog, and next must then be enabled so the
        // lesson can go on without the video.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.next_text).isEnabled());
    }

    @Test
    public void lesson2RecordsAWordThenAnswersListeningAndTextChoices() throws Exception {
        // Three activities: a word to record, a listening question with its own audio file, and a
        // text question with an empty file name.
        open(1, PBLesson.newBuilder().addActivities(sentence("s1", "Hello"))
                .addActivities(question("q1", "llsword", "q1.mp3", "cat", "cap"))
                .addActivities(question("q2", "What is a cat?", "", "an animal", "a car"))
                .build(), "s1.mp3", "q1.mp3");
        // Word recording: the reference plays; a tap records, a second tap (once the word is said) ends the take, which is scored.
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.word_title)).getText().toString());
        assertPlaying("s1.mp3");
        click(R.id.audio_recorder);
        // Waits until the recorders together have made at least 6 reads (silence, four reads of
        // tone, then silence again), so the word has been heard and followed by silence before the
        // second tap; there is no idle because the recorder reads on its own thread.
        for (int i = 0; i < 250 && reads.values().stream().mapToInt(AtomicInteger::get).sum() < 6; i++) {
            Thread.sleep(20);
        }
        click(R.id.audio_recorder);
        TextView feedback = (TextView) activity.findViewById(R.id.feedback_view);
        // Either of the two high-score phrases is accepted, and the actual text is the failure
        // message.
        assertTrue(feedback.getText().toString(), feedback.getText().toString().matches("Excellent!|Great pronunciation!"));
        assertPlaying("assets:scoreFeedback/high_");
        click(R.id.user_player);
        assertPlaying(".flac");
        // A FLAC file begins with the four ASCII bytes "fLaC", so this shows the take was written
        // as FLAC.
        assertEquals("fLaC", new String(Files.readAllBytes(new File(player().getUrl()).toPath()), 0, 4, "US-ASCII"));

        // Listening choice: the question plays; the right answer plays the good feedback and locks the choices.
        click(R.id.next_text);
        assertPlaying("q1.mp3");
        // Choice A is the right answer by the way question() builds options.
        click(R.id.choiceA_view);
        assertPlaying("assets:chooseFeedback/good_");
        // Once an answer is chosen the choices are locked, so B is disabled.
        assertFalse(activity.findViewById(R.id.choiceB_view).isEnabled());

        // Text choice: a wrong answer plays the bad feedback.
        click(R.id.next_text);
        assertEquals("What is a cat?", ((TextView) activity.findViewById(R.id.question_desc)).getText().toString());
        // Choice B is the wrong option by construction.
        click(R.id.choiceB_view);
        assertPlaying("assets:chooseFeedback/bad_");
        assertTrue(activity.findViewById(R.id.next_text).isEnabled());

        click(R.id.next_text);
        assertBackOnMap(2);
    }

    @Test
    public void lesson3RecordsTheQuizSentencesThenOpensThePreview() throws Exception {
        // Lesson 3 is a single quiz activity holding two sentences, s2 and s3.
        open(2, PBLesson.newBuilder().addActivities(PBActivity.newBuilder().setResourceId("a0")
                .setQuiz(PBLesson.PBQuiz.newBuilder().setResourceId("z1")
                        .addSentences(sentence("s2", "How are you").getSentence())
                        .addSentences(sentence("s3", "Fine thanks").getSentence()))).build(), "s2.mp3", "s3.mp3");
        for (String text : new String[]{"How are you", "Fine thanks"}) {
            assertEquals(text, ((TextView) activity.findViewById(R.id.sentence_title)).getText().toString());
            // The recorder stops by itself once the speech is followed by silence.
            click(R.id.audio_recorder);
            // No second tap here: the loop waits up to about 5 s, idling, for next to become
            // enabled, which happens once the recorder has stopped after the tone gave way to
            // silence.
            for (int i = 0; i < 250 && !activity.findViewById(R.id.next_text).isEnabled(); i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(View.VISIBLE, activity.findViewById(R.id.feedback_view).getVisibility());
            click(R.id.next_text);
        }
        assertTrue(activity.isFinishing());
        // Finishing lesson 3 opens the quiz preview with the quiz as a serializable extra, whose
        // first sentence must be s2.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizPreviewActivity.class.getName(), preview.getComponent().getClassName());
        Quiz quiz = (Quiz) preview.getSerializableExtra("quiz");
        assertEquals("s2", quiz.getSentences().get(0).getResourceId());
    }
}
