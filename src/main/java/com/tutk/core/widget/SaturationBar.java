package com.tutk.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tutk.core.R;

/**
 * Bar with a white-to-color gradient and a draggable pointer drawable; reports the saturation as
 * 0..100 when the touch ends.
 */
public class SaturationBar extends View {

	public SaturationBar(Context context) {
		super(context);
	    initAttributes(null, 0);
	}
	
	public SaturationBar(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initAttributes(attrs, 0);
	}
	
	public SaturationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}
	
	private void initAttributes(AttributeSet attrs, int defStyle) {
		final TypedArray arch = getContext().obtainStyledAttributes(attrs, R.styleable.ColorBars, defStyle, 0);
		Resources res = getContext().getResources();

		barLength = arch.getDimensionPixelSize(R.styleable.ColorBars_bar_length, res.getDimensionPixelSize(R.dimen.bar_length));
		barLengthDefault = barLength;
		haloRadius = arch.getDimensionPixelSize(R.styleable.ColorBars_bar_pointer_halo_radius, res.getDimensionPixelSize(R.dimen.bar_pointer_halo_radius));
		horizontal = arch.getBoolean(R.styleable.ColorBars_bar_orientation_horizontal, true);
		
		pointerDrawable = getResources().getDrawable(arch.getResourceId(R.styleable.ColorBars_bar_pointer_drawable, R.mipmap.saturation_pointer));
	    // e.g. a 40 px pointer and gripSpace 10 give radius 20 and thickness 50.
	    pointerRadius = pointerDrawable.getIntrinsicHeight() / 2;
	    gripSpace = getResources().getDimensionPixelSize(R.dimen.grip_space);
	    thickness = (pointerRadius*2) + gripSpace;
	    
		// Recycled only after the pointer resource id has been read.
		arch.recycle();
		
		barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// gradientShader is still null here; the real shader is set in onSizeChanged.
		barPaint.setShader(gradientShader);
		
	    pointerPosition = barLength + haloRadius - pointerRadius;
		
		haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    haloPaint.setColor(Color.WHITE);
	    // Alpha 0 keeps the halo circle invisible.
	    haloPaint.setAlpha(0); 
	    
	    unitsPerPixel = 1f / (float)barLength;
		pixelsPerUnit = (float)barLength / 1f;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Draw the bar.
		canvas.drawRoundRect(barRect, thickness/2, thickness/2, barPaint);
		        
		// Draw the halo.
		int x = 0, y = 0;
		if (horizontal) {
	    	x = pointerPosition;
	        y = thickness / 2;
	    } else {
	    	x = haloRadius;
	        y = pointerPosition;
	    }
		canvas.drawCircle(x, y, haloRadius, haloPaint);		
		
		// Draw the pointer.
		pointerDrawable.draw(canvas);
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Uses barLengthDefault because barLength is overwritten on every measure.
    	final int intrinsicSize = barLengthDefault + (haloRadius * 2);  // Account for halo.
        
        // Variable orientation
        int orientedWidthSpec;
        if (horizontal) {
            orientedWidthSpec = widthMeasureSpec;
        } else {
            orientedWidthSpec = heightMeasureSpec;
        }
        
		// Convert the Measure Specs to actual ints.
        int widthMode = MeasureSpec.getMode(orientedWidthSpec);
        int widthSize = MeasureSpec.getSize(orientedWidthSpec);
        int orientedWidth;

        switch (widthMode) {
        case MeasureSpec.EXACTLY:
            orientedWidth = widthSize;  // Must be this size.
            break;
        case MeasureSpec.AT_MOST:
            orientedWidth = Math.min(intrinsicSize, widthSize);  // May not be larger than widthSize.
            break;
        case MeasureSpec.UNSPECIFIED:
        default:
            orientedWidth = intrinsicSize;  // Can be any size.
            break;
        }

        // Set bar length based on specs.
        barLength = orientedWidth - (haloRadius * 2);  // Subtract excess halo length to get bar length.
        
        // Perform final dimension assignment.
        if (!horizontal) {
        	setMeasuredDimension(haloRadius*2, barLength+haloRadius*2);
        } else {
        	// Horizontal bars use the full width, halo included; e.g. width 300 and halo 20 give
        	// 300, vertical gives 260.
        	barLength = orientedWidth;
        	setMeasuredDimension(orientedWidth, thickness);
        }
        
        // Save the TOP min/max positions for pointers.
        minPosition = (gripSpace/2) + pointerRadius;
        // Pointer centre limits; e.g. gripSpace 10, radius 20 and bar 300 give 25 and 275.
        maxPosition = barLength - minPosition;
        
        // Position the pointer drawable at the end of the bar.
        int y = gripSpace/2;
        int pleft = 0;
        pleft = (int) (maxPosition - pointerRadius);
        // Pointer starts at the far end of the bar.
        pointerDrawable.setBounds(pleft, y, pleft + pointerRadius*2, y + pointerRadius*2);
    }
    
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
	    // Fill the rectangle instance based on orientation
        int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        // End point of the gradient.
        int gradientX2, gradientY2;
        if (horizontal) {
	        x1 = 0;
	        y1 = 0;
	        x2 = barLength;
	        y2 = thickness;
	        gradientX2 = x2;
	        gradientY2 = y2;
	    	
	    } else {
	        // Vertical gradient end is taken from barLength before it is recomputed from h.
	        gradientX2 = thickness;
	        gradientY2 = barLength + haloRadius;
	    	barLength = h - (haloRadius*2);  // Calculate bar length from height, not width.
	    	x1 = (haloRadius) - (thickness/2);
	        y1 = (haloRadius);
	        x2 = (haloRadius) + (thickness/2);
	        y2 = (barLength + haloRadius);
	    }
        
      barRect.set(x1, y1, x2, y2);

        // Initialize the Gradient Shader.
        if(!isInEditMode()) {
        	// Edit mode has no color yet, so a fixed sample color fills the gradient.
        	gradientShader = new LinearGradient(haloRadius, 0, gradientX2, gradientY2, new int[] {0xFFFFFFFF, color}, null, Shader.TileMode.CLAMP);
        } else {
        	gradientShader = new LinearGradient(0, 0, gradientX2, gradientY2,
					new int[] { 0xffffffff, 0xff81ff00 }, null,
					Shader.TileMode.CLAMP);
        	Color.colorToHSV(0xff81ff00, this.hsv);
        }
        
        barPaint.setShader(gradientShader);
    
        // Calculate the scaling parameters.
        // (Do this after bar length is finalized.)
        unitsPerPixel = 1f / (float)barLength;
        pixelsPerUnit = (float)barLength / 1f;
        
        // Update pointer position to match the restored color.
        float[] hsv = new float[3];
        
        // Restore the color and initialize the pointer position.
        Color.colorToHSV(color, hsv);
        if(!isInEditMode()) {
        	// hsv[1] is 0..1; e.g. bar 300, saturation 0.5, halo 20, radius 20 give 150 + 20 - 20
        	// - 5 = 145.
        	pointerPosition = Math.round((pixelsPerUnit * hsv[1]) + haloRadius - pointerRadius - 5f);
        } else {
        	pointerPosition = (barLength + haloRadius - pointerRadius - 5);
        }
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Keeps a scrolling parent from taking over the drag.
    	getParent().requestDisallowInterceptTouchEvent(true);
        // Convert coordinates to our internal coordinate system
        float dimension = 0;
        int xy = 0;
        if (horizontal) { 
        	// Only the horizontal path clamps xy; pointerPosition itself takes the unclamped
        	// coordinate.
        	xy = (int)event.getX();
            dimension = event.getX();

            // Constrain dimension to min/max
            if (xy < minPosition) {
            	xy = (int) minPosition;
            } else if (xy > maxPosition) {
            	xy = (int) maxPosition;
            }

        } else {                   // Vertical
        	xy = (int)event.getY();
        	dimension = event.getY();

            // Constrain dimension to min/max
            if (xy < minPosition) {
            	xy = (int) minPosition;
            } else if (xy > maxPosition) {
            	xy = (int) maxPosition;
            }
        }
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start tracking touches.
            	dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Update pointer position.
                pointerPosition = Math.round(dimension);
                
                int pleft = (int) (xy - pointerRadius);
                if (horizontal) {
                pointerDrawable.setBounds(
                		pleft, 
                		pointerDrawable.getBounds().top, 
                		pleft + pointerRadius*2, 
                		pointerDrawable.getBounds().bottom
                );
                } else {
                	pointerDrawable.setBounds(haloRadius - pointerRadius, pleft, haloRadius + pointerRadius, pleft + pointerRadius*2);
                }
                invalidate();
                
                break;
            case MotionEvent.ACTION_UP:
                // Stop tracking touches.
            	dragging = false;
                
                int percent = 0;
                if(dimension > (barLength / 2) + haloRadius &&
                		dimension > haloRadius) {
                	 // e.g. bar 300 and pointer 170 give (170 - 20) / (300 - 40) * 100 = 57.
                	 percent = (int) ((Math.round((float)(pointerPosition - haloRadius)) / (pixelsPerUnit - gripOffset)) * 100F);
                } else {
                	percent = (int) ((Math.round((float)(pointerPosition - haloRadius - gripOffset)) / (pixelsPerUnit - gripOffset)) * 100F);
                }
                // Result is held to 0..100.
                if(percent >= 100) {
                	percent = 100;	
                } else if(percent <= 0) {
                	percent = 0;
                }
                // A listener must be set before the first release. The second argument is the
                // pointer position in pixels.
                listener.onSaturationPointer(percent, pointerPosition);
                break;
        }

        return true;
    }
    
    /**
     * The argument only fills hsv; the gradient uses the color stored by setUiColor.
     */
    public void setColor(int color) {
    	int x2 = 0, y2 = 0;
        if (horizontal) {
        	
	        x2 = barLength + haloRadius;
	        y2 = thickness;
	    	
	    } else {
	    	x2 = thickness;
	        y2 = barLength + haloRadius;
	    }
		
		Color.colorToHSV(color, hsv);
        gradientShader = new LinearGradient(haloRadius, 0, x2, y2, new int[] {0xFFFFFFFF, this.color}, null, Shader.TileMode.CLAMP);	
        barPaint.setShader(gradientShader);
        invalidate();
    }
    
    /**
     * percent is a 0..1 fraction, mapped linearly over the bar less gripOffset; e.g. bar 300,
     * 0.5, halo 20 give (300 - 40) * 0.5 + 20 = 150.
     */
    public void setSaturation(float percent) {
    	if(percent <= 0.25f) {
    		pointerPosition = Math.round((pixelsPerUnit - gripOffset) * percent + haloRadius);
    	} else if(percent <= 0.50f) {
        	pointerPosition = Math.round((pixelsPerUnit - gripOffset) * percent + haloRadius);
        } else if(percent <= 0.75f) {
        	pointerPosition = Math.round((pixelsPerUnit - gripOffset) * percent + haloRadius);
        } else {
        	pointerPosition = Math.round((pixelsPerUnit - gripOffset) * percent + haloRadius);
        }
    	
    	// Constrain to min/max.
        if (pointerPosition < minPosition) {
        	pointerPosition = (int) minPosition;
        } else if (pointerPosition > maxPosition) {
        	pointerPosition = (int) maxPosition;
        }
    	
        // Only the horizontal bounds move; top and bottom keep their earlier values.
        int pleft = pointerPosition - pointerRadius;
        pointerDrawable.setBounds(
        		pleft, 
        		pointerDrawable.getBounds().top, 
        		pleft + pointerRadius*2, 
        		pointerDrawable.getBounds().bottom
        );
        invalidate();
    }
    
    public int getColor() {
    	return this.color;
    }
    
    public void setUiColor(int color) {
    	this.color = color;
    	
    	int x2 = 0, y2 = 0;
        if (horizontal) {
        	
	        x2 = barLength + haloRadius;
	        y2 = thickness;
	    	
	    } else {
	    	x2 = thickness;
	        y2 = barLength + haloRadius;
	    }

        gradientShader = new LinearGradient(haloRadius, 0, x2, y2, new int[] {0xFFFFFFFF, this.color}, null, Shader.TileMode.CLAMP);
        barPaint.setShader(gradientShader);
        invalidate();
    }
    
	 /************************
	   *   Private members    *
	   ***********************/
    
  private int barLength, haloRadius, barLengthDefault, thickness;
  /**
   * Pixel correction shared by the position-to-percent and percent-to-position mappings.
   */
  private int gripOffset = 40;
	
    /** 
    * {@code true} while a touch gesture is in progress; {@code false} otherwise.
    */
    private boolean dragging;
    private float[] hsv = new float[3];

// Pointer travel limits.
@SuppressWarnings("unused")
private float minPosition,maxPosition;

// Constant for pointer drawable location adjustment = diameter / 2
private int pointerRadius;

// Constant for the width or height (based on orientation) of the grip
// spacing.
private int gripSpace;

// Instance of LinearGradientShader for dynamic gradient colors.
private Shader gradientShader;

// Instance of Drawable holding the Pointer Image
private Drawable pointerDrawable;

// Instance of Paint used to draw the Bar
private Paint barPaint;

// Instance of Paint used to draw the halo.
private Paint haloPaint;

// Instance of Rect used to define bar appearance.
private RectF barRect = new RectF();

// Horizontal state.  If false, bar is Vertical.
private boolean horizontal;

// Units per pixel and pixels per unit.
private float unitsPerPixel, pixelsPerUnit;

// Integer currently selected.
@SuppressWarnings("unused")
private int color;

// Position of the color cursor
  private int pointerPosition;
  
  private OnSaturationChangedListener listener;

  public OnSaturationChangedListener getOnSaturationChangedListener() {
		return listener;
	}

	public void setOnSaturationChangedListener(OnSaturationChangedListener listener) {
		this.listener = listener;
	}
	
	public interface OnSaturationChangedListener {
		public void onSaturationPointer(int percent, int color);
	}
}
