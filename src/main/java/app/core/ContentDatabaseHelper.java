/*
 * Opens a SQLCipher database and, when it is first created, builds the content schema. The tables
 * are unit, lesson, activity, narrate, question, questionOption, quiz, sentence and userAudio. The
 * tables are linked only through text id columns such as lessonId, activityId, questionId and
 * quizId, and no foreign keys are declared. All schema work happens in onCreate. onUpgrade is
 * empty, so raising the version leaves the existing tables as they are. The one-argument
 * constructor uses the configured name and version 1.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class ContentDatabaseHelper extends SQLiteOpenHelper {
  /**
   * Read once when the class is initialized, so the configured name is fixed for the life of the
   * process.
   */
  private static final String databaseName = EnvConfig.getInstance().getDbName();

  /**
   * The other two constructors chain down to this one. The three-argument form passes a null
   * cursor factory.
   */
  public ContentDatabaseHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory cursorFactory, int version) {
    super(context, name, cursorFactory, version);

  }

  /**
   * Version 1 is the only schema version used here. Because onUpgrade does nothing, a higher
   * number would not change an existing database.
   */
  public ContentDatabaseHelper(Context context) {
    this(context, databaseName, 1);
  }

  public ContentDatabaseHelper(Context context, String name,int version) {
    this(context, name, null, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Called only when the database has no schema yet. An already created database never runs this
    // again.
    createTables(db);
  }

  @Override
  public synchronized void close() {
    super.close();
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
  }

  private void createTables(SQLiteDatabase db) {
    // Dropping first means a rerun meets empty tables instead of a "table already exists" error.
    // Any rows stored in these tables are lost.
    dropTables(db);


    // Each table starts with an autoincrement _id, then text resourceId, then one column per
    // append with ", " between them. For example, the activity statement becomes "create table
    // activity (_id integer primary key autoincrement, resourceId text, type integer,
    // activity_index integer, lessonId text )". A new column needs its own separator.
    StringBuilder sb_activity = new StringBuilder();
    sb_activity.append("create table activity (_id integer primary key autoincrement, ");
    sb_activity.append("resourceId text");
    sb_activity.append(", ");
    sb_activity.append("type integer");
    sb_activity.append(", ");
    sb_activity.append("activity_index integer");
    sb_activity.append(", ");
    sb_activity.append("lessonId text");
    sb_activity.append(" )");
    db.execSQL(sb_activity.toString());

    StringBuilder sb_lesson = new StringBuilder();
    sb_lesson.append("create table lesson (_id integer primary key autoincrement, ");
    sb_lesson.append("resourceId text");
    sb_lesson.append(", ");
    sb_lesson.append("dataUrl text");
    sb_lesson.append(", ");
    sb_lesson.append("unitId text");
    sb_lesson.append(", ");
    sb_lesson.append("isFull integer");
    sb_lesson.append(", ");
    sb_lesson.append("lessonIndex integer");
    sb_lesson.append(", ");
    sb_lesson.append("name text");
    sb_lesson.append(" )");
    db.execSQL(sb_lesson.toString());

    StringBuilder sb_narrate = new StringBuilder();
    sb_narrate.append("create table narrate (_id integer primary key autoincrement, ");
    sb_narrate.append("resourceId text");
    sb_narrate.append(", ");
    sb_narrate.append("type integer");
    sb_narrate.append(", ");
    sb_narrate.append("filename text");
    sb_narrate.append(", ");
    sb_narrate.append("desc text");
    sb_narrate.append(", ");
    sb_narrate.append("avatarFilename text");
    sb_narrate.append(", ");
    sb_narrate.append("activityId text");
    sb_narrate.append(" )");
    db.execSQL(sb_narrate.toString());

    StringBuilder sb_question = new StringBuilder();
    sb_question.append("create table question (_id integer primary key autoincrement, ");
    sb_question.append("resourceId text");
    sb_question.append(", ");
    sb_question.append("correctAnswer text");
    sb_question.append(", ");
    sb_question.append("title text");
    sb_question.append(", ");
    sb_question.append("fileName text");
    sb_question.append(", ");
    sb_question.append("avatarFilename text");
    sb_question.append(", ");
    sb_question.append("activityId text");
    sb_question.append(" )");
    db.execSQL(sb_question.toString());

    StringBuilder sb_questionOption = new StringBuilder();
    sb_questionOption.append("create table questionOption (_id integer primary key autoincrement, ");
    sb_questionOption.append("resourceId text");
    sb_questionOption.append(", ");
    sb_questionOption.append("questionId text");
    sb_questionOption.append(", ");
    sb_questionOption.append("name text");
    sb_questionOption.append(" )");
    db.execSQL(sb_questionOption.toString());

    StringBuilder sb_quiz = new StringBuilder();
    sb_quiz.append("create table quiz (_id integer primary key autoincrement, ");
    sb_quiz.append("resourceId text");
    sb_quiz.append(", ");
    sb_quiz.append("activityId text");
    sb_quiz.append(" )");
    db.execSQL(sb_quiz.toString());

    StringBuilder sb_sentence = new StringBuilder();
      sb_sentence.append("create table sentence (_id integer primary key autoincrement, ");
      sb_sentence.append("resourceId text");
      sb_sentence.append(", ");
      sb_sentence.append("quizId text");
      sb_sentence.append(", ");
      sb_sentence.append("text text");
      sb_sentence.append(", ");
      sb_sentence.append("spokenText text");
      sb_sentence.append(", ");
      sb_sentence.append("translatedText text");
      sb_sentence.append(", ");
      sb_sentence.append("avatarFilename text");
      sb_sentence.append(", ");
      sb_sentence.append("activityId text");
      sb_sentence.append(" )");
      db.execSQL(sb_sentence.toString());

    StringBuilder sb_unit = new StringBuilder();
    sb_unit.append("create table unit (_id integer primary key autoincrement, ");
    sb_unit.append("resourceId text");
    sb_unit.append(", ");
    sb_unit.append("unitIndex integer");
    sb_unit.append(", ");
    sb_unit.append("name text");
    sb_unit.append(" )");
    db.execSQL(sb_unit.toString());

    StringBuilder sb_userAudio = new StringBuilder();
    sb_userAudio.append("create table userAudio (_id integer primary key autoincrement, ");
    // Unlike every other table here, userAudio declares resourceId as integer.
    sb_userAudio.append("resourceId integer");
    sb_userAudio.append(", ");
    // These fragments carry their own trailing comma and leading space, unlike the rest of the
    // file, so take care when editing around them. retry_count, duration and score default to 0,
    // so inserts may leave them out.
    sb_userAudio.append("retry_count integer default 0,");
    sb_userAudio.append(" duration integer default 0,");
    sb_userAudio.append(" spoken_text text, ");
    sb_userAudio.append("audioUrl text");
    sb_userAudio.append(", ");
    sb_userAudio.append("score integer default 0");
    sb_userAudio.append(", ");
    sb_userAudio.append("score_version text");
    sb_userAudio.append(", ");
    sb_userAudio.append("user_id text");
    sb_userAudio.append(", ");
    sb_userAudio.append("lesson_id text");
    sb_userAudio.append(", ");
    sb_userAudio.append("activity_id text");
    sb_userAudio.append(", ");
    sb_userAudio.append("unit_id text");
    sb_userAudio.append(", ");
    sb_userAudio.append("app_id text");
    sb_userAudio.append(", ");
    sb_userAudio.append("os_version text");
    sb_userAudio.append(", ");
    sb_userAudio.append("app_version text");
    sb_userAudio.append(", ");
    sb_userAudio.append("sentence_id text");
    sb_userAudio.append(", ");
    sb_userAudio.append("device_model text");
    sb_userAudio.append(" )");
    db.execSQL(sb_userAudio.toString());
  }

  /**
   * All the drops share one try block. A failure is logged rather than thrown, the drops after the
   * failing statement are skipped, and createTables then goes on to create tables.
   */
  private void dropTables(SQLiteDatabase db) {
    try {
      db.execSQL("DROP TABLE IF EXISTS activity");
      db.execSQL("DROP TABLE IF EXISTS lesson");
      db.execSQL("DROP TABLE IF EXISTS narrate");
      db.execSQL("DROP TABLE IF EXISTS question");
      db.execSQL("DROP TABLE IF EXISTS questionOption");
      db.execSQL("DROP TABLE IF EXISTS quiz");
      db.execSQL("DROP TABLE IF EXISTS sentence");
      db.execSQL("DROP TABLE IF EXISTS unit");
      db.execSQL("DROP TABLE IF EXISTS userAudio");

    } catch (Exception e) {
      Log.e("DatabaseHelper", e.getMessage());
    }
  }

  /**
   * Empty, so opening with a newer version number alters no tables and keeps all data.
   */
  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
  }


}
