/*
 * Holds typed references to a list, a next view and an up button found under a root that is
 * already inflated. There is no inflate here, so callers inflate the layout themselves and pass
 * its root to bind. bind throws if any of the three ids is absent.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the assign-child-to-sock screen: the child list and its navigation.
 */
public final class ChildSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView childSelectionList;

  /**
   * Typed as plain View, so any widget class the layout uses under this id fits.
   */
  @NonNull
  public final View nextButton;

  @NonNull
  public final ImageButton upNavigation;

  private ChildSelectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView childSelectionList, @NonNull View nextButton, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.childSelectionList = childSelectionList;
    this.nextButton = nextButton;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; after a break, id still holds the last id tried, and that
    // becomes the resource name in the exception.
    missingId: {
      id = R.id.childSelectionList;
      RecyclerView childSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (childSelectionList == null) {
        break missingId;
      }

      id = R.id.nextButton;
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }
      // The root itself must be a LinearLayout, or the cast throws.
      return new ChildSelectionBinding((LinearLayout) rootView, childSelectionList, nextButton, upNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
