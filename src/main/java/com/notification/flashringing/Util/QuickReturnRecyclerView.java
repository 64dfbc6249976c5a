/*
 * Moves a companion "returning" view off screen as the list scrolls in one direction and brings it
 * back as soon as scrolling reverses. setReturningView must be called first: it reads the view's
 * FrameLayout gravity, measures its height, and attaches the scroll listener. The listener
 * accumulates scroll distance and runs a three-state machine (on screen, off screen, returning)
 * over the shared fields mState, mMinRawY and mReturningViewHeight, then translates the view by
 * the computed offset on every scroll event.
 */
package com.notification.flashringing.Util;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * <p>
 * "Quick Return" Android UI pattern.
 * </p>
 * <p>
 * Simply add a view in your layout moving in the opposite direction as the RecyclerView :<br/>
 * <code>
 * {@literal
 * <?xml version="1.0" encoding="utf-8"?><br/>
 * <FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"<br/>
 * android:layout_width="match_parent"<br/>
 * android:layout_height="match_parent"><br/>
 * <QuickReturnRecyclerView<br/>
 * android:id="@+id/list"<br/>
 * android:layout_width="match_parent"<br/>
 * android:layout_height="match_parent"<br/>
 * android:scrollbars="vertical"<br/>
 * tools:context=".DemoListActivity"/><br/>
 * <RelativeLayout<br/>
 * android:id="@+id/page_down_panel"<br/>
 * android:layout_width="match_parent"<br/>
 * android:layout_height="@dimen/fab_size"<br/>
 * android:layout_margin="@dimen/fab_margin"<br/>
 * android:layout_gravity="bottom"><br/>
 * <...><br/>
 * </RelativeLayout><br/>
 * </FrameLayout>
 * }
 * </code><br/>
 * </p>
 * Then set the view in the RecyclerView :<br/>
 * <code>
 * {@literal
 * mListView.setReturningView((View) findViewById(R.id.page_down_panel));
 * }
 * </code><br/>
 */
public class QuickReturnRecyclerView extends RecyclerView {
    private static final String TAG = QuickReturnRecyclerView.class.getName();

    private static final int STATE_ONSCREEN = 0;
    private static final int STATE_OFFSCREEN = 1;
    private static final int STATE_RETURNING = 2;

    /**
     * The view moved by scrolling; mGravity decides whether it slides down (BOTTOM) or up (TOP),
     * and only those two exact values produce movement.
     */
    private View mReturningView;
    private int mState = STATE_ONSCREEN;
    /**
     * Extreme scroll position reached while off screen; the returning state measures how far the
     * user has scrolled back from it.
     */
    private int mMinRawY = 0;
    private int mReturningViewHeight;
    private int mGravity = Gravity.BOTTOM;

    public QuickReturnRecyclerView(Context context) {
        super(context);
        init();
    }

    public QuickReturnRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuickReturnRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Set the view having the QuickReturn behavior. For now, it only handles
     * top or bottom gravity.
     *
     * @param view the view to move
     */
    public void setReturningView(final View view) {
        mReturningView = view;

        // We need to be put in a FrameLayout
        try {
            // The view's params must be FrameLayout.LayoutParams, both for the cast and because
            // their gravity selects the slide direction.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mReturningView.getLayoutParams();
            mGravity = params.gravity;
        } catch (ClassCastException e) {
            throw new RuntimeException("The return view need to be put in a FrameLayout");
        }

        // The height of this view are needed later
        measureView(mReturningView);
        // Measured here because the view may not have been laid out yet; this height is the
        // distance it must travel to be fully hidden.
        mReturningViewHeight = mReturningView.getMeasuredHeight();
        addOnScrollListener(new RecyclerScrollListener());
    }

    private void init() {
    }

    private class RecyclerScrollListener extends OnScrollListener {

        /**
         * Running scroll total, signed so that scrolling the content forward is positive for
         * BOTTOM gravity and negative for TOP gravity.
         */
        private int mScrolledY;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Update first the scrolled amount
            if (mGravity == Gravity.BOTTOM) {
                mScrolledY += dy;
            } else if (mGravity == Gravity.TOP) {
                mScrolledY -= dy;
            }
            if (mReturningView == null) {
                return;
            }

            // Compute the amount of change for the translation
            int translation = 0;
            // While on screen or off screen the view follows the scroll total directly; the state
            // only decides when the tracking switches.
            switch (mState) {

                case STATE_ONSCREEN: {
                    if (mGravity == Gravity.BOTTOM) {
                        // Once the total passes the view's height the view is fully hidden, so the
                        // current total is recorded as the starting extreme.
                        if (mScrolledY > mReturningViewHeight) {
                            mState = STATE_OFFSCREEN;
                            mMinRawY = mScrolledY;
                        }
                        translation = mScrolledY;
                    } else if (mGravity == Gravity.TOP) {
                        if (mScrolledY < -mReturningViewHeight) {
                            mState = STATE_OFFSCREEN;
                            mMinRawY = mScrolledY;
                        }
                        translation = mScrolledY;
                    }
                    break;
                }
                case STATE_OFFSCREEN: {
                    if (mGravity == Gravity.BOTTOM) {
                        // Keeps pushing the extreme forward while scrolling continues the same
                        // way; any step back switches to returning.
                        if (mScrolledY >= mMinRawY) {
                            mMinRawY = mScrolledY;
                        } else {
                            mState = STATE_RETURNING;
                        }
                        translation = mScrolledY;
                    } else if (mGravity == Gravity.TOP) {
                        if (mScrolledY <= mMinRawY) {
                            mMinRawY = mScrolledY;
                        } else {
                            mState = STATE_RETURNING;
                        }
                        translation = mScrolledY;
                    }
                    break;
                }

                case STATE_RETURNING: {
                    if (mGravity == Gravity.BOTTOM) {
                        // Offset is the height minus how far the user scrolled back from the
                        // extreme; e.g. height 100, extreme 300, total 260 gives 60, so the view
                        // is 40 pixels back in.
                        translation = (mScrolledY - mMinRawY) + mReturningViewHeight;
                        // Fully shown: clamp to 0 and move the extreme so further backward
                        // scrolling keeps it there; e.g. at total 190, (190-300)+100 = -10 clamps
                        // to 0 and the extreme becomes 290.
                        if (translation < 0) {
                            translation = 0;
                            mMinRawY = mScrolledY + mReturningViewHeight;
                        }
                        // Back at the very start of the list the view is shown and tracking
                        // restarts from the on-screen state.
                        if (mScrolledY == 0) {
                            translation = 0;
                            mState = STATE_ONSCREEN;
                        }
                        // Scrolling forward again past the height hides the view fully, so the
                        // state returns to off screen with a new extreme.
                        if (translation > mReturningViewHeight) {
                            mState = STATE_OFFSCREEN;
                            mMinRawY = mScrolledY;
                        }
                    } else if (mGravity == Gravity.TOP) {
                        // Mirror of the bottom case with negative offsets; e.g. height 100,
                        // extreme -300, total -260 gives (-260+300)-100 = -60.
                        translation = (mScrolledY + Math.abs(mMinRawY)) - mReturningViewHeight;
                        if (translation > 0) {
                            translation = 0;
                            mMinRawY = mScrolledY - mReturningViewHeight;
                        }
                        if (mScrolledY == 0) {
                            translation = 0;
                            mState = STATE_ONSCREEN;
                        }
                        if (translation < -mReturningViewHeight) {
                            mState = STATE_OFFSCREEN;
                            mMinRawY = mScrolledY;
                        }
                    }
                    break;
                }
            }

            // Apply the translation depending of sdk
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                // Older platform levels use a zero-length animation with fillAfter so the offset
                // is held after the animation ends; newer ones set the translation property
                // directly.
                TranslateAnimation anim = new TranslateAnimation(0, 0, translation, translation);
                anim.setFillAfter(true);
                anim.setDuration(0);
                mReturningView.startAnimation(anim);
            } else {
                mReturningView.setTranslationY(translation);
            }
        }
    }

    /**
     * Measures a view that has not been laid out, defaulting missing params to full width and
     * wrapped height.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int w = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int h;
        int childHeight = lp.height;
        // A fixed positive height is measured exactly; match or wrap heights get an unspecified
        // spec so the view reports its natural height.
        if (childHeight > 0) {
            h = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        } else {
            h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(w, h);
    }
}
