/*
 * Binds the guide tab layout. inflate creates R.layout.fragment_guide_tab_1_child, optionally adds
 * it to a parent, and hands the root to bind. bind fetches nine required children by id and stores
 * them in final fields next to the root. They include two RecyclerViews, a NestedScrollView with
 * its own content layout, a top bar, a gradient with a title, and a SwipeRefreshLayout. Lookups
 * stop at the first absent id, which is named in the thrown NullPointerException. Only the
 * three-argument inflate exists, so callers always choose the parent explicitly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class GuideTabBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final RecyclerView guideBabySwitcher;

  @NonNull
  public final View guideGradient;

  @NonNull
  public final TextView guideGradientTitle;

  @NonNull
  public final RecyclerView guideRecyclerView;

  @NonNull
  public final NestedScrollView guideScrollView;

  /**
   * Has the same type as the root but is a separate view, because findChildViewById searches below
   * the root and never returns the root itself.
   */
  @NonNull
  public final NotchConstraintLayout guideScrollViewContent;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final NotchFrameLayout guideTopBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private GuideTabBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull RecyclerView guideBabySwitcher, @NonNull View guideGradient,
      @NonNull TextView guideGradientTitle, @NonNull RecyclerView guideRecyclerView,
      @NonNull NestedScrollView guideScrollView,
      @NonNull NotchConstraintLayout guideScrollViewContent, @NonNull TextView guideTitle,
      @NonNull NotchFrameLayout guideTopBar, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.guideBabySwitcher = guideBabySwitcher;
    this.guideGradient = guideGradient;
    this.guideGradientTitle = guideGradientTitle;
    this.guideRecyclerView = guideRecyclerView;
    this.guideScrollView = guideScrollView;
    this.guideScrollViewContent = guideScrollViewContent;
    this.guideTitle = guideTitle;
    this.guideTopBar = guideTopBar;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from that
    // parent. It still returns the inflated view itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.fragment_guide_tab_1_child, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideTabBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the value of the lookup that failed, so the throw below reports
    // exactly that view. Lookups run in field order, so if guide_title and swipeRefresh are both
    // absent, only guide_title is named.
    missingId: {
      id = R.id.guide_babySwitcher;
      RecyclerView guideBabySwitcher = ViewBindings.findChildViewById(rootView, id);
      if (guideBabySwitcher == null) {
        break missingId;
      }

      id = R.id.guide_gradient;
      View guideGradient = ViewBindings.findChildViewById(rootView, id);
      if (guideGradient == null) {
        break missingId;
      }

      id = R.id.guide_gradientTitle;
      TextView guideGradientTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideGradientTitle == null) {
        break missingId;
      }

      id = R.id.guide_recyclerView;
      RecyclerView guideRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (guideRecyclerView == null) {
        break missingId;
      }

      id = R.id.guide_scrollView;
      NestedScrollView guideScrollView = ViewBindings.findChildViewById(rootView, id);
      if (guideScrollView == null) {
        break missingId;
      }

      id = R.id.guide_scrollViewContent;
      NotchConstraintLayout guideScrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (guideScrollViewContent == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.guide_topBar;
      NotchFrameLayout guideTopBar = ViewBindings.findChildViewById(rootView, id);
      if (guideTopBar == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // A root that is not a NotchConstraintLayout fails here with ClassCastException, and only
      // after all nine lookups have succeeded.
      return new GuideTabBinding((NotchConstraintLayout) rootView, guideBabySwitcher, guideGradient,
          guideGradientTitle, guideRecyclerView, guideScrollView, guideScrollViewContent,
          guideTitle, guideTopBar, swipeRefresh);
    }
    // getResourceName expands the id to its full package:type/name form. It throws
    // Resources.NotFoundException instead if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
