/*
 * Draws a scrollable weekly schedule grid with seven day columns across and hour rows down,
 * showing each schedule as a block from its start minute to its end minute. Each onDraw first
 * recomputes the chart area in drawAxes, then rebuilds the block rectangles in drawColumns, then
 * draws the hour labels, and finally draws the day header over anything scrolled above it. Touch
 * input goes through a GestureDetector: scrolling moves the grid vertically, and a long press
 * toggles edit mode when the view is editable. In edit mode a tap selects a block and a drag moves
 * it. The next tap writes the block's snapped slot back into its schedule unless that slot
 * overlaps another block.
 */
package com.tutk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tutk.core.util.ScleduleColumnInfo;
import com.tutk.core.util.floatPoint;
import com.tutk.core.util.floatRect;

import java.util.ArrayList;

public class ScheduleColumnChartView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener{

	/**
	 * Pixels per hour, so one minute is 2 px and a full 1440-minute day is 2880 px tall.
	 */
	private static final int SINGLE_HOUR_HEIGHT = 120;
	
	/**
	 * Vertical content offset, kept at or below zero. It is clamped during drawing, so onScroll
	 * may push it out of range between frames.
	 */
	private float scrollY;
	
	private GestureDetector gestureDetector;
	private String [] dayLabels ={"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
	/**
	 * Holds 25 entries, so the row count used for scroll limits is 25 × 120 = 3000 px. Index 0 is
	 * blank so that the top line carries no label.
	 */
	private String [] hourLabels = {"","01","02","03","04","05","06","07","08","09","10","11","12","13",
									"14","15","16","17","18","19","20","21","22","23","24",
	};
			
	/**
	 * Each entry holds a day index into dayLabels (0 is Sun) and start and end times in minutes
	 * from midnight.
	 */
	private ArrayList<ScleduleColumnInfo> schedules = new ArrayList<ScleduleColumnInfo>();
	private floatRect chartRect = new floatRect();
	private Paint columnPaint = new Paint();
	private Paint highlightPaint = new Paint();
	private Paint outlinePaint = new Paint();
	private Paint editPaint = new Paint();
	private Paint axisPaint = new Paint();
	private Paint fillPaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint backgroundPaint = new Paint();
	private Paint dividerPaint = new Paint();
	
	private int tableGapX = 1;
	private int tableGapY = 1;	
	private int tableYTextPadding = -25;
	private boolean editMode = false;
	private boolean editable = false;
	/**
	 * Index into both schedules and columnRects of the block being edited, or -1 when no block is
	 * selected.
	 */
	private int selectedIndex = -1;
	/**
	 * Offset accumulated by dragging the selected block away from its stored position. It is reset
	 * when the block is committed or edit mode ends.
	 */
	private floatPoint dragOffset = new floatPoint();
	/**
	 * Rebuilt on every draw, one entry per schedule in the same order. Entries are in chart-local
	 * coordinates and do not include scrollY.
	 */
	private ArrayList<floatRect> columnRects = new ArrayList<floatRect>();
	/**
	 * Last acceptable drop slot found by drawDropTarget, in chart-local coordinates that include
	 * scrollY and drag. It is cleaned when the slot conflicts, which makes updateSchedule skip the
	 * commit.
	 */
	private floatRect conflictRect = new floatRect();
	public ScheduleColumnChartView(Context context){
		this(context, null);
	}
	
	public ScheduleColumnChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		axisPaint.setStyle(Style.STROKE);
		axisPaint.setColor(Color.BLACK);
		axisPaint.setStrokeWidth(2);
		
		fillPaint.setStyle(Style.FILL);
		fillPaint.setColor(Color.BLACK);
		
		columnPaint.setColor(Color.BLACK);
		highlightPaint.setColor(Color.BLUE);
		
		editPaint.setColor(Color.GREEN);
		outlinePaint.setColor(Color.LTGRAY);
		outlinePaint.setStyle(Style.STROKE);
		outlinePaint.setStrokeWidth(2);
		
		textPaint.setTextSize(35);
		textPaint.setColor(Color.BLACK);
		
		backgroundPaint.setColor(Color.WHITE);
		
		dividerPaint.setColor(Color.TRANSPARENT);
		dividerPaint.setStrokeWidth(2);
		
		this.setOnTouchListener(this);	
		gestureDetector = new GestureDetector(getContext(), this);
	}
	

	/**
	 * A label is drawn only when its index is a multiple of tableGapY. For example, a gap of 2
	 * labels every other hour. Each label sits just left of the chart at its hour line plus half
	 * the text height, and both label and line shift by scrollY.
	 */
	private void drawYAxis(Canvas canvas){
		if(hourLabels == null) return;
		for(int i=0; i < hourLabels.length; i++){
			if(i%tableGapY!=0) continue;
			Rect textSize = new Rect();
			textPaint.getTextBounds(hourLabels[i], 0, hourLabels[i].length(), textSize);
			int textWidth = textSize.right - textSize.left;
			int textHeight = textSize.bottom - textSize.top;
			float maxScrollY = chartRect.top + hourLabels.length * SINGLE_HOUR_HEIGHT + textHeight/2 - chartRect.top - chartRect.bottom;
			float scrubberPos = chartRect.top + i * SINGLE_HOUR_HEIGHT + textHeight/2;
			float lineHeight = scrubberPos - textHeight/2;
			// The clamp here adds textHeight/2 to the limit used in drawColumns, so the lowest row
			// can scroll slightly further.
			if(scrollY>0) scrollY=0;
			else if(scrollY < -maxScrollY) scrollY = -maxScrollY;
			canvas.drawText(hourLabels[i], chartRect.left - textWidth + -25, scrollY + scrubberPos, textPaint);
			canvas.drawLine(chartRect.left, lineHeight + scrollY, chartRect.right, lineHeight + scrollY, dividerPaint);
		}
	} 
	
	/**
	 * Fills the band above chartRect with the background paint first. This band hides blocks and
	 * labels scrolled above the top line, which is why onDraw calls this method last.
	 */
	private void drawHeader(Canvas canvas){
		Rect dr =  new Rect();
		this.getDrawingRect(dr);
		canvas.drawRect(dr.left, dr.top, dr.right, chartRect.top - 1, backgroundPaint);	
		if(dayLabels == null)return;
		float gapX = (chartRect.right - chartRect.left)/(float)dayLabels.length;
		float fontHeight  = textPaint.getFontMetrics().bottom;
		for(int i = 0; i < dayLabels.length; i++){
			if(i%tableGapX != 0) continue;
			Rect textSize = new Rect();
			textPaint.getTextBounds(dayLabels[i], 0, dayLabels[i].length(), textSize);
			int textWidth = textSize.right - textSize.left;
			canvas.drawText(dayLabels[i], chartRect.left + i * gapX + textWidth/2, chartRect.top - 20, textPaint);
		}
	}
	/**
	 * Must run before the other draw steps, because they all read chartRect. With no padding and
	 * the default tableYTextPadding of -25, the left edge is 15 + 25 = 40 px and the top edge is
	 * 90 px.
	 */
	private void drawAxes(Canvas canvas){
		
		Rect dr =  new Rect();
		this.getDrawingRect(dr);
		Path path = new Path();
		chartRect.left = dr.left + this.getPaddingLeft() + 15 + -1 * tableYTextPadding;
		chartRect.top = dr.top + this.getPaddingTop() + 20 + 70;
		chartRect.bottom = dr.bottom - this.getPaddingBottom() - 10;
		chartRect.right = dr.right - this.getPaddingRight() - 20;
		
		path.moveTo(chartRect.right, chartRect.top);
		path.lineTo(chartRect.left, chartRect.top);
		canvas.drawPath(path, axisPaint);
	}
	
	
	/**
	 * Example: with gapX 100, a schedule on day 2 from minute 90 to minute 150 spans x 200–300 and
	 * y 180–300 before the chart origin, 5 px inset and scrollY are applied.
	 */
	private void drawColumns(Canvas canvas){
		if(schedules.size() <= 0) return;
		float gapX = (chartRect.right - chartRect.left)/((float)dayLabels.length);
		// The lock is shared with onSingleTapUp, which reads columnRects.
		synchronized(columnRects){
			columnRects.clear();
			for(int i = 0; i < schedules.size(); i++){
				ScleduleColumnInfo si = schedules.get(i);
				floatRect fr = new floatRect(
						si.getDayOfWeek() * gapX, 
						si.getStartTimeOfMinute()*SINGLE_HOUR_HEIGHT/60.0f, 
						(si.getDayOfWeek() + 1) * gapX, 
						si.getEndTimeOfMinute()*SINGLE_HOUR_HEIGHT/60.0f);
				columnRects.add(fr);
				float time = chartRect.top + this.hourLabels.length * SINGLE_HOUR_HEIGHT;
				// chartRect.top cancels out of this limit, leaving 3000 - chartRect.bottom.
				float maxScrollY = time-chartRect.top-chartRect.bottom;
				if(scrollY>0) scrollY=0;
				else if(scrollY < -maxScrollY) scrollY= -maxScrollY;
				Paint p = columnPaint;
				if(editMode){
					// The selected block is skipped here and drawn last by drawSelected, so it
					// appears above the others at its dragged position.
					if(selectedIndex == i){
						continue;
					}
					else p = editPaint;
				}
				canvas.drawRect(chartRect.left+fr.left + 5, chartRect.top + fr.top + scrollY,
						chartRect.left + fr.right - 5, chartRect.top + fr.bottom + scrollY, p);
				
			}
			if(editMode && selectedIndex != -1){
				drawSelected(canvas, selectedIndex);
			}
		}
		
	}
	
	/**
	 * Times are minutes from midnight. The view is not invalidated here, so the new block appears
	 * at the next redraw.
	 */
	public void addSchedule(int day, int startTime, int endTime){
		ScleduleColumnInfo si = new ScleduleColumnInfo(day, startTime, endTime);
		schedules.add(si);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawAxes(canvas);
		drawColumns(canvas);
		drawYAxis(canvas);
		drawHeader(canvas);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// onDown returns true, so the detector receives the rest of each gesture.
		return gestureDetector.onTouchEvent(event);
	}


	@Override
	public boolean onDown(MotionEvent arg0) {
		return true;
	}


	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}


	@Override
	public void onLongPress(MotionEvent e) {
		if(editable){
			switchToEdit(!editMode);
		}
	}


	/**
	 * distX and distY are the previous position minus the current one. Subtracting them makes the
	 * block or the grid follow the finger. A drag moves the selected block only while the finger
	 * stays inside the block's current dragged position; otherwise it scrolls the grid.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX,
			float distY) {
		boolean inRect = false;
		if(editMode){
			if(selectedIndex != -1){
				floatRect thisRect = columnRects.get(selectedIndex);
				floatRect rect = new floatRect(chartRect.left + thisRect.left + 5 + dragOffset.x, 
						chartRect.top + thisRect.top + scrollY+dragOffset.y, 
						chartRect.left + thisRect.right - 5+dragOffset.x, 
						chartRect.top + thisRect.bottom + scrollY+dragOffset.y);
				if(e2.getX()>rect.left && e2.getX()<rect.right
						&& e2.getY()>rect.top && e2.getY()<rect.bottom){
					inRect = true;
				}
			}
		}
		if(editMode && inRect){
			dragOffset.y-=distY;
			dragOffset.x-=distX;
		}
		else{ 
			scrollY-=distY;
		}
		invalidate();
		return false;
	}


	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}


	/**
	 * Reaching the selected index in the loop commits that block wherever the tap lands. Tapping
	 * another block then selects it. Example: if block 4 is selected and block 1 is tapped, at i=1
	 * block 4 is committed and block 1 is selected; at i=4 nothing more happens.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(editMode){
			synchronized(columnRects){
				for(int i = 0; i < columnRects.size(); i++){
					floatRect thisRect = columnRects.get(i); 	
					floatRect rect = new floatRect(chartRect.left + thisRect.left + 5, 
							chartRect.top + thisRect.top + scrollY, 
							chartRect.left + thisRect.right - 5, 
							chartRect.top + thisRect.bottom + scrollY);
					if(selectedIndex == i){
						updateSchedule(selectedIndex, conflictRect);
						selectedIndex = -1;
						dragOffset.set(0, 0);
						invalidate();
					}
					else{
						if(e.getX()>rect.left && e.getX()<rect.right
								&& e.getY()>rect.top && e.getY()<rect.bottom){
							if(selectedIndex == -1){
								selectedIndex = i;
							}
							else{
								updateSchedule(selectedIndex, conflictRect);
								selectedIndex = i;
								dragOffset.set(0, 0);
							}
							invalidate();
						}
					}
				}
			}
		}
		
		return false;
	}

	

	@Override
	public void setBackgroundColor(int color){
		super.setBackgroundColor(color);
		
	} 
	public void setColumnChartColor(int color){
		columnPaint.setColor(color);
		invalidate();
	}
	public void setHorizontalDividerColor(int color){
		dividerPaint.setColor(color);
		invalidate();
	}
	
	public void setTableGapX(int gap){
		tableGapX = gap;	
		invalidate();
	}
	
	public void setTableGapY(int gap){
		tableGapY = gap;	
		invalidate();
	}
	
	public void setTableLineColor(int color){
		axisPaint.setColor(color);
		invalidate();
	}
	
	public void setTextColor(int color){
		textPaint.setColor(color);
		invalidate();
	}
	
	/**
	 * The view is not invalidated here, so the new padding moves chartRect.left only at the next
	 * draw.
	 */
	public void setTableYTextPadding(int padding){ 
		tableYTextPadding = padding;
		
	} 
	
	public void switchToEdit(boolean edit){
		editMode = edit;
		if(!editMode){
			selectedIndex = -1;
			dragOffset.set(0, 0);
		}
		invalidate();
	}
	public void setEditable(boolean editable){
		this.editable = editable;
	}
	
	/**
	 * Only blocks in the same day column are compared, and the selected block itself is skipped. A
	 * block counts as a conflict when the dragged top edge falls inside it, when the dragged
	 * bottom edge falls inside it, or when it lies strictly within the dragged span.
	 */
	private boolean hasConflict(int column, floatRect rect){
		for(int i = 0; i < schedules.size(); i++){
			if(this.selectedIndex == i) continue;
			ScleduleColumnInfo si = schedules.get(i);
			if(si.getDayOfWeek() == column){
				floatRect r = new floatRect(
						columnRects.get(i).left+chartRect.left+5, columnRects.get(i).top+chartRect.top+scrollY,
						columnRects.get(i).right+chartRect.left+5, columnRects.get(i).bottom+chartRect.top+scrollY);
				
				if((r.bottom-rect.top < r.bottom - r.top) && (r.bottom-rect.top > 0)
						|| (r.top-rect.bottom > -(r.bottom - r.top)) && (r.top-rect.bottom < 0)
						|| r.top > rect.top && r.bottom < rect.bottom){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Converts the snapped slot back to schedule values. The day is left divided by gapX, both
	 * truncated: with gapX 100, left 300 gives day 3. Minutes are the pixel offset minus scrollY,
	 * times 60/120: a top of 180 px gives 90.
	 */
	private void updateSchedule(int index, floatRect conflictRect){
		if(conflictRect.isClean()) return;
		float gapX = chartRect.getWidth()/(float)dayLabels.length;
		int column = (int)conflictRect.left/(int)gapX;
		int startTime = (int)((conflictRect.top-scrollY)*60/SINGLE_HOUR_HEIGHT);
		int endTime = (int)((conflictRect.bottom-scrollY)*60/SINGLE_HOUR_HEIGHT);

		if(startTime < 0) startTime = 0;
		if(endTime > 1440) endTime = 1440;
		ScleduleColumnInfo si = schedules.get(index);
		si.setDayOfWeek(column);
		si.setStartTime(startTime);
		si.setEndTime(endTime);
	}
	/**
	 * Snaps the dragged block to the first column that holds more than about half its width.
	 * Example: with gapX 100 and a column spanning 140–240, a dragged left edge at 160 gives endX
	 * - left = 80, which lies between 45 and 100, so that column is chosen. The outline is red on
	 * conflict and light gray otherwise.
	 */
	private void drawDropTarget(Canvas canvas, floatRect thisRect){
		float gapX = (chartRect.right - chartRect.left)/(float)dayLabels.length;
		for(int i=0; i < dayLabels.length; i++){
			float startX = chartRect.left + i * gapX;
			float endX = chartRect.left + (i+1) * gapX;
			if(endX - thisRect.left < gapX && endX - thisRect.left > gapX/2 - 5
					|| startX - thisRect.right > -gapX && startX - thisRect.right <  -gapX/2 + 5){
				outlinePaint.setColor(Color.LTGRAY);
				if(hasConflict(i, thisRect)){
					outlinePaint.setColor(Color.RED);
					conflictRect.clean();
				}
				canvas.drawRect(startX+5, thisRect.top+5, endX-5, thisRect.bottom-5, outlinePaint);
				if(outlinePaint.getColor()!=Color.RED){
					this.conflictRect.set(startX-chartRect.left, thisRect.top-chartRect.top, endX-chartRect.left, thisRect.bottom-chartRect.top);
				}
				break;
			}
		}
	}
	/**
	 * Builds the on-screen rectangle of the selected block from its stored slot plus scrollY and
	 * dragOffset. The same formula is used in onScroll's hit test.
	 */
	private void drawSelected(Canvas canvas, int index){
		 
		floatRect thisRect = columnRects.get(index);
		floatRect rect = new floatRect(chartRect.left + thisRect.left + 5 + dragOffset.x, 
				chartRect.top + thisRect.top + scrollY + dragOffset.y, 
				chartRect.left + thisRect.right - 5 + dragOffset.x, 
				chartRect.top + thisRect.bottom + scrollY + dragOffset.y);
		canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, highlightPaint);
		drawDropTarget(canvas, rect);
	}
	
	/**
	 * Returns the live list, so changes made through it alter what the view draws after its next
	 * invalidate.
	 */
	public ArrayList<ScleduleColumnInfo> getScheduleList(){
		return schedules;
	}
}
