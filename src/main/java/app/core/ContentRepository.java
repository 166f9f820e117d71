/*
 * Loads course content from the database: units with their lessons, and the study activities of a
 * lesson with their type-specific details attached. The query methods run synchronously. The
 * observe methods wrap loader objects in Observable.create, so that loading only happens when an
 * Observable is subscribed. A single instance is created lazily on first getInstance call and
 * reused afterwards.
 */
package app.core;

import com.google.common.collect.Lists;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Narrate;
import com.liulishuo.chipstone.model.Question;
import com.liulishuo.chipstone.model.QuestionOption;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.model.StudyActivity;
import com.liulishuo.chipstone.model.Unit;

import java.util.List;

public class ContentRepository {
    private static ContentRepository instance;

    private ContentRepository() {
    }

    public static ContentRepository getInstance() {
        if (instance == null) {
            instance = new ContentRepository();
        }
        return instance;
    }

    public Observable<List<Unit>> observeAllUnits() {
        return Observable.create(new AllUnitsLoader(this));
    }

    public Observable<Integer> observeUnitCount(List<Unit> units) {
        // The units are copied into a new list, so later changes to the caller's list do not reach
        // the writer.
        return Observable.create(new UnitIndexWriter(this, Lists.newArrayList(units)));
    }

    public List<Unit> queryUnitsWithLessons() {

        List<Unit> units;
        // A null result means no units and leads to an empty list; otherwise each unit gets its
        // lessons from a second query matching unitId, ordered by lessonIndex.
        Unit[] queryUnits = DatabaseSession.getInstance().query(Unit.class, UnitDao.getInstance(), null, null, "unitIndex asc ", null);
        if (queryUnits != null) {
            units = Lists.newArrayList(queryUnits);
            for (Unit unit : units) {
                Lesson[] queryLessons = DatabaseSession.getInstance().query(Lesson.class, LessonDao.getInstance(), "unitId = ?", new String[]{unit.getResourceId()}, "lessonIndex asc ", null);
                // A unit with no lessons gets an empty list rather than null.
                unit.setLessons(queryLessons != null ? Lists.newArrayList(queryLessons) : Lists.newArrayList());
            }
        } else {
            // creating empty array list
            units = Lists.newArrayList();
        }

        return units;
    }

    public Observable<List<StudyActivity>> observeLessonActivities(String lessonId) {
        return observeActivities(lessonId, 0, "activity_index ASC ", null);
    }

    public Observable<List<StudyActivity>> observeRandomPracticeActivities(String lessonId) {
        // Practice draws up to 8 activities of type 3 and up to 6 each of types 1 and 2, each in
        // random order, and merge interleaves the lists from the three loaders as separate
        // emissions, not one joined list.
        return Observable.merge(observeActivities(lessonId, 3, "random()", "8"), observeActivities(lessonId, 1, "random()", "6"), observeActivities(lessonId, 2, "random()", "6"));
    }

    public Observable<List<StudyActivity>> observeQuizActivities(String lessonId) {
        // Passing null order and limit returns every type-5 activity of the lesson in the
        // database's own order.
        return observeActivities(lessonId, 5, null, null);
    }

    private Observable<List<StudyActivity>> observeActivities(String lessonId, int activityType, String orderBy, String limit) {
        return Observable.create(new StudyActivityLoader(this, lessonId, activityType, orderBy, limit));
    }

    public List<StudyActivity> queryActivities(String lessonId, int activityType, String orderBy, String limit) {
        MyApplication myApplication = MyApplication.getInstance();
        List<StudyActivity> studyActivities;
        // Rows are filtered by both lesson and type, so every row's getType equals activityType
        // and the switch below only ever takes the branch for the requested type.
        StudyActivity[] queryStudyActivities = DatabaseSession.getInstance().query(StudyActivity.class, StudyActivityDao.getInstance(), "lessonId = ? AND type = ?", new String[]{lessonId, String.valueOf(activityType)}, orderBy, limit);
        if (queryStudyActivities == null || queryStudyActivities.length <= 0) {
            // creating empty array list
            studyActivities = Lists.newArrayList();
        } else {
            studyActivities = Lists.newArrayList(queryStudyActivities);
            for (StudyActivity studyActivity : studyActivities) {
                // Each type loads its detail row by activityId and rewrites file names into paths
                // under the lesson via getLessonPath; a type with no case keeps no details
                // attached.
                switch (studyActivity.getType()) {
                    case 0:
                        // queryOne is dereferenced directly, so every narration activity needs its
                        // matching row.
                        Narrate narrate = DatabaseSession.getInstance().queryOne(NarrateDao.getInstance(), "activityId = ?", new String[]{studyActivity.getResourceId()});
                        narrate.setAvatarFilename(myApplication.getLessonPath(lessonId, narrate.getAvatarFilename()));
                        narrate.setFileName(myApplication.getLessonPath(lessonId, narrate.getFileName()));
                        studyActivity.setNarrate(narrate);
                        break;
                    case 1:
                    case 2:
                        Question question = DatabaseSession.getInstance().queryOne(QuestionDao.getInstance(), "activityId = ?", new String[]{studyActivity.getResourceId()});
                        question.setAvatarFilename(myApplication.getLessonPath(lessonId, question.getAvatarFilename()));
                        question.setFileName(myApplication.getLessonPath(lessonId, question.getFileName()));
                        // The options of the question are found through its own resource id, not
                        // through the activity id.
                        question.setOptions(Lists.newArrayList(DatabaseSession.getInstance().query(QuestionOption.class, QuestionOptionDao.getInstance(), "questionId = ?", new String[]{question.getResourceId()})));
                        studyActivity.setQuestion(question);
                        break;
                    case 3:
                    case 4:
                        Sentence sentence = DatabaseSession.getInstance().queryOne(SentenceDao.getInstance(), "activityId = ?", new String[]{studyActivity.getResourceId()});
                        studyActivity.setSentence(sentence);
                        sentence.setAvatarFilename(myApplication.getLessonPath(lessonId, sentence.getAvatarFilename()));
                        // Sentence audio and model paths are derived from the resource id, so for
                        // id s1 this asks getLessonPath for s1.mp3 and s1.c.
                        sentence.setAudioUrl(myApplication.getLessonPath(lessonId, String.format("%s.mp3", sentence.getResourceId())));
                        sentence.setModeUrl(myApplication.getLessonPath(lessonId, String.format("%s.c", sentence.getResourceId())));
                        break;
                    case 5:
                        Quiz quiz = DatabaseSession.getInstance().queryOne(QuizDao.getInstance(), "activityId = ?", new String[]{studyActivity.getResourceId()});
                        // A quiz holds several sentences, looked up by quizId, and each gets the
                        // same avatar, audio and model path treatment as a single sentence.
                        List<Sentence> sentences = Lists.newArrayList(DatabaseSession.getInstance().query(Sentence.class, SentenceDao.getInstance(), "quizId = ?", new String[]{quiz.getResourceId()}));
                        for (Sentence quizSentence : sentences) {
                            quizSentence.setAvatarFilename(myApplication.getLessonPath(lessonId, quizSentence.getAvatarFilename()));
                            quizSentence.setAudioUrl(myApplication.getLessonPath(lessonId, String.format("%s.mp3", quizSentence.getResourceId())));
                            quizSentence.setModeUrl(myApplication.getLessonPath(lessonId, String.format("%s.c", quizSentence.getResourceId())));
                        }
                        quiz.setSentences(sentences);
                        studyActivity.setQuiz(quiz);
                        break;
                }
            }
        }

        return studyActivities;
    }
}
