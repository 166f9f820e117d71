/*
 * A singleton, created on first use, over the "progress" SharedPreferences file. For each user it
 * stores the current unit index, the current lesson index and an uploaded flag. Every key is the
 * current getEngzoId() followed by a fixed suffix, so when the id changes, different values are
 * read and written.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.liulishuo.chipstone.app.MyApplication;

public class ProgressPreferences {
    private static ProgressPreferences instance;
    private SharedPreferences prefs;

    private ProgressPreferences() {
        super();
        this.prefs = MyApplication.getInstance().getSharedPreferences("progress", Context.MODE_PRIVATE);
    }

    /**
     * Not synchronized; the instance is created on the first call.
     */
    public static ProgressPreferences getInstance() {
        if(ProgressPreferences.instance == null) {
            ProgressPreferences.instance = new ProgressPreferences();
        }

        return ProgressPreferences.instance;
    }

    public int getLessonProgress() {
        // Keys carry the getEngzoId() prefix, so progress is per user and starts at 0, e.g. id
        // "7" stores under "7lessonProgress".
        return this.prefs.getInt(UserPreferences.getInstance().getEngzoId() + "lessonProgress", 0);
    }

    public void setLessonProgress(int lessonProgress) {
        android.content.SharedPreferences.Editor e = this.prefs.edit();
        e.putInt(UserPreferences.getInstance().getEngzoId() + "lessonProgress", lessonProgress);
        // apply() makes the new value visible to the getters at once and writes it to disk in the
        // background.
        e.apply();
    }

    public int getUnitProgress() {
        return this.prefs.getInt(UserPreferences.getInstance().getEngzoId() + "unitProgress", 0);
    }

    public void setUnitProgress(int unitProgress) {
        android.content.SharedPreferences.Editor e = this.prefs.edit();
        e.putInt(UserPreferences.getInstance().getEngzoId() + "unitProgress", unitProgress);
        e.apply();
    }

    /**
     * A user with no stored value is reported as already uploaded, because the default is true.
     */
    public boolean hasUploaded() {
        return this.prefs.getBoolean(UserPreferences.getInstance().getEngzoId() + "hasUploaded", true);
    }

    public void setHasUploaded(boolean hasUploaded) {
        android.content.SharedPreferences.Editor e = this.prefs.edit();
        e.putBoolean(UserPreferences.getInstance().getEngzoId() + "hasUploaded", hasUploaded);
        e.apply();
    }

    /**
     * first holds the unit progress and second the lesson progress. For example, unit 3 and lesson
     * 5 give the pair (3, 5).
     */
    public IntPair getProgress() {
        IntPair pair = new IntPair();
        pair.setSecond(this.getLessonProgress());
        pair.setFirst(this.getUnitProgress());
        return pair;
    }
}
