/*
 * List adapter for the quiz preview. setSentences replaces the backing list and asks the list view
 * to redraw. getView reuses a recycled row or inflates a new one, then fills in the speaker label
 * from the row's parity and the sentence text.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.model.Sentence;

import java.util.List;

/**
 * Rows of the quiz preview list, one per quiz sentence: the speaker (A and B take turns, as in
 * the role play) and the line.
 */
public class QuizPreviewAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount returns 0 before any sentences are set.
     */
    private List<Sentence> sentences = Lists.newArrayList();

    public QuizPreviewAdapter(Context context) {
        this.context = context;
    }

    public void setSentences(List<Sentence> sentences) {
        // The caller's list is kept as given, not copied; a null list makes getCount throw.
        this.sentences = sentences;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sentences.size();
    }

    @Override
    public Sentence getItem(int position) {
        return sentences.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a sentence across setSentences
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false takes the parent's layout params without
            // attaching the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.quiz_preview_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.quiz_type)).setText(position % 2 == 0 ? "A" : "B");
        ((TextView) convertView.findViewById(R.id.quiz_title)).setText(getItem(position).getText());
        return convertView;
    }
}
