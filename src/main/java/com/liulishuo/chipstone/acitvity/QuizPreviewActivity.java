/*
 * Lists the quiz's sentences before the quiz starts, reading the same three extras that
 * QuizActivity uses, with the back and start buttons handled by listener classes that read state
 * through the static accessors. finish is overridden so that a normal close first asks for
 * confirmation, and the confirm listener ends the screen through finishWithoutConfirm. When a
 * child returns result code 1, closedByChild lets the finish skip the dialog.
 */
package com.liulishuo.chipstone.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Unit;

import app.core.FinishClickListener;
import core.FinishConfirmListener;
import app.core.ConfirmDialogs;
import app.core.QuizPreviewAdapter;
import app.core.StartQuizClickListener;

public class QuizPreviewActivity extends BaseActivity {

    private Quiz quiz;
    private Unit unit;
    private String lessonId;

    private QuizPreviewAdapter adapter;
    /**
     * Rewritten on every onActivityResult, so it reflects only the most recent child result.
     */
    private boolean closedByChild;

    // Accessors used by the listener classes.
    public static BaseActivity getActivity(QuizPreviewActivity activity) {
        return activity.activity;
    }

    public static Quiz getQuiz(QuizPreviewActivity activity) {
        return activity.quiz;
    }

    public static Unit getUnit(QuizPreviewActivity activity) {
        return activity.unit;
    }

    public static String getLessonId(QuizPreviewActivity activity) {
        return activity.lessonId;
    }

    /**
     * Goes straight to the platform finish, so the confirm dialog is not shown again.
     */
    public static void finishWithoutConfirm(QuizPreviewActivity activity) {
        activity.superFinish();
    }

    public static BaseActivity getHostActivity(QuizPreviewActivity activity) {
        return activity.activity;
    }

    public static void launch(BaseActivity activity, Unit unit, String lessonId, Quiz quiz) {
        Intent i = new Intent(activity, QuizPreviewActivity.class);
        i.putExtra("quiz", quiz);
        i.putExtra("unit", unit);
        i.putExtra("lessonId", lessonId);
        activity.startForResult(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_preview);

        quiz = (Quiz) getIntent().getSerializableExtra("quiz");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        lessonId = getIntent().getStringExtra("lessonId");

        ListView listview = (ListView) findViewById(R.id.quiz_list);
        adapter = new QuizPreviewAdapter(this);
        listview.setAdapter(adapter);
        // The sentences are passed to the adapter after it is attached to the list view.
        adapter.setSentences(quiz.getSentences());

        View backBtn = findViewById(R.id.back_btn);
        View startBtn = findViewById(R.id.quiz_start);

        backBtn.setOnClickListener(new FinishClickListener(this));
        startBtn.setOnClickListener(new StartQuizClickListener(this));
    }

    // Asks for confirmation before actually finishing, unless a child has closed the chain.
    @Override
    public void finish() {
        if (closedByChild) {
            superFinish();
            return;
        }
        ConfirmDialogs.showConfirmDialog(activity, new FinishConfirmListener(this));
    }

    /**
     * Result code 1 (see BaseActivity) makes the base class finish this screen: that needs no dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag must be set before calling super, so that the finish the base class triggers
        // for code 1 sees it and skips the dialog. Any other code resets it to false.
        closedByChild = resultCode == 1;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gives the static helper and the overridden finish a path to the platform finish that
     * bypasses the override.
     */
    private void superFinish() {
        super.finish();
    }
}
