/*
 * Every child is laid out at the origin, and the content moves by scrolling the pager itself, so
 * page n sits at scrollX = n × width. onInterceptTouchEvent and onTouchEvent share lastMotionX and
 * dragging: once a horizontal move passes the slop, the pager takes the gesture and drags with the
 * finger. On release it picks a page, snapToScreen starts the Scroller, and computeScroll steps it
 * frame by frame. currentScreen is kept in range by layout, snapping and setCurrentScreen alike.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages its content sideways, one page being the pager's width: the content may be several pages
 * wide, a drag moves it, the release snaps to the nearest page (or the next one on a fling), and
 * the listener hears of every page reached.
 */
public class HorizontalPager extends ViewGroup {

    public interface OnScreenSwitchListener {
        void onScreenSwitched(int screen);
    }

    /**
     * Settle animation: snapToScreen starts it, computeScroll steps it, and a new touch or
     * setCurrentScreen stops it.
     */
    private final Scroller scroller;
    /**
     * Pixels a finger must travel sideways before the pager takes the gesture from its children.
     */
    private final int touchSlop;
    /**
     * Release speed, in pixels per second, above which the pager turns one page instead of
     * rounding to the nearest one.
     */
    private final int minFlingVelocity;
    /**
     * Obtained on the first touch event of a gesture and recycled on release or cancel.
     */
    private VelocityTracker velocityTracker;
    private OnScreenSwitchListener onScreenSwitchListener;
    /**
     * Page shown or being settled to; always clamped to 0 .. getPageCount() - 1 when set.
     */
    private int currentScreen;
    /**
     * Shared by both touch methods; each scroll step resets it, so onTouchEvent moves by the
     * distance since the last event.
     */
    private float lastMotionX;
    private boolean dragging;

    public HorizontalPager(Context context) {
        this(context, null);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
        onScreenSwitchListener = listener;
    }

    /**
     * Shows the page at once, without animation.
     */
    public void setCurrentScreen(int screen) {
        scroller.forceFinished(true);
        // Example: 7 on a three-page pager shows page 2.
        currentScreen = Math.max(0, Math.min(screen, getPageCount() - 1));
        scrollTo(currentScreen * getWidth(), 0);
        // Called even when the page is unchanged, unlike snapToScreen.
        if (onScreenSwitchListener != null) {
            onScreenSwitchListener.onScreenSwitched(currentScreen);
        }
    }

    /**
     * Before the first layout, when no width is known, any page is allowed.
     */
    private int getPageCount() {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth = Math.max(contentWidth, getChildAt(i).getMeasuredWidth());
        }
        // Widest child divided by the pager width, rounded down, at least 1: a child 3300 px wide
        // in a 1080 px pager gives 3 pages, and a narrower child gives 1.
        return getWidth() == 0 ? Integer.MAX_VALUE : Math.max(1, contentWidth / getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children overlap at the left edge; pages come only from the pager's scroll offset.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        if (changed) {
            // On a size change the offset is recomputed at the new width, so the same page stays
            // in view rather than the same pixel offset.
            scrollTo(currentScreen * (r - l), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                // A touch during a settle animation is taken at once, so the finger catches the
                // moving content instead of a child getting it.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is measured; with a slop of 16 px, a 20 px sideways move
                // claims the gesture.
                if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
                    dragging = true;
                    // Reset at capture so the first drag step does not jump by the slop distance.
                    lastMotionX = ev.getX();
                }
                break;
            default:
                // Up, cancel and other actions end the drag, so children get the next gesture.
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap where it is, and the drag continues from there.
                scroller.forceFinished(true);
                lastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving 30 px left raises scrollX by 30.
                int scrollX = getScrollX() + (int) (lastMotionX - ev.getX());
                lastMotionX = ev.getX();
                // Clamped to the content: with 3 pages of 1080 px the range is 0 to 2160.
                scrollTo(Math.max(0, Math.min(scrollX, (getPageCount() - 1) * getWidth())), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives pixels per second, the unit of minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Positive velocity is a rightward fling, which goes back a page; the distance
                // dragged does not matter.
                if (velocity > minFlingVelocity) {
                    snapToScreen(currentScreen - 1);
                } else if (velocity < -minFlingVelocity) {
                    snapToScreen(currentScreen + 1);
                } else {
                    // Rounds to the nearest page: scrollX 1700 at width 1080 gives (1700 + 540) /
                    // 1080 = 2.
                    snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        // Always true, so the rest of any gesture that reaches here keeps coming to the pager.
        return true;
    }

    private void snapToScreen(int screen) {
        // A fling past either end settles back on the first or last page.
        screen = Math.max(0, Math.min(screen, getPageCount() - 1));
        // Animates from the current offset to the page's offset; 300 is the Scroller duration in
        // milliseconds.
        scroller.startScroll(getScrollX(), 0, screen * getWidth() - getScrollX(), 0, 300);
        invalidate();
        // The listener hears only real page changes; a snap back to the same page is silent.
        if (screen != currentScreen) {
            currentScreen = screen;
            if (onScreenSwitchListener != null) {
                onScreenSwitchListener.onScreenSwitched(screen);
            }
        }
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each frame scrolls to its position and asks for another
        // frame until it ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
