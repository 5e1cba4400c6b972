package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Small stand-in for the layout of the SwipeBackLayout library, written from this project's
 * callers (not the library's code). It wraps an activity's content. A drag that starts at the left
 * edge moves the content with the finger; released past 30% of the width (or flung to the right)
 * the content slides out and the activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final int EDGE_SIZE_DP = 20;
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int MIN_FLING_VELOCITY_DP = 400;
    private static final int ANIM_DURATION = 250;

    private final int mEdgeSize;
    private final int mTouchSlop;
    private final float mMinFlingVelocity;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private boolean mFinishing;
    /**
     * True while the current gesture started at the left edge.
     */
    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private VelocityTracker mVelocityTracker;

    public SwipeBackLayout(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mEdgeSize = (int) (EDGE_SIZE_DP * density + 0.5f);
        mMinFlingVelocity = MIN_FLING_VELOCITY_DP * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /**
     * Slides the content out to the right, then finishes the activity without a window animation.
     */
    public void scrollToFinishActivity() {
        if (mFinishing || mActivity == null)
            return;
        mFinishing = true;
        mContentView.animate().translationX(getWidth()).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                        mActivity.overridePendingTransition(0, 0);
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null || mFinishing)
            return false;
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null || mFinishing)
            return false;
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // Keeps receiving the gesture only when it starts at the edge.
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (mDragging)
                    mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
                return mTracking;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    if (mContentView.getTranslationX() > getWidth() * SCROLL_THRESHOLD
                            || velocityX > mMinFlingVelocity) {
                        endGesture();
                        scrollToFinishActivity();
                        return true;
                    }
                    mContentView.animate().translationX(0).setDuration(ANIM_DURATION);
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging)
                    mContentView.animate().translationX(0).setDuration(ANIM_DURATION);
                endGesture();
                return true;
        }
        return mTracking;
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTracking = mDownX <= mEdgeSize;
        mDragging = false;
    }

    /**
     * A gesture from the edge becomes a drag once it moves right past the touch slop, more sideways
     * than up or down.
     */
    private void checkDragStart(MotionEvent ev) {
        if (!mTracking || mDragging)
            return;
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (dx > mTouchSlop && dx > Math.abs(dy)) {
            mDragging = true;
            Utils.convertActivityToTranslucent(mActivity);
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mVelocityTracker != null)
            mVelocityTracker.clear();
        if (mVelocityTracker == null)
            mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
    }

    private void endGesture() {
        mTracking = false;
        mDragging = false;
    }
}
