/*
 * Binds the views of the layout R.layout.fragment_guide_tab, which is rooted in a
 * NotchConstraintLayout. The views are two RecyclerViews, a gradient view with its title, a scroll
 * view and its content container, a title, a top bar and a SwipeRefreshLayout. A caller either
 * passes an already inflated root to bind, or calls inflate, which inflates the layout, optionally
 * adds it to a parent and then hands it to bind. bind looks up each child by id and throws, naming
 * the first one not found. Otherwise it casts the root and fills the final fields.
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

public final class GuideTabBinding2 implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final RecyclerView guideBabySwitcher;

  /**
   * Typed only as View, so the binding exposes no subclass methods for the gradient.
   */
  @NonNull
  public final View guideGradient;

  @NonNull
  public final TextView guideGradientTitle;

  @NonNull
  public final RecyclerView guideRecyclerView;

  @NonNull
  public final NestedScrollView guideScrollView;

  /**
   * Shares the NotchConstraintLayout type with the root but is a separate child view, found under
   * rootView by its own id.
   */
  @NonNull
  public final NotchConstraintLayout guideScrollViewContent;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final NotchFrameLayout guideTopBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private GuideTabBinding2(@NonNull NotchConstraintLayout rootView,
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

  /**
   * parent may be null only when attachToParent is false; if attachToParent is true and parent is
   * null, the addView call throws NullPointerException.
   */
  @NonNull
  public static GuideTabBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself, while it can still use a
    // non-null parent to build layout parameters. Attachment is then done by hand below, so the
    // view is added at most once.
    View root = inflater.inflate(R.layout.fragment_guide_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so a layout missing one of
    // the ids throws after the root may already be in parent.
    return bind(root);
  }

  @NonNull
  public static GuideTabBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // Reached only after all nine lookups succeed; the root is cast to NotchConstraintLayout
      // here, and a root of another type throws ClassCastException.
      return new GuideTabBinding2((NotchConstraintLayout) rootView, guideBabySwitcher,
          guideGradient, guideGradientTitle, guideRecyclerView, guideScrollView,
          guideScrollViewContent, guideTitle, guideTopBar, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
