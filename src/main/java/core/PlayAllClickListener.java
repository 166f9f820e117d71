/*
 * Adds nothing to ReplayClickListener; it gives the play-all view a listener type of its own,
 * built from the same result screen.
 */
package core;

import com.liulishuo.chipstone.acitvity.QuizResultActivity;

import app.core.ReplayClickListener;

/**
 * The play-all view of the quiz result: the same play-all toggle as the Replay button (which also
 * selects this view while all rows play).
 */
public class PlayAllClickListener extends ReplayClickListener {

    public PlayAllClickListener(QuizResultActivity activity) {
        super(activity);
    }
}
