/*
 * Builds a collapsible view from two layouts named in XML attributes: a header that always shows
 * and content whose height animates between zero and its measured size. show and hide start an
 * animation only if none began in the last duration milliseconds, while showNow and hideNow change
 * height and visibility at once. Opens and closes report to one OnStatusChangedListener, which the
 * animated paths call before the animation starts. A header touch only closes an open item;
 * opening is left to code calling show or showNow.
 */
package com.tutk.core.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tutk.core.R;

/**
 * Expand layout.
 */
public class ExpandableLayoutItem extends RelativeLayout {

    private OnStatusChangedListener statusListener;
    private FrameLayout headerLayout, contentLayout;
    /**
     * expanded changes when an animation starts, not when it ends; closeByUser starts true.
     */
    private Boolean expanded = false, animating = false, closeByUser = true;
    /**
     * Animation length in ms, from el_duration with the platform short animation time as default;
     * left null when built in the layout editor.
     */
    private Integer duration;

    @SuppressWarnings("ConstantConditions")
    public ExpandableLayoutItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ExpandableLayoutItem(Context context) {
        this(context, null);
    }

    public void hide() {
        hide(false);
    }

    private void hide(boolean byUser) {
        // Records who closed the item before the listener is notified.
        closeByUser = byUser;
        // animating blocks a new animation for duration ms after one starts. Calls during that
        // window are ignored, but closeByUser is still set.
        if (!animating) {
            collapseContent(contentLayout);
            animating = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                }
            }, duration);
        }
    }

    /**
     * Immediately close the expand layout, without animation.
     */
    public void hideNow() {
        // Runs without checking isOpened, so a closed item still sends onClosed.
        contentLayout.getLayoutParams().height = 0;
        contentLayout.invalidate();
        contentLayout.setVisibility(GONE);

        expanded = false;

        if (statusListener != null) {
            statusListener.onClosed(ExpandableLayoutItem.this);
        }
    }

    public void show() {
        if (!animating) {
            expandContent(contentLayout);
            animating = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                }
            }, duration);
        }
    }

    /**
     * Immediately open the expand layout, without animation.
     */
    public void showNow() {
        // Only a closed item opens here, so repeated calls send one onOpened; the height goes back
        // to WRAP_CONTENT so the content can resize later.
        if (!isOpened()) {
            contentLayout.setVisibility(VISIBLE);

            expanded = true;

            contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayout.invalidate();

            if (statusListener != null) {
                statusListener.onOpened(ExpandableLayoutItem.this);
            }
        }
    }

    private void initView(Context context, AttributeSet attrs) {

        View view = View.inflate(context, R.layout.view_expandable, this);

        headerLayout = view.findViewById(R.id.view_expandable_headerlayout);

        // Both ids default to -1 and are checked before the edit-mode return, so a missing
        // attribute fails even in the layout preview.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        int headerLayoutId = ta.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, -1);
        int contentLayoutId = ta.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, -1);

        contentLayout = view.findViewById(R.id.view_expandable_contentLayout);

        if (headerLayoutId == -1 || contentLayoutId == -1) {
            throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
        }
        // In the layout editor only the empty frames appear; no header or content is inflated and
        // duration stays unset.
        if (isInEditMode()) {
            return;
        }
        duration = ta.getInt(R.styleable.ExpandableLayout_el_duration, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));

        View header = View.inflate(context, headerLayoutId, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerLayout.addView(header);

        setTag(ExpandableLayoutItem.class.getName());

        View content = View.inflate(context, contentLayoutId, null);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout.addView(content);
        contentLayout.setVisibility(GONE);

        // ACTION_DOWN is consumed only while open, which keeps the gesture here so the matching
        // ACTION_UP arrives and closes the item; while closed the listener returns false and the
        // frame handles touches normally.
        headerLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (isOpened() && event.getAction() == MotionEvent.ACTION_UP) {
                    hide(true);
                    closeByUser = true;
                }
                return isOpened() && event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
    }

    private void collapseContent(final View view) {
        // The listener runs before expanded is cleared, so isOpened still returns true inside
        // onClosed.
        if (statusListener != null) {
            statusListener.onClosed(ExpandableLayoutItem.this);
        }

        expanded = false;

        // The current measured height is the start: with 200 px, interpolatedTime 0.25 gives 200 -
        // 50 = 150. At 1 the view is only hidden, keeping the last frame's height until
        // expandContent sets 0.
        final int height = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(GONE);

                    expanded = false;
                } else {
                    view.getLayoutParams().height = height - (int) (height * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    private void expandContent(final View view) {
        // As in collapseContent, isOpened is still false inside onOpened because expanded is set
        // afterwards.
        if (statusListener != null) {
            statusListener.onOpened(ExpandableLayoutItem.this);
        }

        expanded = true;

        // Measures before showing to learn the target height, then forces the height to 0 so the
        // first frame starts collapsed.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int height = view.getMeasuredHeight();

        view.getLayoutParams().height = 0;
        view.setVisibility(VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Height grows linearly, a 200 px target giving 100 at 0.5; the last frame
                // switches to WRAP_CONTENT so later content changes resize it.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (height * interpolatedTime);

                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * False only when the most recent call was the public hide(); a header tap sets it true, and
     * show, showNow and hideNow leave it alone.
     */
    public Boolean getCloseByUser() {
        return closeByUser;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    public Boolean isOpened() {
        return expanded;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener l) {
        statusListener = l;
    }

    public interface OnStatusChangedListener {
        void onClosed(ExpandableLayoutItem view);

        void onOpened(ExpandableLayoutItem view);
    }
}
