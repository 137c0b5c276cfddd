/*
 * Holds typed references to a layout with two TextViews and two RecyclerViews under a
 * NotchConstraintLayout root. inflate builds the view tree from hourly_breakout_view and hands it
 * to bind. bind looks up the four children in order and throws with the resource name of the first
 * one missing. The layout field is the root itself, the same object getRoot returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class HourlyBreakoutBinding2 implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView dayOne;

  @NonNull
  public final RecyclerView dayOneRecyclerView;

  @NonNull
  public final TextView dayTwo;

  @NonNull
  public final RecyclerView dayTwoRecyclerView;

  @NonNull
  public final NotchConstraintLayout layout;

  private HourlyBreakoutBinding2(@NonNull NotchConstraintLayout rootView, @NonNull TextView dayOne,
      @NonNull RecyclerView dayOneRecyclerView, @NonNull TextView dayTwo,
      @NonNull RecyclerView dayTwoRecyclerView, @NonNull NotchConstraintLayout layout) {
    this.rootView = rootView;
    this.dayOne = dayOne;
    this.dayOneRecyclerView = dayOneRecyclerView;
    this.dayTwo = dayTwo;
    this.dayTwoRecyclerView = dayTwoRecyclerView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyBreakoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout's own root rather than
    // the parent, which bind then casts; parent still supplies the layout params. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.hourly_breakout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup runs against rootView. A view of the wrong type under one of these ids throws
   * ClassCastException on assignment instead of breaking out.
   */
  @NonNull
  public static HourlyBreakoutBinding2 bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.dayOne;
      TextView dayOne = ViewBindings.findChildViewById(rootView, id);
      if (dayOne == null) {
        break missingId;
      }

      id = R.id.dayOneRecyclerView;
      RecyclerView dayOneRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dayOneRecyclerView == null) {
        break missingId;
      }

      id = R.id.dayTwo;
      TextView dayTwo = ViewBindings.findChildViewById(rootView, id);
      if (dayTwo == null) {
        break missingId;
      }

      id = R.id.dayTwoRecyclerView;
      RecyclerView dayTwoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoRecyclerView == null) {
        break missingId;
      }

      // Cast instead of looked up, since this field is the root. A root of another type throws
      // ClassCastException here.
      NotchConstraintLayout layout = (NotchConstraintLayout) rootView;

      return new HourlyBreakoutBinding2((NotchConstraintLayout) rootView, dayOne, dayOneRecyclerView,
          dayTwo, dayTwoRecyclerView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
