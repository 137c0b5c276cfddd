/*
 * Puts the custom R.layout.action_bar view on an Activity's platform action bar and drives its
 * title, summary, side images, texts, menu buttons and custom side views. The constructor throws
 * when the activity has no action bar and leaves only the title showing. In most setters a null
 * argument hides the element and keeps its old content. Taps on images, texts and title reach one
 * OnActionBarClickListener as FLAG values, while the menu buttons toggle drawers on one shared
 * SlideMenu.
 */
package com.tutk.core.app;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tutk.core.R;
import com.tutk.core.widget.SlideMenu;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

public class ActionBar implements View.OnClickListener {

	/**
	 * onClick sends six of these values; menu taps toggle drawers instead, and the summary has no
	 * click listener registered.
	 */
	public static enum FLAG {
		LEFT_IMAGE, LEFT_TEXT, MIDDLE_IMAGE, RIGHT_IMAGE, RIGHT_TEXT, LEFT_MENU, RIGHT_MENU, TITLE_TEXT, SUMMARY_TEXT
	}

	public static interface OnActionBarClickListener {
		void onClick(FLAG clicked);
	}

	private Activity activity;
	/**
	 * Stays null until createLeftSlideMenu or createRightSlideMenu gets a drawable and a non-zero
	 * layout; while it is null, the close methods and menu taps do nothing.
	 */
	private SlideMenu slideMenu;
	private ImageView leftImage, rightImage, middleImage, leftMenuImage, rightMenuImage;
	private TextView leftText, rightText, titleText, summaryText;
	/**
	 * Each side has two frames: frame 1 holds the built-in image and text, frame 2 holds a custom
	 * view, and the layout methods keep exactly one of them visible.
	 */
	private FrameLayout leftLayout1, rightLayout1, leftLayout2, rightLayout2;
	private android.app.ActionBar actionBar;
	private OnActionBarClickListener onClickListener;

	/**
	 * The constructor of ActionBar
	 * 
	 * @param activity
	 * @throws Exception
	 *             If system not found action bar.
	 */
	public ActionBar(Activity activity) throws Exception {
		this.activity = activity;
		this.actionBar = activity.getActionBar();
		if (this.actionBar == null) {
			throw new Exception("Action bar not find.");
		}
		// Only the custom view shows; the platform title and home icon are turned off so they do
		// not appear beside it.
		this.actionBar.setDisplayShowCustomEnabled(true);
		this.actionBar.setDisplayShowTitleEnabled(false);
		this.actionBar.setDisplayShowHomeEnabled(false);
		this.actionBar.setCustomView(R.layout.action_bar);
		View layout = this.actionBar.getCustomView();
		this.leftLayout1 = (FrameLayout) layout.findViewById(R.id.ll_left1);
		this.rightLayout1 = (FrameLayout) layout.findViewById(R.id.ll_right1);
		this.leftLayout2 = (FrameLayout) layout.findViewById(R.id.ll_left2);
		this.rightLayout2 = (FrameLayout) layout.findViewById(R.id.ll_right2);
		this.leftImage = (ImageView) layout.findViewById(R.id.iv_left);
		this.rightImage = (ImageView) layout.findViewById(R.id.iv_right);
		this.middleImage = (ImageView) layout.findViewById(R.id.iv_middle);
		this.leftMenuImage = (ImageView) layout.findViewById(R.id.iv_left_menu);
		this.rightMenuImage = (ImageView) layout.findViewById(R.id.iv_right_menu);
		this.leftText = (TextView) layout.findViewById(R.id.tv_left);
		this.rightText = (TextView) layout.findViewById(R.id.tv_right);
		this.titleText = (TextView) layout.findViewById(R.id.tv_title);
		this.summaryText = (TextView) layout.findViewById(R.id.tv_summary);

		// Every clickable element goes to onClick, which tells them apart by identity; the summary
		// is not registered, so it never reports a tap.
		this.titleText.setOnClickListener(this);
		this.middleImage.setOnClickListener(this);
		this.leftMenuImage.setOnClickListener(this);
		this.rightMenuImage.setOnClickListener(this);
		this.leftText.setOnClickListener(this);
		this.rightText.setOnClickListener(this);
		this.rightImage.setOnClickListener(this);
		this.leftImage.setOnClickListener(this);

		// Starting state: every optional element is hidden and only the title shows.
		this.leftImage.setVisibility(View.GONE);
		this.rightImage.setVisibility(View.GONE);
		this.middleImage.setVisibility(View.GONE);
		this.leftText.setVisibility(View.GONE);
		this.rightText.setVisibility(View.GONE);
		this.titleText.setVisibility(View.VISIBLE);
		this.summaryText.setVisibility(View.GONE);
		this.leftMenuImage.setVisibility(View.GONE);
		this.rightMenuImage.setVisibility(View.GONE);

		this.leftLayout2.setVisibility(View.GONE);
		this.rightLayout2.setVisibility(View.GONE);
		// Frame 2 was just hidden, so these lines always show frame 1, by the same rule that
		// setLeftLayout and setRightLayout use.
		this.leftLayout1.setVisibility(this.leftLayout2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		this.rightLayout1.setVisibility(this.rightLayout2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		this.titleText.setText(this.activity.getTitle());
	}

	public void closeLeftSlidMenu() {
		if (this.slideMenu == null) {
			return;
		}
		this.slideMenu.closeLeftSide();
	}

	public void closeLeftSlidMenuSmooth() {
		if (this.slideMenu == null) {
			return;
		}
		this.slideMenu.closeLeftSideSmooth();
	}

	public void closeRightSlidMenu() {
		if (this.slideMenu == null) {
			return;
		}
		this.slideMenu.closeRightSide();
	}

	public void closeRightSlidMenuSmooth() {
		if (this.slideMenu == null) {
			return;
		}
		this.slideMenu.closeRightSideSmooth();
	}

	public View createLeftSlideMenu(int viewLayout, Drawable menuDrawable) {
		// The button's visibility follows the drawable alone, so a drawable with viewLayout 0
		// leaves the button shown but attaches no drawer content and returns null.
		this.leftMenuImage.setVisibility(menuDrawable == null ? View.GONE : View.VISIBLE);
		if (menuDrawable == null || viewLayout == 0) {
			return null;
		}
		this.leftMenuImage.setImageDrawable(menuDrawable);
		// One SlideMenu, created on the first call that gets this far, serves both sides, so left
		// and right content end up on the same instance.
		if (this.slideMenu == null) {
			this.slideMenu = new SlideMenu(this.activity);
		}
		return this.slideMenu.setLeftBehindContentView(viewLayout);
	}

	public View createRightSlideMenu(int viewLayout, Drawable menuDrawable) {
		this.rightMenuImage.setVisibility(menuDrawable == null ? View.GONE : View.VISIBLE);
		if (menuDrawable == null || viewLayout == 0) {
			return null;
		}
		this.rightMenuImage.setImageDrawable(menuDrawable);
		if (this.slideMenu == null) {
			this.slideMenu = new SlideMenu(this.activity);
		}
		return this.slideMenu.setRightBehindContentView(viewLayout);
	}

	@Override
	public void onClick(View v) {
		ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
		if (v == this.leftMenuImage) {
			if (this.slideMenu == null) {
				return;
			}
			Rect frame = new Rect();
			this.leftMenuImage.getGlobalVisibleRect(frame);
			// The padding is the sum of the button's left and right screen edges, worked out again
			// on each tap; a button spanning x 0 to 96 gives 96, and one spanning 20 to 116 gives
			// 136.
			this.slideMenu.setBehindPadding(frame.left + frame.right);
			this.slideMenu.toggleLeftDrawer();
		} else if (v == this.rightMenuImage) {
			if (this.slideMenu == null) {
				return;
			}
			Rect frame = new Rect();
			this.rightMenuImage.getGlobalVisibleRect(frame);
			this.slideMenu.setBehindPadding(frame.left + frame.right);
			this.slideMenu.toggleRightDrawer();
		} else if (v == this.rightImage) {
			// Image, text and title taps are dropped without notice when no listener has been set.
			if (this.onClickListener != null) {
				this.onClickListener.onClick(FLAG.RIGHT_IMAGE);
			}
		} else if (v == this.leftImage) {
			if (this.onClickListener != null) {
				this.onClickListener.onClick(FLAG.LEFT_IMAGE);
			}
		} else if (v == this.rightText) {
			if (this.onClickListener != null) {
				this.onClickListener.onClick(FLAG.RIGHT_TEXT);
			}
		} else if (v == this.leftText) {
			if (this.onClickListener != null) {
				this.onClickListener.onClick(FLAG.LEFT_TEXT);
			}
		} else if (v == this.titleText) {
			if (this.onClickListener != null) {
				this.onClickListener.onClick(FLAG.TITLE_TEXT);
			}
		} else if (v == this.middleImage) {
			if (this.onClickListener != null) {
				this.onClickListener.onClick(FLAG.MIDDLE_IMAGE);
			}
		}
	}

	/**
	 * Set the left zone on action bar enabled or not.
	 * 
	 * @param enabled
	 */
	public void setLeftEnabled(boolean enabled) {
		// Only the two frames and the built-in image and text change; a custom view placed in
		// frame 2 keeps its own enabled state.
		this.leftLayout1.setEnabled(enabled);
		this.leftLayout2.setEnabled(enabled);
		this.leftImage.setEnabled(enabled);
		this.leftText.setEnabled(enabled);
	}

	/**
	 * Set the left image on action bar.
	 * 
	 * @param image
	 */
	public void setLeftImage(Drawable image) {
		// A null image hides the view but keeps its previous drawable, and the other image and
		// text setters hide on null in the same way.
		this.leftImage.setVisibility(image == null ? View.GONE : View.VISIBLE);
		if (image == null) {
			return;
		}
		this.leftImage.setImageDrawable(image);
	}

	/**
	 * Set the custom layout to left zone on action bar.
	 * 
	 * @param resource
	 * @return the inflated layout, or null if resource is 0.
	 */
	public View setLeftLayout(int resource) {
		View layout = null;
		if (resource != 0) {
			LayoutInflater inflater = this.activity.getLayoutInflater();
			// Inflated with no parent, so layout attributes on the root of the resource are not
			// applied; resource 0 passes null on, which brings frame 1 back.
			layout = inflater.inflate(resource, null);
		}
		this.setLeftLayout(layout);
		return layout;
	}

	/**
	 * Set the text on left zone.
	 * 
	 * @param text
	 */
	public void setLeftText(String text) {
		// Only null hides the text; an empty string still shows an empty view.
		this.leftText.setVisibility(text == null ? View.GONE : View.VISIBLE);
		if (text == null) {
			return;
		}
		this.leftText.setText(text);
	}

	/**
	 * Set the middle image on action bar.
	 * 
	 * @param image
	 */
	public void setMiddleImage(Drawable image) {
		this.middleImage.setVisibility(image == null ? View.GONE : View.VISIBLE);
		if (image == null) {
			return;
		}
		this.middleImage.setImageDrawable(image);
	}

	/**
	 * Set the right zone on action bar enabled or not.
	 * 
	 * @param enabled
	 */
	public void setRightEnabled(boolean enabled) {
		this.rightLayout1.setEnabled(enabled);
		this.rightLayout2.setEnabled(enabled);
		this.rightImage.setEnabled(enabled);
		this.rightText.setEnabled(enabled);
	}

	/**
	 * Set the right image on action bar.
	 * 
	 * @param image
	 */
	public void setRightImage(Drawable image) {
		this.rightImage.setVisibility(image == null ? View.GONE : View.VISIBLE);
		if (image == null) {
			return;
		}
		this.rightImage.setImageDrawable(image);
	}

	/**
	 * Set the custom layout to right zone on action bar.
	 * 
	 * @param resource
	 * @return the inflated layout, or null if resource is 0.
	 */
	public View setRightLayout(int resource) {
		View layout = null;
		if (resource != 0) {
			LayoutInflater inflater = this.activity.getLayoutInflater();
			layout = inflater.inflate(resource, null);
		}
		this.setRightLayout(layout);
		return layout;
	}

	/**
	 * Set the text on right zone.
	 * 
	 * @param text
	 */
	public void setRightText(String text) {
		this.rightText.setVisibility(text == null ? View.GONE : View.VISIBLE);
		if (text == null) {
			return;
		}
		this.rightText.setText(text);
	}

	/**
	 * Set the summary on action bar.
	 * 
	 * @param summary
	 */
	public void setSummary(String summary) {
		this.summaryText.setVisibility(summary == null ? View.GONE : View.VISIBLE);
		if (summary != null) {
			this.summaryText.setText(summary);
		}
		// Whenever the title has text, its size becomes 16, even for a null summary; a later null
		// summary does not restore the earlier size.
		if (this.titleText != null && this.titleText.getText().length() > 0) {
			this.titleText.setTextSize(16);
		}
	}

	/**
	 * Sets the style for the title, summary, left and right text.
	 * 
	 * @param resource
	 */
	public void setTextAppearance(int resource) {
		// If the style sets a text size, calling this after setSummary replaces the 16 given to
		// the title.
		this.titleText.setTextAppearance(this.activity, resource);
		this.summaryText.setTextAppearance(this.activity, resource);
		this.leftText.setTextAppearance(this.activity, resource);
		this.rightText.setTextAppearance(this.activity, resource);
	}

	/**
	 * Set the title on Action Bar.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
		if (title == null) {
			return;
		}
		// The title is stored on the activity and read back from it, so the view shows what
		// getTitle returns; a null title hides the view and leaves the activity's title unchanged.
		this.activity.setTitle(title);
		this.titleText.setText(this.activity.getTitle());
	}

	/**
	 * Set the custom view to left zone on Action Bar.
	 * 
	 * @param layout
	 */
	public void setLeftLayout(View layout) {
		// Frame 2 shows only for a non-null view and frame 1 takes the opposite state, so exactly
		// one of them is visible on this side.
		this.leftLayout2.setVisibility(layout == null ? View.GONE : View.VISIBLE);
		this.leftLayout1.setVisibility(this.leftLayout2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		if (layout == null) {
			return;
		}
		// Clearing first keeps at most one custom view in frame 2; a null layout leaves the old
		// view attached but hidden.
		this.leftLayout2.removeAllViews();
		this.leftLayout2.addView(layout);
	}

	/**
	 * Right-side counterpart of setLeftLayout(View): a non-null view replaces frame 2's content
	 * and shows it in place of frame 1, while null hides frame 2 and brings frame 1 back.
	 */
	public void setRightLayout(View layout) {
		this.rightLayout2.setVisibility(layout == null ? View.GONE : View.VISIBLE);
		this.rightLayout1.setVisibility(this.rightLayout2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		if (layout == null) {
			return;
		}
		this.rightLayout2.removeAllViews();
		this.rightLayout2.addView(layout);
	}

	/**
	 * @return the summary show on Action Bar.
	 */
	public CharSequence getSummary() {
		return this.summaryText.getText();
	}

	/**
	 * @return the title show on Action Bar.
	 */
	public CharSequence getTitle() {
		return this.titleText.getText();
	}

	/**
	 * Hide Action Bar.
	 */
	public void hide() {
		this.actionBar.hide();
	}

	/**
	 * Set the background drawable for this Action Bar.
	 * 
	 * @param drawable
	 */
	public void setBackgroundDrawable(Drawable drawable) {
		this.actionBar.setBackgroundDrawable(drawable);
	}

	/**
	 * Set the listener for clicks on the Action Bar items.
	 * 
	 * @param onClickListener
	 *            The callback that will run.
	 */
	public void setOnClickListener(OnActionBarClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Show Action Bar.
	 */
	public void show() {
		this.actionBar.show();
	}

}
