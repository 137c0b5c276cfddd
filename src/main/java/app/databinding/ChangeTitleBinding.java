/*
 * Holds typed references to a layout whose root is a NotchConstraintLayout: a title TextView and a
 * close button wrapped in its own ImageButtonBinding. The static bind looks up each child by id
 * and throws a NullPointerException naming the first one absent; otherwise it builds the immutable
 * holder that getRoot exposes.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class ChangeTitleBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView changeTitle;

  @NonNull
  public final ImageButtonBinding closeButton;

  private ChangeTitleBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView changeTitle, @NonNull ImageButtonBinding closeButton) {
    this.rootView = rootView;
    this.changeTitle = changeTitle;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeTitleBinding bind(@NonNull View rootView) {
    // The first required child view that is not found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.change_title;
      TextView changeTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The found view is passed to ImageButtonBinding.bind only after the null check, and
      // anything that call throws leaves this method uncaught.
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      // The root is cast only after both children are found, so a root of another type fails with
      // ClassCastException, not the missing-view message.
      return new ChangeTitleBinding((NotchConstraintLayout) rootView, changeTitle,
          binding_closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
