/*
 * Gives typed access to a bar graph layout made of three parallel groups, awake, deep and light.
 * Each group has a cell LinearLayout, a time TextView, a view to animate and that view's
 * NotchConstraintLayout parent. inflate builds the view tree from
 * R.layout.sleep_details_bar_graph_view and hands it to bind. bind looks up all twelve children in
 * group order and throws a NullPointerException naming the first missing id. The root must be a
 * NotchConstraintLayout, and bind casts it only after every lookup succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class SleepDetailsBarGraphBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout awakeCell;

  @NonNull
  public final TextView awakeTimeText;

  /**
   * Typed as a plain View, so the layout may give this id to any view class, and callers get only
   * View methods without a cast of their own.
   */
  @NonNull
  public final View awakeViewAnimate;

  /**
   * Found by id like the other children, so it is a separate NotchConstraintLayout inside the tree
   * and not the root; the deep and light parents follow the same pattern.
   */
  @NonNull
  public final NotchConstraintLayout awakeViewAnimateParent;

  @NonNull
  public final LinearLayout deepCell;

  @NonNull
  public final TextView deepTimeText;

  @NonNull
  public final View deepViewAnimate;

  @NonNull
  public final NotchConstraintLayout deepViewAnimateParent;

  @NonNull
  public final LinearLayout lightCell;

  @NonNull
  public final TextView lightTimeText;

  @NonNull
  public final View lightViewAnimate;

  @NonNull
  public final NotchConstraintLayout lightViewAnimateParent;

  private SleepDetailsBarGraphBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull LinearLayout awakeCell, @NonNull TextView awakeTimeText,
      @NonNull View awakeViewAnimate, @NonNull NotchConstraintLayout awakeViewAnimateParent,
      @NonNull LinearLayout deepCell, @NonNull TextView deepTimeText,
      @NonNull View deepViewAnimate, @NonNull NotchConstraintLayout deepViewAnimateParent,
      @NonNull LinearLayout lightCell, @NonNull TextView lightTimeText,
      @NonNull View lightViewAnimate, @NonNull NotchConstraintLayout lightViewAnimateParent) {
    this.rootView = rootView;
    this.awakeCell = awakeCell;
    this.awakeTimeText = awakeTimeText;
    this.awakeViewAnimate = awakeViewAnimate;
    this.awakeViewAnimateParent = awakeViewAnimateParent;
    this.deepCell = deepCell;
    this.deepTimeText = deepTimeText;
    this.deepViewAnimate = deepViewAnimate;
    this.deepViewAnimateParent = deepViewAnimateParent;
    this.lightCell = lightCell;
    this.lightTimeText = lightTimeText;
    this.lightViewAnimate = lightViewAnimate;
    this.lightViewAnimateParent = lightViewAnimateParent;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the returned view is the layout's own root rather than
   * parent, while a non-null parent still supplies layout params during inflation.
   */
  @NonNull
  public static SleepDetailsBarGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sleep_details_bar_graph_view, parent, false);
    // When attachToParent is true, the root is added to parent before binding, which requires a
    // non-null parent; when false, the caller is responsible for adding getRoot to a container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so getRoot on the result is the same view that now
    // sits inside parent.
    return bind(root);
  }

  @NonNull
  public static SleepDetailsBarGraphBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run awake, then deep, then light, and within each group cell, time text, animated
    // view and parent, so that order decides which id is reported when more than one is missing.
    missingId: {
      id = R.id.awakeCell;
      LinearLayout awakeCell = ViewBindings.findChildViewById(rootView, id);
      if (awakeCell == null) {
        break missingId;
      }

      id = R.id.awakeTimeText;
      TextView awakeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (awakeTimeText == null) {
        break missingId;
      }

      id = R.id.awakeViewAnimate;
      View awakeViewAnimate = ViewBindings.findChildViewById(rootView, id);
      if (awakeViewAnimate == null) {
        break missingId;
      }

      id = R.id.awakeViewAnimateParent;
      NotchConstraintLayout awakeViewAnimateParent = ViewBindings.findChildViewById(rootView, id);
      if (awakeViewAnimateParent == null) {
        break missingId;
      }

      id = R.id.deepCell;
      LinearLayout deepCell = ViewBindings.findChildViewById(rootView, id);
      if (deepCell == null) {
        break missingId;
      }

      id = R.id.deepTimeText;
      TextView deepTimeText = ViewBindings.findChildViewById(rootView, id);
      if (deepTimeText == null) {
        break missingId;
      }

      id = R.id.deepViewAnimate;
      View deepViewAnimate = ViewBindings.findChildViewById(rootView, id);
      if (deepViewAnimate == null) {
        break missingId;
      }

      id = R.id.deepViewAnimateParent;
      NotchConstraintLayout deepViewAnimateParent = ViewBindings.findChildViewById(rootView, id);
      if (deepViewAnimateParent == null) {
        break missingId;
      }

      id = R.id.lightCell;
      LinearLayout lightCell = ViewBindings.findChildViewById(rootView, id);
      if (lightCell == null) {
        break missingId;
      }

      id = R.id.lightTimeText;
      TextView lightTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lightTimeText == null) {
        break missingId;
      }

      id = R.id.lightViewAnimate;
      View lightViewAnimate = ViewBindings.findChildViewById(rootView, id);
      if (lightViewAnimate == null) {
        break missingId;
      }

      id = R.id.lightViewAnimateParent;
      NotchConstraintLayout lightViewAnimateParent = ViewBindings.findChildViewById(rootView, id);
      if (lightViewAnimateParent == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups, so a missing child is reported
      // before a wrong root type would be detected.
      return new SleepDetailsBarGraphBinding((NotchConstraintLayout) rootView, awakeCell,
          awakeTimeText, awakeViewAnimate, awakeViewAnimateParent, deepCell, deepTimeText,
          deepViewAnimate, deepViewAnimateParent, lightCell, lightTimeText, lightViewAnimate,
          lightViewAnimateParent);
    }
    // For example, if deepTimeText is absent, the four awake lookups and deepCell succeed, id
    // equals R.id.deepTimeText, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
