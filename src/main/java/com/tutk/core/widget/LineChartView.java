/*
 * Draws a line chart on a plain View: X labels under a plot area, Y labels beside alternating
 * horizontal bands, then the data points joined by a path. Each onDraw first recomputes chartRect
 * from the view bounds and padding, and every draw step then reads that rectangle. Points are in
 * label-index units, so they line up with the label spacing. Each public setter stores its value
 * and invalidates, except setTableYPadding.
 */
package com.tutk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tutk.core.util.floatPoint;

import java.util.ArrayList;

public class LineChartView extends View {
	 public LineChartView(Context context)
	 {
		 this(context, null);
	 }
	 
	 public LineChartView(Context context, AttributeSet attrs) {
		   super(context, attrs);
		   tableLinePaint = new Paint();
		   tableLinePaint.setStyle(Paint.Style.STROKE);
		   tableLinePaint.setColor(Color.BLACK);
		   tableLinePaint.setStrokeWidth(2);
		   
		   fillPaint = new Paint();
		   fillPaint.setStyle(Paint.Style.FILL);
		   fillPaint.setColor(Color.BLACK);
		   
		   linePaint = new Paint();
		   linePaint.setStyle(Paint.Style.STROKE);
		   linePaint.setColor(Color.BLACK);
		   linePaint.setStrokeWidth(2);
		   
		   pointPaint = new Paint();
		   pointPaint.setStyle(Paint.Style.STROKE);
		   pointPaint.setColor(Color.BLACK);
		   pointPaint.setStrokeWidth(2);
		   
		   textPaint = new Paint();
		   textPaint.setTextSize(35);
		   textPaint.setColor(Color.BLACK);
		   
		   // These two paints are created by their field initializers, which run before this
		   // constructor body, so they are already non-null here.
		   evenRowPaint.setColor(Color.LTGRAY);
		   oddRowPaint.setColor(Color.WHITE);
	 }
	 
	 private int tableGapX = 1;
	 private int tableGapY = 1;
	 /**
	  * Stored negative and negated in computeChartRect, so -35 reserves 35 px left of the chart
	  * for Y labels.
	  */
	 private int tableYPadding = -35;

	 private void drawTableY(Canvas canvas) {
	        if(tableY == null) return;
	        // Band height is the chart height split into length-1 steps, less 20; for example,
	        // height 420 and 5 labels give 420/4 - 20 = 85.
	        int gap = (chartRect.bottom-chartRect.top)/(tableY.length-1) - 20;
	        
	        for(int i = 0; i <tableY.length; ++i) {
	        	if((i % tableGapY) != 0)
        	        continue;
	        	
	        	// Bands stack upward from the bottom, alternating gray and white. Rows skipped by
	        	// tableGapY leave no band.
	        	if((i %2) == 0)
	        		canvas.drawRect(chartRect.left, chartRect.bottom-gap*(i+1), chartRect.right, chartRect.bottom-gap*i, evenRowPaint);
	        	else
	        		canvas.drawRect(chartRect.left, chartRect.bottom-gap*(i+1), chartRect.right, chartRect.bottom-gap*i, oddRowPaint);
	        	
	            Rect textRect = new Rect();
	            textPaint.getTextBounds(tableY[i], 0, tableY[i].length(), textRect);
	            int textWidth = (textRect.right-textRect.left);
	            String str = tableY[i];
	            // Right-aligns the label 20 px left of the chart, with its baseline on the band's
	            // lower edge.
	            canvas.drawText(str, chartRect.left-textWidth-20, chartRect.bottom-gap*i, textPaint);
	        }
	    }

	 private void drawTableX(Canvas canvas) {
	        if(tableX == null) return;
	        // X uses length rather than length-1, so the last label sits one gap short of the
	        // right edge.
	        int gap = (chartRect.right-chartRect.left)/tableX.length;
	        Paint.FontMetrics fm = textPaint.getFontMetrics();
	        float textHeight = fm.bottom-fm.top;
	        for(int i = 0;i <tableX.length;++i) {
	        	if((i%tableGapX) != 0)
	        		continue;
	        	
	            String str = tableX[i];
	            // The baseline sits one full font height below the chart bottom, inside the 80 px
	            // reserved by computeChartRect.
	            canvas.drawText(str, chartRect.left +gap*i, chartRect.bottom+textHeight, textPaint);
	        }
	    }

	 private void computeChartRect(Canvas canvas) {
		 Rect canvasRect = new Rect();
	     getDrawingRect(canvasRect);

	     Path fullRectPath = new Path();
	     	     
	     // With zero padding, left = 0 + 15 + 35 = 50.
	     chartRect.left = canvasRect.left
	    		  + getPaddingLeft() + 15 + (tableYPadding*-1);
	     
	     chartRect.top = canvasRect.top
	    		  + getPaddingTop() + 20;
	     chartRect.bottom = canvasRect.bottom
	    		  - getPaddingTop() - 80;
	     chartRect.right = canvasRect.right
	    		  - getPaddingRight() - 20;

	 }

	 private void drawValues(Canvas canvas) {
		 if(values.size() <= 0) return;
	        // Uses the same spacing as the labels, so tableX and tableY are expected to be set
	        // whenever values is non-empty.
	        int gapX = (chartRect.right-chartRect.left)/tableX.length;
	        int gapY = (chartRect.bottom-chartRect.top)/(tableY.length-1) - 20;
	        
	        Path path = new Path();
	        for(int i = 0;i <values.size();++i) {
	            floatPoint point = values.get(i);
	         
	        	// For a point (2, 1.5) with gapX 100 and gapY 85: px = left + 200 and py = bottom
	        	// - 127.5.
	        	float px = chartRect.left +gapX*point.x;
	            float py = chartRect.bottom-gapY*point.y;
	            // The first point starts the path and each later point extends it, so the line
	            // follows list order rather than x order.
	            if(i == 0)
	            	path.moveTo(px, py);
	            else path.lineTo(px, py);
	            
	            canvas.drawCircle(px, py, 10, pointPaint);
	        }

	        canvas.drawPath(path, linePaint);
	    }

	 // call when ui refresh
	 protected void onDraw( Canvas canvas ){
	        super.onDraw(canvas);
	        // chartRect must be computed before the draw steps that read it. Values are drawn last
	        // so they sit above the bands.
	        computeChartRect(canvas);
	        drawTableX(canvas);
	        drawTableY(canvas);
	        drawValues(canvas);
	    }

	 private Rect chartRect = new Rect();
	    
	    private ArrayList<floatPoint> values = new ArrayList<floatPoint>();
	    private Paint tableLinePaint = new Paint();
	    private Paint linePaint = new Paint();
	    private Paint fillPaint = new Paint();
	    private Paint textPaint = new Paint();
	    private Paint pointPaint = new Paint();
	    private Paint evenRowPaint = new Paint();
	    private Paint oddRowPaint = new Paint();

	    // table color
		public void setTableLineColor(int c) {
			tableLinePaint.setColor(c);
			this.invalidate();
		}

		public void setLineChartColor(int c) {
			pointPaint.setColor(c);
			linePaint.setColor(c);
			this.invalidate();
		}

		// x value
		private String[] tableX;

		public void setTableX(String[] tables) {
			tableX = tables;
			this.invalidate();
		}

		// y value
		private String[] tableY;

		public void setTableY(String[] tables) {
			tableY = tables;
			this.invalidate();
		}

		// draw only every n-th label
		public void setTableGapX(int gapx) {
			tableGapX = gapx;
			this.invalidate();
		}

		public void setTableGapY(int gapy) {
			tableGapY = gapy;
			this.invalidate();
		}

		// text color
		public void setTextColor(int c) {
			textPaint.setColor(c);
			this.invalidate();
		}

		// set chart points x,y value
		public void setValues(ArrayList<floatPoint> values) {
			this.values.clear();
			// The clone is shallow: it holds the caller's floatPoint objects, and later changes to
			// the caller's list do not affect it.
			this.values = (ArrayList<floatPoint>) values.clone();
			this.invalidate();
		}
		
		public void setTableYPadding(int padding) {
	    	// Does not invalidate, so the new padding shows on the next redraw.
	    	tableYPadding = padding;
	    }
}
