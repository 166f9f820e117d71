/*
 * Shows text in a loaded font, can paint a rounded highlight behind a given rectangle, and maps
 * words to rectangles in view coordinates. Words come from a US-locale BreakIterator, and only
 * segments starting with a letter or digit count. getWordRect turns a character range into a
 * rectangle using the text Layout, so every word lookup needs the view to be laid out. setRect
 * stores the highlight and clears the cached selection. getSelectWord and getSelectWordIndex then
 * search lazily for the word whose rectangle equals it exactly.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.FontLoader;

/**
 * Display a string,use local font file.
 */
public class WordTextView extends TextView {
    /**
     * "" and -1 mean not yet resolved, which makes the getters search again.
     */
    private String selectedWord = "";
    private int selectedWordIndex = -1;
    private Rect selectionRect;
    private Paint selectionPaint;
    private RectF selectionRectF;

    public WordTextView(Context context) {
        super(context);
        initFont();
    }

    public WordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();
    }

    private void initFont() {
        if (!isInEditMode()) {
            FontLoader.setFont(this, "GothamBook.otf");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The highlight is drawn before super.onDraw so the text paints over it; the paint and
        // RectF are created once and reused.
        if (selectionRect != null) {
            if (selectionPaint == null) {
                selectionPaint = new Paint();
                selectionPaint.setStyle(Paint.Style.FILL);
                selectionPaint.setColor(0xffc5d6e6);
            }
            if (selectionRectF == null) {
                selectionRectF = new RectF();
            }
            selectionRectF.set(selectionRect);
            // Corners are rounded with a 6-pixel radius.
            canvas.drawRoundRect(selectionRectF, 6.0f, 6.0f, selectionPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * A null rect removes the highlight. To match a word later, the rect must come from
     * getWordRect for the current text and layout.
     */
    public void setRect(Rect rect) {
        this.selectionRect = rect;
        selectedWord = "";
        selectedWordIndex = -1;
        invalidate();
    }

    private void findSelectedWord() {
        if (selectionRect != null) {
            String text = this.getText().toString();
            Locale locale = Locale.US;
            BreakIterator iterator = BreakIterator.getWordInstance(locale);
            iterator.setText(text);
            int index = 0;
            int start = iterator.first();
            // Each pair of successive boundaries is one segment, spaces and punctuation included;
            // the letter-or-digit check skips those.
            for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
                String word = text.substring(start, end);
                char character = word.charAt(0);
                // index counts only letter-or-digit segments, so it matches positions in
                // getWordRectList.
                if (Character.isLetterOrDigit(character)) {
                    Rect wordRect = getWordRect(start, end);
                    // All four edges must match exactly; if no word matches, the selection stays
                    // unresolved.
                    if (wordRect.left == selectionRect.left
                            && wordRect.right == selectionRect.right
                            && wordRect.top == selectionRect.top
                            && wordRect.bottom == selectionRect.bottom) {
                        selectedWord = word;
                        selectedWordIndex = index;
                        break;
                    }
                    index++;
                }
            }
        }
    }

    public String getSelectWord() {
        // Searches again on every call while no word has matched.
        if (selectedWord == null || TextUtils.isEmpty(selectedWord)) {
            findSelectedWord();
        }
        return selectedWord;
    }

    public int getSelectWordIndex() {
        if (selectedWordIndex < 0) {
            findSelectedWord();
        }
        return selectedWordIndex;
    }

    public List<Rect> getWordRectList() {
        List<Rect> list = new ArrayList<Rect>();
        String text = this.getText().toString();
        Locale locale = Locale.US;
        BreakIterator iterator = BreakIterator.getWordInstance(locale);
        iterator.setText(text);
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = text.substring(start, end);
            char character = word.charAt(0);
            if (Character.isLetterOrDigit(character)) {
                Rect rect = getWordRect(start, end);
                list.add(rect);
            }
        }
        return list;
    }

    /**
     * Rect compares by value, so two words with identical rectangles share one key, and the later
     * word replaces the earlier.
     */
    public Map<Rect, String> getWordRectMap() {
        Map<Rect, String> map = new HashMap<Rect, String>();
        String text = this.getText().toString();
        Locale locale = Locale.US;
        BreakIterator iterator = BreakIterator.getWordInstance(locale);
        iterator.setText(text);
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = text.substring(start, end);
            char character = word.charAt(0);
            if (Character.isLetterOrDigit(character)) {
                Rect wordRect = getWordRect(start, end);
                map.put(wordRect, word);
            }
        }
        return map;
    }

    /**
     * Returns a rectangle in view coordinates for text[start, end), spanning the height of one
     * line.
     */
    public Rect getWordRect(int start, int end) {
        Rect rect = new Rect();
        Layout layout = this.getLayout();
        double left = layout.getPrimaryHorizontal(start);
        double right = layout.getPrimaryHorizontal(end);
        int startLine = layout.getLineForOffset(start);
        int endLine = layout.getLineForOffset(end);
        // A range whose ends fall on different lines is trimmed to a single line.
        boolean multiLine = startLine != endLine;
        layout.getLineBounds(startLine, rect);
        int[] location = {0, 0};
        getLocationOnScreen(location);
        // Layout coordinates are shifted by the top padding and the scroll offset to give view
        // coordinates.
        double top = getScrollY() + getCompoundPaddingTop();
        rect.top += top;
        rect.bottom += top;
        if (multiLine) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int display_height = display.getHeight();
            // Keeps the start line when more screen space lies above it than below the line,
            // otherwise switches to the end line. For example, a view at y 1000 on a 1920 display
            // with line top 40 and bottom 80 gives 1040 > 840, so the start line is kept, running
            // to its right end.
            boolean top_lines = location[1] + rect.top > (display_height - location[1] - rect.bottom);
            if (top_lines) {
                right = layout.getLineRight(startLine);
            } else {
                rect = new Rect();
                layout.getLineBounds(endLine, rect);
                rect.top += top;
                rect.bottom += top;
                left = layout.getLineLeft(endLine);
            }
        }
        // x converts the layout's left offset to view coordinates; the width is right minus left,
        // truncated to an int.
        double x = getCompoundPaddingLeft() + left - getScrollX();
        rect.left += x;
        rect.right = (int) (rect.left + right - left);
        return rect;
    }
}
