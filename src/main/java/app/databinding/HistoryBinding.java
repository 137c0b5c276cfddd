/*
 * Gives typed access to a screen with a NotchConstraintLayout root. The root holds a RecyclerView
 * switcher, a content container, an OverviewGraphSwitcher, a toolbar frame and a floating action
 * button. Callers pass an already inflated root to bind, which searches for the five children by
 * id in order and returns only once all are found. Field names are shorter than the layout ids
 * they come from; for example, babySwitcher holds historyBabySwitcher and toolbar holds
 * historyToolbar.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.OverviewGraphSwitcher;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class HistoryBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final RecyclerView babySwitcher;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final OverviewGraphSwitcher overviewSwitcher;

  @NonNull
  public final NotchFrameLayout toolbar;

  /**
   * Filled from the routine_builder_floating_action_button id, whose name does not match this
   * field. Renaming either side means checking the lookup in bind.
   */
  @NonNull
  public final FloatingActionButton floatingActionButton;

  private HistoryBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull RecyclerView babySwitcher, @NonNull FrameLayout container,
      @NonNull OverviewGraphSwitcher overviewSwitcher, @NonNull NotchFrameLayout toolbar,
      @NonNull FloatingActionButton floatingActionButton) {
    this.rootView = rootView;
    this.babySwitcher = babySwitcher;
    this.container = container;
    this.overviewSwitcher = overviewSwitcher;
    this.toolbar = toolbar;
    this.floatingActionButton = floatingActionButton;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Reaching the return means all five lookups found a view. Any null breaks straight to the
    // message built below and skips the remaining searches.
    missingId: {
      id = R.id.historyBabySwitcher;
      RecyclerView babySwitcher = ViewBindings.findChildViewById(rootView, id);
      if (babySwitcher == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.historyOverviewSwitcher;
      OverviewGraphSwitcher overviewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (overviewSwitcher == null) {
        break missingId;
      }

      id = R.id.historyToolbar;
      NotchFrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.routine_builder_floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      return new HistoryBinding((NotchConstraintLayout) rootView, babySwitcher, container,
          overviewSwitcher, toolbar, floatingActionButton);
    }
    // id still holds the last id assigned, which is the one whose lookup failed. For example, a
    // missing toolbar yields a name ending in id/historyToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
