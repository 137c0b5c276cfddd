/*
 * Wraps an activity's support action bar in a custom view with left, middle, right and title
 * slots, each hidden until a setter gives it content. The constructor must succeed first: it
 * installs the custom layout, looks up every child view and registers this object as click
 * listener for eight of them. onClick turns the clicked view into a FLAG for the single
 * OnActionBarClickListener, except the two menu icons, which toggle a SlideMenu created lazily by
 * either createLeftSlideMenu or createRightSlideMenu and shared by both sides. Each side has two
 * frames, and exactly one of them is visible at a time.
 */
package com.tutk.core.app.v7;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tutk.core.R;
import com.tutk.core.widget.SlideMenu;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

public class ActionBar implements View.OnClickListener {

    /**
     * Values handed to OnActionBarClickListener; onClick here emits only LEFT_IMAGE, LEFT_TEXT,
     * MIDDLE_IMAGE, RIGHT_IMAGE, RIGHT_TEXT and TITLE_TEXT, so LEFT_MENU, RIGHT_MENU and
     * SUMMARY_TEXT are never delivered by this class.
     */
    public enum FLAG {
        LEFT_IMAGE, LEFT_TEXT, MIDDLE_IMAGE, RIGHT_IMAGE, RIGHT_TEXT, LEFT_MENU, RIGHT_MENU, TITLE_TEXT, SUMMARY_TEXT
    }

    private AppCompatActivity activity;
    private androidx.appcompat.app.ActionBar supportActionBar;
    private ImageView leftImage, rightImage, middleImage, leftMenuImage, rightMenuImage;
    private FrameLayout leftLayout1, rightLayout1, leftLayout2, rightLayout2;
    private TextView titleText, summaryText, leftText, rightText;
    /**
     * Null until the first create...SlideMenu call with a non-null drawable and a nonzero layout
     * id; every close and toggle path returns early while it is null.
     */
    private SlideMenu slideMenu;
    /**
     * One receiver only; setOnClickListener replaces the previous one, and null silences all
     * non-menu clicks.
     */
    private OnActionBarClickListener clickListener;

    /**
     * Throws when the activity has no support action bar, so it must be built after the activity's
     * action bar exists.
     */
    public ActionBar(AppCompatActivity activity) throws Exception {
        this.activity = activity;
        supportActionBar = activity.getSupportActionBar();

        if (supportActionBar == null) throw new Exception("Action bar not find.");

        // The default title and home views are hidden so only the custom layout shows; the
        // activity title is copied into titleText at the end instead.
        supportActionBar.setDisplayShowCustomEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayShowHomeEnabled(false);
        supportActionBar.setCustomView(R.layout.action_bar);

        View actionBarView = supportActionBar.getCustomView();
        leftLayout1 = actionBarView.findViewById(R.id.ll_left1);
        rightLayout1 = actionBarView.findViewById(R.id.ll_right1);
        leftLayout2 = actionBarView.findViewById(R.id.ll_left2);
        rightLayout2 = actionBarView.findViewById(R.id.ll_right2);
        leftImage = actionBarView.findViewById(R.id.iv_left);
        rightImage = actionBarView.findViewById(R.id.iv_right);
        middleImage = actionBarView.findViewById(R.id.iv_middle);
        leftMenuImage = actionBarView.findViewById(R.id.iv_left_menu);
        rightMenuImage = actionBarView.findViewById(R.id.iv_right_menu);
        leftText = actionBarView.findViewById(R.id.tv_left);
        rightText = actionBarView.findViewById(R.id.tv_right);
        titleText = actionBarView.findViewById(R.id.tv_title);
        summaryText = actionBarView.findViewById(R.id.tv_summary);

        middleImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        leftMenuImage.setOnClickListener(this);
        rightMenuImage.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        leftImage.setOnClickListener(this);

        // Every optional slot starts hidden, leaving only the title; the setters reveal a slot
        // when given non-null content.
        middleImage.setVisibility(View.GONE);
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        summaryText.setVisibility(View.GONE);
        leftMenuImage.setVisibility(View.GONE);
        rightMenuImage.setVisibility(View.GONE);
        leftLayout2.setVisibility(View.GONE);
        rightLayout2.setVisibility(View.GONE);
        // Slot 1 is shown exactly when slot 2 is gone, the rule setLeftLayout and setRightLayout
        // keep; with slot 2 just hidden, both sides start on slot 1.
        leftLayout1.setVisibility(leftLayout2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        rightLayout1.setVisibility(rightLayout2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        titleText.setText(activity.getTitle());
    }

    public void closeLeftSlidMenu() {
        if (slideMenu == null) return;
        slideMenu.closeLeftSide();
    }

    public void closeLeftSlidMenuSmooth() {
        if (slideMenu == null) return;
        slideMenu.closeLeftSideSmooth();
    }

    public void closeRightSlidMenu() {
        if (slideMenu == null) return;
        slideMenu.closeRightSide();
    }

    public void closeRightSlidMenuSmooth() {
        if (slideMenu == null) return;
        slideMenu.closeRightSideSmooth();
    }

    /**
     * The icon's visibility follows the drawable even when layoutResID is 0, so that case shows an
     * icon whose click does nothing unless a menu was already created by the other side. A null
     * drawable hides the icon and returns null without touching an existing menu.
     */
    public View createLeftSlideMenu(int layoutResID, Drawable drawable) {
        leftMenuImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        if (drawable == null || layoutResID == 0) return null;
        leftMenuImage.setImageDrawable(drawable);
        if (slideMenu == null) slideMenu = new SlideMenu(activity);
        return slideMenu.setLeftBehindContentView(layoutResID);
    }

    public View createRightSlideMenu(int layoutResID, Drawable drawable) {
        rightMenuImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        if (drawable == null || layoutResID == 0) return null;
        rightMenuImage.setImageDrawable(drawable);
        if (slideMenu == null) slideMenu = new SlideMenu(activity);
        return slideMenu.setRightBehindContentView(layoutResID);
    }

    @Override
    public void onClick(View v) {
        ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
        if (v == leftMenuImage) {

            if (slideMenu == null) return;
            // Drawer padding is the icon's left plus right screen edge: an icon spanning x 20 to
            // 68 gives 88. It is reset on every toggle because both drawers share one SlideMenu.
            Rect rect = new Rect();
            leftMenuImage.getGlobalVisibleRect(rect);
            slideMenu.setBehindPadding(rect.right + rect.left);
            slideMenu.toggleLeftDrawer();

        } else if (v == rightMenuImage) {

            if (slideMenu == null) return;
            Rect rect = new Rect();
            rightMenuImage.getGlobalVisibleRect(rect);
            slideMenu.setBehindPadding(rect.right + rect.left);
            slideMenu.toggleRightDrawer();

        } else if (v == rightImage) {

            if (clickListener != null) clickListener.onClick(FLAG.RIGHT_IMAGE);

        } else if (v == leftImage) {

            if (clickListener != null) clickListener.onClick(FLAG.LEFT_IMAGE);

        } else if (v == rightText) {

            if (clickListener != null) clickListener.onClick(FLAG.RIGHT_TEXT);

        } else if (v == leftText) {

            if (clickListener != null) clickListener.onClick(FLAG.LEFT_TEXT);

        } else if (v == titleText) {

            if (clickListener != null) clickListener.onClick(FLAG.TITLE_TEXT);

        } else if (v == middleImage) {

            if (clickListener != null) clickListener.onClick(FLAG.MIDDLE_IMAGE);

        }
    }

    /**
     * Enables or disables both left frames and the built-in image and text together; visibility is
     * unchanged and children of a custom layout keep their own state.
     */
    public void setLeftEnabled(boolean enabled) {
        leftLayout1.setEnabled(enabled);
        leftLayout2.setEnabled(enabled);
        leftImage.setEnabled(enabled);
        leftText.setEnabled(enabled);
    }

    public void setLeftImage(Drawable drawable) {
        leftImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        if (drawable != null) leftImage.setImageDrawable(drawable);
    }

    /**
     * Id 0 yields null, which hides the custom frame and restores slot 1; otherwise the layout is
     * inflated without a parent and returned so the caller can find its children.
     */
    public View setLeftLayout(int layoutResID) {
        View layout = layoutResID == 0 ? null : activity.getLayoutInflater().inflate(layoutResID, null);
        setLeftLayout(layout);
        return layout;
    }

    public void setLeftText(String text) {
        leftText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) leftText.setText(text);
    }

    public void setMiddleImage(Drawable drawable) {
        middleImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        if (drawable != null) middleImage.setImageDrawable(drawable);
    }

    public void setRightEnabled(boolean enabled) {
        rightLayout1.setEnabled(enabled);
        rightLayout2.setEnabled(enabled);
        rightImage.setEnabled(enabled);
        rightText.setEnabled(enabled);
    }

    public void setRightImage(Drawable drawable) {
        rightImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        if (drawable != null) rightImage.setImageDrawable(drawable);
    }

    public View setRightLayout(int layoutResID) {
        View layout = layoutResID == 0 ? null : activity.getLayoutInflater().inflate(layoutResID, null);
        setRightLayout(layout);
        return layout;
    }

    public void setRightText(String text) {
        rightText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) rightText.setText(text);
    }

    /**
     * The title shrinks to 16sp on every call while it is non-empty, even when text is null, and
     * nothing restores its size when the summary is cleared.
     */
    public void setSummary(String text) {
        summaryText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) summaryText.setText(text);
        if (titleText != null && (titleText.getText() != null && titleText.getText().length() > 0)) {
            titleText.setTextSize(16);
        }
    }

    public void setTextAppearance(int resId) {
        titleText.setTextAppearance(activity, resId);
        summaryText.setTextAppearance(activity, resId);
        leftText.setTextAppearance(activity, resId);
        rightText.setTextAppearance(activity, resId);
    }

    /**
     * Null hides the title but leaves the activity title alone; otherwise the text goes through
     * the activity so both agree, and titleText shows what the activity returns.
     */
    public void setTitle(String text) {
        titleText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            activity.setTitle(text);
            titleText.setText(activity.getTitle());
        }
    }

    /**
     * Set the layout to the left of the action bar.
     */
    public void setLeftLayout(View layout) {
        // Replaces any earlier custom view in slot 2 and hides slot 1; null hides slot 2 and shows
        // slot 1 again but leaves the old view attached inside the hidden frame.
        leftLayout2.setVisibility(layout == null ? View.GONE : View.VISIBLE);
        leftLayout1.setVisibility(leftLayout2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        if (layout != null) {
            leftLayout2.removeAllViews();
            leftLayout2.addView(layout);
        }
    }

    /**
     * Set the layout to the right of the action bar.
     */
    public void setRightLayout(View layout) {
        // Same exchange as setLeftLayout, applied to the right frames.
        rightLayout2.setVisibility(layout == null ? View.GONE : View.VISIBLE);
        rightLayout1.setVisibility(rightLayout2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        if (layout != null) {
            rightLayout2.removeAllViews();
            rightLayout2.addView(layout);
        }
    }

    /**
     * Returns the last text set even after setSummary(null) has hidden the line, since null does
     * not clear it.
     */
    public CharSequence getSummary() {
        return summaryText.getText();
    }

    /**
     * Like getSummary, a null passed to setTitle hides the view but keeps the old text here.
     */
    public CharSequence getTitle() {
        return titleText.getText();
    }

    public void hide() {
        supportActionBar.hide();
    }

    public void setBackgroundDrawable(Drawable drawable) {
        supportActionBar.setBackgroundDrawable(drawable);
    }

    public void setOnClickListener(OnActionBarClickListener l) {
        clickListener = l;
    }

    public void show() {
        supportActionBar.show();
    }

    /**
     * Click event interface.
     */
    public interface OnActionBarClickListener {
        void onClick(FLAG flag);
    }
}
