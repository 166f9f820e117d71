/*
 * Unpacks a downloaded lesson archive into the lesson's directory, reads the activity list from
 * its pb_lesson.dat file, and saves each activity with its narrate, question, sentence and quiz
 * parts in one database transaction. LessonParser is handed a subscriber through call, which
 * passes it to loadActivities. That subscriber gets progress in thousandths after each activity,
 * then either onComplete or onFailure. The DAO singletons and the shared DatabaseSession do the
 * storage.
 */
package app.core;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Narrate;
import com.liulishuo.chipstone.model.Question;
import com.liulishuo.chipstone.model.QuestionOption;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.model.StudyActivity;
import com.liulishuo.chipstone.protobuf.Chipstone;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

class LessonParser implements Observable.Callback<Integer> {
    final LessonDownloadTask task;
    final Lesson lesson;
    final String dirPath;

    LessonParser(LessonDownloadTask task, Lesson lesson, String dirPath) {
        this.task = task;
        this.lesson = lesson;
        this.dirPath = dirPath;
    }

    /**
     * The callback's argument is cast to AbstractSubscriber, so it must be one or a
     * ClassCastException ends the call.
     */
    @Override
    public void call(Object future) {
        loadActivities((AbstractSubscriber) future);
    }

    /**
     * Progress values rise with each activity up to 1000, followed by onComplete. Any exception in
     * the try ends the run with onFailure instead.
     */
    public void loadActivities(AbstractSubscriber<? super Integer> future) {
        try {
            String lessonPath = MyApplication.getInstance().getLessonsDir() + File.separator + lesson.getResourceId();

            // Any earlier copy of this lesson is removed first, so files from an older unpack
            // cannot mix with the new ones.
            MediaTypes.deleteFileQuietly(lessonPath);
            // An absolute dirPath is read as a file on disk; anything else is read as a path
            // inside the app's assets.
            if (new File(dirPath).isAbsolute()) ZipUtils.unzipFile(dirPath, lessonPath); else ZipUtils.unzipFromAssets(dirPath, lessonPath);
            MediaTypes.copyAssetDir(MyApplication.getInstance(), dirPath, lessonPath);

            List<Chipstone.PBLesson.PBActivity> pbListActivity;
            try (FileInputStream lessonData = new FileInputStream(
                    lessonPath + File.separator +
                            "pb_lesson.dat")) {
                pbListActivity = Chipstone.PBLesson.parseFrom(lessonData).getActivitiesList();
            }
            List<StudyActivity> activities = Lists.newArrayList();

            // All rows for the lesson are written in one transaction, which is committed only if
            // every activity is stored.
            try {
                DatabaseSession.getInstance().beginTransaction();
                int count = pbListActivity.size();
                for (int i = 0; i < count; i++) {
                    Chipstone.PBLesson.PBActivity pbActivity = pbListActivity.get(i);

                    StudyActivity activity = StudyActivity.from(lesson.getResourceId(), pbActivity);
                    activity.setIndex(i);

                    // Each section below is stored only when its resource id is not empty. The
                    // type each one sets replaces any type set before it, so quiz beats sentence,
                    // sentence beats question, and question beats narrate; an activity with both a
                    // sentence and a quiz ends as TYPE_QUIZ.
                    if (!TextUtils.isEmpty(pbActivity.getNarrate().getResourceId())) {
                        Narrate narrate = Narrate.from(activity.getResourceId(), pbActivity.getNarrate());
                        DatabaseSession.getInstance().insertOrUpdate(NarrateDao.getInstance(), narrate, narrate.getResourceId());
                        activity.setNarrate(narrate);
                        activity.setType(StudyActivity.TYPE_NARRATE);
                    }

                    if (!TextUtils.isEmpty(pbActivity.getQuestion().getResourceId())) {
                        Question question = Question.from(activity.getResourceId(), pbActivity.getQuestion());
                        DatabaseSession.getInstance().insertOrUpdate(QuestionDao.getInstance(), question, question.getResourceId());
                        activity.setQuestion(question);

                        List<QuestionOption> options = QuestionOption.from(question.getResourceId(), pbActivity.getQuestion().getOptionsList());
                        for (QuestionOption option : options) {
                            DatabaseSession.getInstance().insertOrUpdate(QuestionOptionDao.getInstance(), option, option.getResourceId());
                        }
                        question.setOptions(options);

                        // A question whose title is exactly the literal "llsword" becomes
                        // TYPE_QUESTION_WORD; every other title, null included, gives
                        // TYPE_QUESTION_SENTENCE.
                        if (!"llsword".equals(question.getTitle()))
                            activity.setType(StudyActivity.TYPE_QUESTION_SENTENCE);
                        else
                            activity.setType(StudyActivity.TYPE_QUESTION_WORD);
                    }

                    if (!TextUtils.isEmpty(pbActivity.getSentence().getResourceId())) {
                        Sentence sentence = Sentence.from(activity.getResourceId(), pbActivity.getSentence());
                        DatabaseSession.getInstance().insertOrUpdate(SentenceDao.getInstance(), sentence, sentence.getResourceId());
                        activity.setSentence(sentence);
                        // Text containing a space, such as "good morning", is TYPE_SENTENCE; a
                        // single token such as "hello" is TYPE_WORD.
                        if (sentence.getText().contains(" "))
                            activity.setType(StudyActivity.TYPE_SENTENCE);
                        else
                            activity.setType(StudyActivity.TYPE_WORD);
                    }

                    if (!TextUtils.isEmpty(pbActivity.getQuiz().getResourceId())) {
                        Quiz quiz = Quiz.from(activity.getResourceId(), pbActivity.getQuiz());
                        DatabaseSession.getInstance().insertOrUpdate(QuizDao.getInstance(), quiz, quiz.getResourceId());
                        List<Sentence> sentences = Sentence.from(quiz.getResourceId(), activity.getResourceId(), pbActivity.getQuiz().getSentencesList());
                        for (Sentence quizSentence : sentences) {
                            DatabaseSession.getInstance().insertOrUpdate(SentenceDao.getInstance(), quizSentence, quizSentence.getResourceId());
                        }
                        quiz.setSentences(sentences);
                        activity.setQuiz(quiz);
                        activity.setType(StudyActivity.TYPE_QUIZ);
                    }

                    DatabaseSession.getInstance().insertOrUpdate(StudyActivityDao.getInstance(), activity, activity.getResourceId());
                    activities.add(activity);

                    // The lesson is marked full and saved again after every activity, inside the
                    // same transaction.
                    lesson.setFull(true);
                    DatabaseSession.getInstance().insertOrUpdate(LessonDao.getInstance(), lesson, lesson.getResourceId());

                    // progress in thousandths
                    future.onValue(1000 * (i + 1) / count);
                }
                // Skipped when any step throws, so endTransaction in the finally block then
                // discards every row written above. An empty list skips the loop, sends no
                // progress and commits nothing but still reaches onComplete.
                DatabaseSession.getInstance().setTransactionSuccessful();
            } finally {
                DatabaseSession.getInstance().endTransaction();
            }

            future.onComplete();
        } catch (IOException e) {
            // Only this branch marks the lesson not full and saves it; other exceptions report
            // failure and leave the lesson row unchanged.
            future.onFailure(e);
            e.printStackTrace();
            lesson.setFull(false);
            DatabaseSession.getInstance().insertOrUpdate(LessonDao.getInstance(), lesson, lesson.getResourceId());
        } catch (Exception e) {
            future.onFailure(e);
            e.printStackTrace();
        }
    }
}
