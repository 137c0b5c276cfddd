/*
 * Finds five required views under a LinearLayout root: a nested LinearLayout, a header view, two
 * text labels and an app-specific recycler view. It keeps them in public final fields. bind looks
 * them up in alphabetical order and stops at the first one missing, so a binding exists only when
 * all five were found.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DreamHistoryRecyclerView;
import com.galbelia.galbelia.ui.notch.DreamSleepGraphHeader;

/**
 * Binds one included scrolling graph of the sleep event detail: header, graph area, timeline and its max and min labels.
 */
public final class SleepGraphSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found by id, separate from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout graphView;

  @NonNull
  public final DreamSleepGraphHeader header;

  @NonNull
  public final TextView maxValueTextView;

  @NonNull
  public final TextView minValueTextView;

  /**
   * Declared with the app's own recycler class, so a view with this id of a plainer class makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final DreamHistoryRecyclerView recyclerView;

  /**
   * Private, so every field holds a view bind has already located.
   */
  private SleepGraphSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout graphView, @NonNull DreamSleepGraphHeader header, @NonNull TextView maxValueTextView, @NonNull TextView minValueTextView, @NonNull DreamHistoryRecyclerView recyclerView) {
    this.rootView = rootView;
    this.graphView = graphView;
    this.header = header;
    this.maxValueTextView = maxValueTextView;
    this.minValueTextView = minValueTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepGraphSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores its id before the lookup, so a break leaves id naming the missing view.
      // If minValueTextView is absent, the first three lookups pass, id is R.id.minValueTextView,
      // and recyclerView is never searched.
      id = R.id.graphView;
      LinearLayout graphView = ViewBindings.findChildViewById(rootView, id);
      if (graphView == null) {
        break missingId;
      }

      id = R.id.header;
      DreamSleepGraphHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.maxValueTextView;
      TextView maxValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxValueTextView == null) {
        break missingId;
      }

      id = R.id.minValueTextView;
      TextView minValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (minValueTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      DreamHistoryRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Reached only after all five lookups succeed. The root must be a LinearLayout, or this cast
      // throws.
      return new SleepGraphSectionBinding((LinearLayout) rootView, graphView, header, maxValueTextView, minValueTextView, recyclerView);
    }
    // Converts the remembered id to its resource name so the exception states which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
