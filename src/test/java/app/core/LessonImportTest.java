/*
 * Drives LessonDownloadTask end to end under Robolectric. A lesson protobuf is zipped with its
 * media, wrapped in an asset package added to the app's AssetManager, imported for one unit, then
 * read back through LessonDao and ContentRepository. A second case gives the task a unit with no
 * bundled zip and expects the failure callback. Both cases run through runTask, which reports back
 * in the outcome field.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Question;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.protobuf.Chipstone.PBLesson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A bundled lesson zip is unpacked and stored by LessonDownloadTask/LessonParser and read back by ContentRepository. */
@RunWith(RobolectricTestRunner.class)
public class LessonImportTest {
    /**
     * A single-element array so the anonymous callback can write it; -1 means no answer yet, 1
     * ready, 0 failed.
     */
    private final int[] outcome = {-1};

    @Before
    public void setUp() {
        // Drops the cached database session so this test opens one against its own application
        // instead of reusing an earlier test's.
        ReflectionHelpers.setStaticField(DatabaseSession.class, "instance", null);
    }

    /** Runs the bundled-lesson task for lesson 1 of a unit; 1 = done, 0 = failed. */
    private void runTask(int unitIndex) throws Exception {
        Lesson lesson = new Lesson();
        lesson.setResourceId("L1");
        // Only onFailed and onReady write the outcome, so the test waits for onReady, not
        // onComplete.
        new LessonDownloadTask(unitIndex, 0, lesson, new ProgressCallback() {
            public void onFailed(int id) { outcome[0] = 0; }
            public void onProgress(int id, int percentage) { }
            public void onComplete(int id) { }
            public void onReady(int id) { outcome[0] = 1; }
        }).start();
        // Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each round so
        // callbacks posted there run. On timeout it returns silently and leaves outcome at -1 for
        // the assertion to catch.
        for (int i = 0; i < 250 && outcome[0] < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void importedLessonReadsBackWithItsParts() throws Exception {
        // Four activities, one of each kind: a narrate naming intro.mp4, a question with one
        // option, a sentence, and a quiz holding one sentence.
        PBLesson pb = PBLesson.newBuilder()
                .addActivities(PBLesson.PBActivity.newBuilder().setResourceId("a0")
                        .setNarrate(PBLesson.PBNarrate.newBuilder().setResourceId("n0").setFileName("intro.mp4").setType(1)))
                .addActivities(PBLesson.PBActivity.newBuilder().setResourceId("a1")
                        .setQuestion(PBLesson.PBQuestion.newBuilder().setResourceId("q1").setTitle("llsword").setCorrectAnswer("o1")
                                .addOptions(PBLesson.PBQuestion.PBQuestionOption.newBuilder().setResourceId("o1").setName("cat"))))
                .addActivities(PBLesson.PBActivity.newBuilder().setResourceId("a2")
                        .setSentence(PBLesson.PBSentence.newBuilder().setResourceId("s1").setText("Hello")))
                .addActivities(PBLesson.PBActivity.newBuilder().setResourceId("a3")
                        .setQuiz(PBLesson.PBQuiz.newBuilder().setResourceId("z1")
                                .addSentences(PBLesson.PBSentence.newBuilder().setResourceId("s2").setText("How are you"))))
                .build();
        ByteArrayOutputStream lessonZip = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(lessonZip)) {
            zip.putNextEntry(new ZipEntry("pb_lesson.dat"));
            pb.writeTo(zip);
            zip.putNextEntry(new ZipEntry("intro.mp4"));
            zip.write(new byte[]{1, 2, 3});
            zip.putNextEntry(new ZipEntry("media/extra.bin")); // a folder the archive lists no entry for
            zip.write(new byte[]{4});
        }
        // An asset package that puts the zip where the app's bundled lessons live.
        File pkg = new File(MyApplication.getInstance().getCacheDir(), "lessons.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            // runTask(8) below finds this entry, so unit index 8 maps to the file name
            // unit9_lesson1.zip.
            zip.putNextEntry(new ZipEntry("assets/unit/unit9_lesson1.zip"));
            zip.write(lessonZip.toByteArray());
        }
        // addAssetPath is called by reflection so the running AssetManager also serves this
        // package's assets folder.
        ReflectionHelpers.callInstanceMethod(MyApplication.getInstance().getAssets(), "addAssetPath",
                ClassParameter.from(String.class, pkg.getPath()));

        runTask(8);
        assertEquals(1, outcome[0]);
        assertTrue(DatabaseSession.getInstance().queryOne(LessonDao.getInstance(), "resourceId = ?", new String[]{"L1"}).isFull());
        ContentRepository repo = ContentRepository.getInstance();
        String video = repo.queryActivities("L1", 0, null, null).get(0).getNarrate().getFileName();
        // The narrate's file name comes back as a path whose file holds exactly the zipped bytes,
        // so the stored name points at the unpacked copy.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(video).toPath()));
        // The file under media/ exists although the archive has no folder entry, so unpacking must
        // create the parent directory.
        assertTrue(new File(MyApplication.getInstance().getLessonPath("L1", "media/extra.bin")).isFile());
        Question question = repo.queryActivities("L1", 1, null, null).get(0).getQuestion();
        assertEquals("cat", question.getOptions().get(0).getName());
        Sentence sentence = repo.queryActivities("L1", 3, null, null).get(0).getSentence();
        // A sentence's audio URL is the lesson path of its resource id plus .mp3: s1 gives s1.mp3.
        assertEquals(MyApplication.getInstance().getLessonPath("L1", "s1.mp3"), sentence.getAudioUrl());
        Quiz quiz = repo.queryActivities("L1", 5, null, null).get(0).getQuiz();
        assertEquals("How are you", quiz.getSentences().get(0).getText());
    }

    @Test
    public void missingZipReportsFailure() throws Exception {
        // This test adds no asset package, so no zip exists for unit index 7 and the task must
        // call onFailed.
        runTask(7);
        assertEquals(0, outcome[0]);
    }
}
