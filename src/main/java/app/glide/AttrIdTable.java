/*
 * Re-exports styleable attribute arrays from the app's generated R class as static fields, some
 * under other names. Each field points at the same array that R holds; it is not a copy.
 */
package app.glide;

import com.galbelia.galbelia.R;

/**
 * Attribute arrays of the app's custom views, read by index.
 */
public final class AttrIdTable {

  public final static int[] AnimatedDialView = R.styleable.AnimatedDialView;
  public final static int[] TextInputLayoutView = R.styleable.TextInputLayoutView;
  public final static int[] CalendarDateSelectorHeader = R.styleable.CalendarDateSelectorHeader;
  public final static int[] routineBuilderDatePicker = R.styleable.RoutineBuilderDatePickerView;
  public final static int[] attrIdGroup057 = R.styleable.DebugDrawerExpandableView;
}
