/*
 * Builds a themed dialog with a title, a message or custom view, and up to two buttons, all drawn
 * on a rounded background. The constructor reads colors and a corner radius from the theme,
 * inflates the layout, and hides both buttons and dividers. Each setter that changes visibility,
 * color or radius calls updateShapes, which repaints the rounded background and the button shapes
 * and re-derives divider visibility from which buttons are shown. Button touches swap in pressed
 * or normal shapes, and clicks route by view id to the matching listener and then dismiss the
 * dialog.
 */
package com.tutk.core.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.tutk.core.R;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

public class Dialog extends android.app.Dialog implements DialogInterface.OnCancelListener, View.OnClickListener, View.OnTouchListener
{
    // Fills the view's drawing rect as a rectangle with an individual radius per corner
    public class DialogShape extends Shape
    {
        /**
         * The shape reads its size from this view's drawing rect, not from the bounds the
         * ShapeDrawable passes in.
         */
        private View view;
        /**
         * Fill color as an ARGB int; the default -1 is opaque white.
         */
        private int color;

        /**
         * Corner radii in the same pixel units as the drawing rect; 0 gives a square corner.
         */
        private int topLeftRadius;
        private int topRightRadius;
        private int bottomLeftRadius;
        private int bottomRightRadius;

        public DialogShape(View v)
        {
            color = -1;
            topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = 0;

            view = v;
        }

        public void SetRadius(int topLeft, int topRight, int bottomLeft, int bottomRight)
        {
            topLeftRadius = topLeft;
            topRightRadius = topRight;
            bottomLeftRadius = bottomLeft;
            bottomRightRadius = bottomRight;
        }

        /**
         * Traces the outline clockwise from the top-left corner, and the fill closes the path back
         * to its start. For each corner, a box twice the radius wide is pinned to that corner, and
         * a 90-degree arc is taken from it. For a 200x100 rect with topLeft 10, the box is
         * (0,0,20,20), and the arc runs from (0,10) to (10,0). With radius 0 the box is a point,
         * so the corner stays square.
         */
        @Override
        public void draw(Canvas canvas, Paint paint)
        {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            Path path = new Path();
            RectF curveRect = new RectF(rect);

            curveRect.right = curveRect.left + topLeftRadius * 2;
            curveRect.bottom = curveRect.top + topLeftRadius * 2;
            path.arcTo(curveRect, 180, 90);
            // This line reaches the exact corner, and the next arcTo draws a line back along the
            // edge to where the arc starts. The retraced part encloses no area, so the arc still
            // cuts the corner.
            path.lineTo(rect.right, rect.top);

            curveRect = new RectF(rect);
            curveRect.left = curveRect.right - topRightRadius * 2;
            curveRect.bottom = curveRect.top + topRightRadius * 2;
            path.arcTo(curveRect, 270, 90);
            path.lineTo(rect.right, rect.bottom);

            curveRect = new RectF(rect);
            curveRect.left = curveRect.right - bottomRightRadius * 2;
            curveRect.top = curveRect.bottom - bottomRightRadius * 2;
            path.arcTo(curveRect, 0, 90);
            path.lineTo(rect.left, rect.bottom);

            curveRect = new RectF(rect);
            curveRect.right = curveRect.left + bottomLeftRadius * 2;
            curveRect.top = curveRect.bottom - bottomLeftRadius * 2;
            path.arcTo(curveRect, 90, 90);
            canvas.drawPath(path, paint);
        }

        public void SetBackgroundColor(int color)
        {
            this.color = color;
        }
    }

    public enum IDs
    {
        BUTTON1,
        BUTTON2
    }

    public interface OnButtonClickListener
    {
        void OnButtonClick(Dialog.IDs btnId);
    }

    /**
     * Pressed button fills come from this list's pressed state, and the background uses its
     * default color.
     */
    private ColorStateList backgroundColor;
    /**
     * ARGB ints: -1 is opaque white and -0x1000000 is opaque black. These match the fallbacks
     * passed to the TypedArray reads.
     */
    private int dividerColor = -1;
    private ColorStateList buttonTextColor;
    private int messageTextColor = -1;
    private int titleTextColor = -0x1000000;
    /**
     * A single radius is used for every rounded corner of the background and for the bottom
     * corners of the buttons.
     */
    private int radius = 0;


    private LinearLayout customViewContainer;
    private FrameLayout rootLayout;
    private View divider1;
    private View divider2;
    private TextView messageView;
    private TextView titleView;
    private Button button1;
    private Button button2;

    private OnButtonClickListener button1Listener;
    private OnButtonClickListener button2Listener;


    private DialogShape backgroundShape;

    public Dialog(Context context)
    {
        this(context, R.style.tutk_dialog);
    }

    /**
     * Colors and the radius come from the theme's Dialog styleable. Both color lists are read
     * without a fallback and are then used through getDefaultColor.
     */
    public Dialog(Context context, int themeResId)
    {
        super(context, themeResId);

        TypedArray a = context.obtainStyledAttributes(themeResId, R.styleable.Dialog);
        backgroundColor = a.getColorStateList(R.styleable.Dialog_tutkBgColor);
        buttonTextColor = a.getColorStateList(R.styleable.Dialog_tutkBtnTextColor);
        dividerColor = a.getColor(R.styleable.Dialog_tutkDividerColor, -1);
        messageTextColor = a.getColor(R.styleable.Dialog_tutkMsgTextColor, -1);
        titleTextColor = a.getColor(R.styleable.Dialog_tutkTitleTextColor, -0x1000000);
        radius = a.getInteger(R.styleable.Dialog_tutkRadius, 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (FrameLayout) inflater.inflate(R.layout.dialog, null);
        // The dialog's own findViewById searches this content view, so it and
        // rootLayout.findViewById reach the same views.
        setContentView(rootLayout);
        
        customViewContainer = (LinearLayout) findViewById(R.id.fl_msg);
        divider1 = (View) rootLayout.findViewById(R.id.divider1);
        divider1.setBackgroundColor(dividerColor);
        divider2 = (View) rootLayout.findViewById(R.id.divider2);
        divider2.setBackgroundColor(dividerColor);
        button1 = (Button) rootLayout.findViewById(R.id.btn_1);
        button1.setOnTouchListener(this);
        button1.setOnClickListener(this);
        // Replaces the layout id with the enum ordinal, 0 or 1, which onClick compares against to
        // pick the listener.
        button1.setId(Dialog.IDs.BUTTON1.ordinal());
        button1.setTextColor(buttonTextColor.getDefaultColor());
        // Removes the layout's button background until updateShapes or a touch installs a shaped
        // one.
        button1.setBackgroundColor(0);

        button2 = (Button) rootLayout.findViewById(R.id.btn_2);
        button2.setOnTouchListener(this);
        button2.setOnClickListener(this);
        button2.setId(Dialog.IDs.BUTTON2.ordinal());
        button2.setBackgroundColor(0);
        button2.setTextColor(buttonTextColor.getDefaultColor());

        messageView = (TextView) rootLayout.findViewById(R.id.tv_msg);
        messageView.setTextColor(messageTextColor);
        titleView = (TextView) rootLayout.findViewById(R.id.tv_title);
        titleView.setTextColor(titleTextColor);

        // Every part starts hidden, and setButton1 and setButton2 are the only code here that
        // makes a button visible.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);

        setOnCancelListener(this);
        updateShapes();
    }

    /**
     * The first call creates the background shape and installs it on rootLayout. Later calls only
     * change the same shape's color and radii.
     */
    private void updateShapes() {
        if (backgroundShape == null) {
            backgroundShape = new DialogShape(rootLayout);
            backgroundShape.SetBackgroundColor(backgroundColor.getDefaultColor());
            backgroundShape.SetRadius(radius, radius, radius, radius);
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.setShape(backgroundShape);
            rootLayout.setBackground(shapeDrawable);
        } else {
            backgroundShape.SetBackgroundColor(backgroundColor.getDefaultColor());
            backgroundShape.SetRadius(radius, radius, radius, radius);
        }

        // Buttons round only their bottom corners. A lone button takes both bottom corners, and
        // with two, button1 takes bottom-left and button2 bottom-right. With no visible button,
        // neither is touched.
        if (button1.getVisibility() == View.GONE && button2.getVisibility() == View.VISIBLE) {
            applyNormalShape(button2, 0, 0, radius, radius);
        } else if (button2.getVisibility() == View.GONE && button1.getVisibility() == View.VISIBLE) {
            applyNormalShape(button1, 0, 0, radius, radius);
        } else if (button1.getVisibility() == View.VISIBLE && button2.getVisibility() == View.VISIBLE) {
            applyNormalShape(button1, 0, 0, radius, 0);
            applyNormalShape(button2, 0, 0, 0, radius);
        }

        // Recomputes divider visibility, because this method runs after every change to button
        // visibility.
        setDividerColor(dividerColor);
    }

    /**
     * withAlpha applies the alpha, from 0 to 255, to every state in the list, so pressed fills
     * change too.
     */
    public void setAlpha(int alpha)
    {
        backgroundColor = backgroundColor.withAlpha(alpha);
        updateShapes();
    }

    public void setBackgroundColor(@ColorInt int color)
    {
        // A single-color list returns this color for every state. After this call, a pressed
        // button fills with the same color as the background.
        backgroundColor = ColorStateList.valueOf(color);
        updateShapes();
    }

    /**
     * A null text keeps whatever text the button already has. A null listener still shows the
     * button, and clicking it only dismisses.
     */
    public void setButton1(String text, OnButtonClickListener listener)
    {
        if (text != null) button1.setText(text);
        button1Listener = listener;
        button1.setVisibility(View.VISIBLE);
        updateShapes();
    }

    public void setButton2(String text, OnButtonClickListener listener)
    {
        if (text != null) button2.setText(text);
        button2Listener = listener;
        button2.setVisibility(View.VISIBLE);
        updateShapes();
    }

    public void setButtonTextColor(@ColorInt int color)
    {
        // After this call, pressed and normal text share one color, because the list has a single
        // state.
        buttonTextColor = ColorStateList.valueOf(color);
        button1.setTextColor(buttonTextColor.getDefaultColor());
        button2.setTextColor(buttonTextColor.getDefaultColor());
    }

    /**
     * Runs on cancel because the constructor registers the dialog as its own cancel listener.
     * Neither button listener is called on cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {

    }

    @Override
    public final void onClick(View v)
    {
        // The monitoring SDK's hook runs before any dispatch.
        ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
        int btnId = v.getId();

        if (btnId == Dialog.IDs.BUTTON1.ordinal())
        {
            if (button1Listener != null)
                button1Listener.OnButtonClick(Dialog.IDs.BUTTON1);
        }
        else if (btnId == Dialog.IDs.BUTTON2.ordinal())
        {
            if (button2Listener != null)
                button2Listener.OnButtonClick(Dialog.IDs.BUTTON2);
        }

        // The dialog dismisses after the listener returns, and even when no listener was set.
        dismiss();
    }

    public void setCustomView(View view)
    {
        setCustomView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setCustomView(View view, int width, int height)
    {
        // Clears the container first, so it holds at most one custom view.
        customViewContainer.removeAllViews();
        // An explicit size is passed only when neither dimension is MATCH_PARENT. For example,
        // width 300 with a MATCH_PARENT height falls through to addView(view), and the 300 is not
        // passed.
        if (width != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.MATCH_PARENT)
        {
            customViewContainer.addView(view, width, height);
        }
        else
        {
            customViewContainer.addView(view);
        }
    }

    public void setDividerColor(int color)
    {
        divider1.setBackgroundColor(color);
        divider2.setBackgroundColor(color);

        // With no buttons, both dividers are hidden. With exactly one button, only divider2 shows.
        // With both buttons, both dividers show.
        if (button1.getVisibility() == View.GONE &&
                button2.getVisibility() == View.GONE)
        {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        else if (button1.getVisibility() == View.VISIBLE &&
                button2.getVisibility() == View.GONE)
        {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.VISIBLE);
        }
        else if (button1.getVisibility() == View.GONE &&
                button2.getVisibility() == View.VISIBLE)
        {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.VISIBLE);
        }
        else if (button1.getVisibility() == View.VISIBLE &&
                button2.getVisibility() == View.VISIBLE)
        {
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String msg)
    {
        messageView.setText(msg);
    }

    // Shows the pressed colors on touch down and restores the normal look on release, cancel or leaving the button
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Each branch picks corners by the other button's visibility, using the same rule as
        // updateShapes, so pressed and normal shapes line up.
        Rect rect;
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                if (v == button1)
                {
                    if (button2.getVisibility() == View.GONE)
                    {
                        applyPressedShape(button1, 0, 0, radius, radius);
                    }
                    else if (button2.getVisibility() == View.VISIBLE)
                    {
                        applyPressedShape(button1, 0, 0, radius, 0);
                    }
                }
                else if (v == button2)
                {
                    if (button1.getVisibility() == View.GONE)
                    {
                        applyPressedShape(button2, 0, 0, radius, radius);
                    }
                    else if (button1.getVisibility() == View.VISIBLE)
                    {
                        applyPressedShape(button2, 0, 0, 0, radius);
                    }
                }
                break;
            }
            // The touch is checked against the view's drawing rect. Once the finger leaves, the
            // normal shape returns, and moving back in does not press the button again.
            case MotionEvent.ACTION_MOVE:
            {
                rect = new Rect();
                v.getDrawingRect(rect);
                if (event.getX() < rect.left ||
                    event.getX() > rect.right ||
                    event.getY() < rect.top ||
                    event.getY() > rect.bottom)
                {
                    if (v == button1)
                    {
                        if (button2.getVisibility() == View.GONE)
                        {
                            applyNormalShape(button1, 0, 0, radius, radius);
                        }
                        else if (button2.getVisibility() == View.VISIBLE)
                        {
                            applyNormalShape(button1, 0, 0, radius, 0);
                        }
                    }
                    else if (v == button2)
                    {
                        if (button1.getVisibility() == View.GONE)
                        {
                            applyNormalShape(button2, 0, 0, radius, radius);
                        }
                        else if (button1.getVisibility() == View.VISIBLE)
                        {
                            applyNormalShape(button2, 0, 0, 0, radius);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                if (v == button1)
                {
                    if (button2.getVisibility() == View.GONE)
                    {
                        applyNormalShape(button1, 0, 0, radius, radius);
                    }
                    else if (button2.getVisibility() == View.VISIBLE)
                    {
                        applyNormalShape(button1, 0, 0, radius, 0);
                    }
                }
                else if (v == button2)
                {
                    if (button1.getVisibility() == View.GONE)
                    {
                        applyNormalShape(button2, 0, 0, radius, radius);
                    }
                    else if (button1.getVisibility() == View.VISIBLE)
                    {
                        applyNormalShape(button2, 0, 0, 0, radius);
                    }
                }
                break;
            }
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the button still gets its click and
        // onClick runs.
        return false;
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
        updateShapes();
    }

    @Override
    public void setTitle(@Nullable CharSequence title)
    {
        // A null title hides the title view, while an empty string keeps it visible with no text.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        titleView.setText(title == null ? "" : title);
    }

    @Override
    public void setTitle(@StringRes int titleId)
    {
        // Resolves the string resource and goes through the CharSequence overload, so the same
        // null and visibility rule applies.
        setTitle(getContext().getString(titleId));
    }

    /**
     * Only the message view's color changes; the title keeps its own color.
     */
    public void setTextColor(int color)
    {
        messageView.setTextColor(color);
    }

    /**
     * Builds a new transparent shape for each call, so the dialog's background shows through the
     * button. It also restores the default text color, and v has to be a Button for the cast.
     */
    private void applyNormalShape(View v, int topLeft, int topRight, int bottomLeft, int bottomRight)
    {
        DialogShape shape = new DialogShape(v);
        shape.SetBackgroundColor(0);
        shape.SetRadius(topLeft, topRight, bottomLeft, bottomRight);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(shape);
        v.setBackground(shapeDrawable);
        ((Button)v).setTextColor(buttonTextColor.getDefaultColor());
    }

    private void applyPressedShape(View v, int topLeft, int topRight, int bottomLeft, int bottomRight)
    {
        DialogShape shape = new DialogShape(v);
        // Takes the pressed-state color from each list, or the default when the list has no
        // pressed entry.
        shape.SetBackgroundColor(backgroundColor.getColorForState(new int[]{android.R.attr.state_pressed}, backgroundColor.getDefaultColor()));
        shape.SetRadius(topLeft, topRight, bottomLeft, bottomRight);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(shape);
        v.setBackground(shapeDrawable);
        ((Button)v).setTextColor(buttonTextColor.getColorForState(new int[]{android.R.attr.state_pressed}, buttonTextColor.getDefaultColor()));
    }
}
