/*
 * A circular slider View with two round handles on a ring track, and a coloured arc drawn
 * clockwise from the endRadian handle to the radian handle. onMeasure fixes the centre and radius
 * from the view size. Touch events are turned into angles measured clockwise from 12 o'clock by
 * calculateAngle, and those angles move radian. Each redraw reports the angle in degrees to the
 * registered OnChangedListener. Only radian survives instance-state restore; progress is always
 * recomputed from it as tenths of a degree.
 */
package com.tutk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class CircleSeekBar extends View {

    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Converts dp sizes to pixels with the current display density, then builds the paints. It
     * runs once from the constructor, so innerPadding, strokeWidth and buttonRadius are set before
     * onMeasure reads them, and they stay fixed for the view's lifetime.
     */
    private void initPaints() {
        //内部边距
        innerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getContext().getResources().getDisplayMetrics());
        //刻度线文本尺寸
        smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getContext().getResources().getDisplayMetrics());
        //刻度线尺寸
        tickWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                getContext().getResources().getDisplayMetrics());
        //圆形按钮半径
        buttonRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f,
                getContext().getResources().getDisplayMetrics());
        //边框线尺寸
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getContext().getResources().getDisplayMetrics());
        //内部大文字尺寸
        largeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38,
                getContext().getResources().getDisplayMetrics());
        //内部小文字尺寸
        hintTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getContext().getResources().getDisplayMetrics());
        //边框颜色
        borderColor = 0xFFE9E2D9;
        //自定义圆形按钮颜色
        endButtonColor = Color.WHITE;
        //扩展线条颜色
        lineColor = 0xFFFECE02;
        //刻度线颜色
        tickColor = 0xFF68C5D7;
         //扩展线条后面的背景颜色
        lineBackgroundColor = 0xFF181318;
        //自定义文字颜色
        textColor = Color.WHITE;
        //扩展线条后面的文字提示信息的颜色
        hintColor = 0x99F0F9FF;

        //边框画笔
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //圆形按钮画笔
        endButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //刻度线画笔
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //扩展线画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //扩展线后面的背景画笔
        lineBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //自定义大文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        outlinePaint.setColor(borderColor);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);

        endButtonPaint.setColor(endButtonColor);
        endButtonPaint.setAntiAlias(true);
        endButtonPaint.setStyle(Paint.Style.FILL);

        arcPaint.setColor(lineColor);//设置扩展线的颜色
        // The arc band is the button diameter plus 8 px, so it reaches 4 px past each handle on
        // both edges. lineBackgroundPaint uses the same width, so the arc exactly covers its
        // background ring.
        arcPaint.setStrokeWidth(buttonRadius * 2 + 8);//设置扩展线的直径
        arcPaint.setStyle(Paint.Style.STROKE);
        //设置刻度线颜色
        tickPaint.setColor(tickColor);
        tickPaint.setStrokeWidth(tickWidth);

        lineBackgroundPaint.setColor(lineBackgroundColor);
        lineBackgroundPaint.setTextSize(smallTextSize);
        lineBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        lineBackgroundPaint.setStyle(Paint.Style.STROKE);
        lineBackgroundPaint.setStrokeWidth(buttonRadius * 2 + 8);//设置扩展线后面的背景的直径

        textPaint.setColor(textColor);
        textPaint.setTextSize(largeTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        hintPaint.setColor(hintColor);
        hintPaint.setTextSize(hintTextSize);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        startButtonPaint.setColor(0xFFFA7777);
        startButtonPaint.setTextAlign(Paint.Align.CENTER);
        startButtonPaint.setTextSize(largeTextSize);

    }

    //判断是否点在了移动的圆形按钮上
    private boolean isInStartButton(float x, float y) {
        // Hit test for the handle at radian. circleWidth is the track radius, and sin and −cos
        // place the handle clockwise from 12 o'clock because screen y grows downward. A touch
        // counts only if it falls strictly inside buttonRadius.
        final float circleWidth = radius - strokeWidth / 2 - innerPadding;
        float cx = (float) (centerX + Math.sin(radian) * circleWidth);
        float cy = (float) (centerY - Math.cos(radian) * circleWidth);
        float distance = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
        return distance < buttonRadius;
    }

    //获取点和圆心连线与y轴的角度，即按下点的角度
    private float calculateAngle(float x, float y) {
        // atan only gives the angle from the upward axis in (−π/2, π/2). The branches add π for
        // the lower half and 2π for the upper-left quarter, which yields 0..2π clockwise from the
        // top. Example: a point 10 right of and 10 below the centre gives atan(−1) = −π/4, plus π
        // = 3π/4, i.e. 135°.
        float angle = (float) Math.atan((x - centerX) / (centerY - y));
        if ((x > centerX && y > centerY) || (x < centerX && y > centerY))
            angle += Math.PI;
        else if (x < centerX && y < centerY)
            angle += Math.PI * 2;
        return angle;
    }

    private boolean isDraggingStart;
    private boolean isDraggingEnd;
    private float lastTouchAngle;

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        //绘制扩展线后面背景圆环
        canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2 - innerPadding, lineBackgroundPaint);
        //绘制扩展线圆环
        canvas.save();
        // drawArc puts 0° at 3 o'clock, while the handle angles start at 12 o'clock, so the canvas
        // is turned back 90° for the arc only.
        canvas.rotate(-90, centerX, centerY);
        RectF rectF = new RectF(centerX - radius + strokeWidth / 2 + innerPadding,
                centerY - radius + strokeWidth / 2 + innerPadding,
                centerX + radius - strokeWidth / 2 - innerPadding,
                centerY + radius - strokeWidth / 2 - innerPadding);
        // The arc always runs clockwise from endRadian to radian, and it wraps past the top when
        // endRadian is the larger angle. Example: endRadian 300° and radian 60° give a sweep of
        // 360 − 300 + 60 = 120°.
        if (endRadian > radian) {
            canvas.drawArc(rectF, (float) Math.toDegrees(endRadian),
                    (float) Math.toDegrees((float) Math.PI * 2) - (float) Math.toDegrees(endRadian) + (float) Math.toDegrees(radian), false, arcPaint);
        } else {
            canvas.drawArc(rectF, (float) Math.toDegrees(endRadian), (float) Math.toDegrees(radian) - (float) Math.toDegrees(endRadian), false, arcPaint);
        }
        canvas.restore();
        //绘制开始的图标
        canvas.save();
        canvas.rotate((float) Math.toDegrees(radian), centerX, centerY);
        // A circle of radius 0.01 drawn with the wide stroke of arcPaint renders as a disc about
        // the stroke width across, which rounds off the arc end under the handle. The canvas
        // rotation carries it from the top of the track to the handle angle.
        canvas.drawCircle(centerX, (getMeasuredHeight() / 2 - radius + strokeWidth / 2 + innerPadding), 0.01f, arcPaint);
        canvas.restore();
        //绘制结束的图标
        canvas.save();
        canvas.rotate((float) Math.toDegrees(endRadian), centerX, centerY);
        canvas.drawCircle(centerX, (getMeasuredHeight() / 2 - radius + strokeWidth / 2 + innerPadding), 0.01f, arcPaint);
        canvas.restore();
        // The handle drawn last sits on top, so the handle pressed last (tracked by isEndSelected)
        // covers the other where they overlap.
        if (isEndSelected) {
            canvas.save();
            canvas.rotate((float) Math.toDegrees(radian), centerX, centerY);
            canvas.drawCircle(centerX, (getMeasuredHeight() / 2 - radius + strokeWidth / 2 + innerPadding), buttonRadius, endButtonPaint);
            canvas.restore();
            canvas.save();
            canvas.rotate((float) Math.toDegrees(endRadian), centerX, centerY);
            canvas.drawCircle(centerX, (getMeasuredHeight() / 2 - radius + strokeWidth / 2 + innerPadding), buttonRadius, startButtonPaint);
            canvas.restore();

        } else {
            canvas.save();
            canvas.rotate((float) Math.toDegrees(endRadian), centerX, centerY);
            canvas.drawCircle(centerX, (getMeasuredHeight() / 2 - radius + strokeWidth / 2 + innerPadding), buttonRadius, startButtonPaint);
            canvas.restore();
            canvas.save();
            canvas.rotate((float) Math.toDegrees(radian), centerX, centerY);
            canvas.drawCircle(centerX, (getMeasuredHeight() / 2 - radius + strokeWidth / 2 + innerPadding), buttonRadius, endButtonPaint);
            canvas.restore();

        }

        int step = progress / 150;

        // The listener is called on every redraw, not only when the angle changes. It receives
        // progress/10, which is degrees truncated to a tenth; for example, radian π/2 gives
        // progress 900 and a callback value of 90.0.
        if (onChangedListener != null) {
            onChangedListener.onAngleChanged((float)progress/10);
        }

        canvas.save();

        canvas.restore();

        canvas.save();


        canvas.restore();

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the width decides the radius, so the ring fits horizontally and can be cut off if
        // the view is shorter than it is wide.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        centerX = width / 2;
        centerY = height / 2;

        // When padding plus border is at least the button radius, the outer radius reaches the
        // view edge. Otherwise the radius is pulled in until the track radius equals centerX −
        // buttonRadius, so the handle edge just touches the side of the view. With the default
        // sizes (30 + 1 dp against 15 dp), the first branch applies.
        if (innerPadding + strokeWidth >= buttonRadius)
            radius = centerX - strokeWidth / 2;
        else {
            radius = centerX - (buttonRadius - innerPadding - strokeWidth / 2);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            // Only radian is restored and progress is rebuilt from it; endRadian, isEndSelected
            // and the drag flags keep their current values.
            Parcelable status = bundle.getParcelable("instance_status");
            super.onRestoreInstanceState(status);
            radian = bundle.getFloat("status_radian");
            progress = (int) (radian * (30 / Math.PI) * 60);
        } else
            super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent state is wrapped under its own key so that onRestoreInstanceState can unwrap
        // it before reading the radian.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_status", super.onSaveInstanceState());
        bundle.putFloat("status_radian", radian);

        return bundle;
    }

    /**
     * Records which handle was pressed last; onDraw uses it only to choose the drawing order.
     */
    private boolean isEndSelected;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Anding with getActionMasked strips the pointer index bits and leaves only the action
        // code.
        int action = (event.getAction() & event.getActionMasked());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The radian handle is tested first, so a press where both handles overlap takes
                // that one.
                if (isInStartButton(event.getX(), event.getY()) && isEnabled()) {
                    isDraggingStart = true;
                    isEndSelected = false;
                    lastTouchAngle = calculateAngle(event.getX(), event.getY());
                } else if (isInEndButton(event.getX(), event.getY()) && isEnabled()) {
                    isDraggingEnd = true;
                    isEndSelected = true;
                    lastTouchAngle = calculateAngle(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDraggingStart && isEnabled())
                    isDraggingStart = false;
                else if (isDraggingEnd && isEnabled())
                    isDraggingEnd = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the radian handle follows the finger. A press on the endRadian handle
                // changes the drawing order, but no branch here reads isDraggingEnd.
                if (isDraggingStart && isEnabled()) {
                    float touchAngle = calculateAngle(event.getX(), event.getY());
                    // When the finger crosses 12 o'clock, the raw angles jump by nearly 2π, so
                    // lastTouchAngle is shifted to keep the step small. Example: last 350° and
                    // touch 10° become −10° and 10°, a step of +20°.
                    if (lastTouchAngle > Math.toRadians(270) && touchAngle < Math.toRadians(90))
                        lastTouchAngle -= Math.PI * 2;
                    else if (lastTouchAngle < Math.toRadians(90) && touchAngle > Math.toRadians(270))
                        lastTouchAngle += Math.PI * 2;
                    radian += (touchAngle - lastTouchAngle);
                    lastTouchAngle = touchAngle;

                    // Brings radian back into 0..2π after the step. progress then maps 2π to 3600,
                    // i.e. tenths of a degree.
                    if (radian > Math.PI * 2)
                        radian -= (float) Math.PI * 2;
                    if (radian < 0)
                        radian += (float) Math.PI * 2;
                    progress = (int) (radian * (30 / Math.PI) * 60);

                    // The redraw also fires the listener, because onDraw calls it.
                    invalidate();
                }
                break;
        }

        // Returning true for every event, whether or not a handle was hit, keeps this view
        // receiving the rest of the gesture.
        return true;
    }

    /**
     * Takes degrees; for example, 90 gives radian π/2 and progress 900. The value is not wrapped
     * into 0..360.
     */
    public void setAngle(float angle){
        radian = angle * ((float) Math.PI / 180f);
        progress = (int) (radian * (30 / Math.PI) * 60);
        invalidate();
    }

    /**
     * Updates the paint without calling invalidate, so the new colour shows on the next redraw.
     */
    public void setLineBackgroundColor(int color) {
        this.lineBackgroundColor = color;
        lineBackgroundPaint.setColor(lineBackgroundColor);
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        arcPaint.setColor(lineColor);
    }

    /**
     * endButtonPaint is the paint for the handle at radian.
     */
    public void setEndButtonColor(int color) {
        endButtonPaint.setColor(color);
    }

    /**
     * startButtonPaint is the paint for the handle at endRadian.
     */
    public void setStartButtonColor(int color) {
        startButtonPaint.setColor(color);
    }


    /**
     * Angle of the draggable handle in radians, clockwise from 12 o'clock; onTouchEvent keeps it
     * within 0..2π.
     */
    private float radian;

    /**
     * Outer radius set in onMeasure. The track the handles ride on has radius radius −
     * strokeWidth/2 − innerPadding.
     */
    private float radius;

    /**
     * Angle of the second handle and the start of the arc. No statement in this class assigns it,
     * so it stays 0, at 12 o'clock.
     */
    private float endRadian;



    private float strokeWidth;

    private int borderColor;

    private float smallTextSize;

    private float largeTextSize;

    private float tickWidth;

    private int tickColor;


    private float hintTextSize;

    private int textColor;

    private float innerPadding;

    private int lineBackgroundColor;

    private int endButtonColor;

    private int lineColor;


    private float buttonRadius;
    private float centerX;
    private float centerY;

    private Paint outlinePaint;
    private Paint tickPaint;
    private Paint lineBackgroundPaint;
    private Paint textPaint;
    private Paint startButtonPaint;
    private Paint endButtonPaint;
    private Paint arcPaint;

    private OnChangedListener onChangedListener;

    private boolean isInEndButton(float x, float y) {
        final float circleWidth = radius - strokeWidth / 2 - innerPadding;
        float cx = (float) (centerX + Math.sin(endRadian) * circleWidth);
        float cy = (float) (centerY - Math.cos(endRadian) * circleWidth);
        float distance = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
        return distance < buttonRadius;
    }

    /**
     * A null argument is ignored, so a listener once set cannot be removed through this method.
     */
    public void setOnTimeChangedListener(OnChangedListener onChangedListener) {
        if (onChangedListener != null)
            this.onChangedListener = onChangedListener;
    }

    /**
     * 数据发生更改时调用此接口
     */
    public interface OnChangedListener {
        /**
         * Receives progress/10, the radian handle's angle in degrees with one decimal place.
         */
        public void onAngleChanged(float time);
    }

    /**
     * Handle angle in tenths of a degree, computed as radian·1800/π and truncated, in the range
     * 0..3600.
     */
    private int progress;
    private Paint hintPaint;
    private int hintColor;

}
