/*
 * Holds typed references to the views of a layout whose root is a ScrollView, so callers can reach
 * the description, title, header status and close button without looking each one up. Callers pass
 * an already inflated view tree to bind. bind looks up each required child by id in a fixed order,
 * wraps the close view in its own CloseButtonBinding, and returns a full binding. If any child is
 * absent it throws instead of returning a partial object.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class AutoDescriptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView autoDescription;

  @NonNull
  public final TextView autoTitle;

  @NonNull
  public final CloseButtonBinding close;

  @NonNull
  public final TextView headerStatus;

  private AutoDescriptionBinding(@NonNull ScrollView rootView, @NonNull TextView autoDescription,
      @NonNull TextView autoTitle, @NonNull CloseButtonBinding close,
      @NonNull TextView headerStatus) {
    this.rootView = rootView;
    this.autoDescription = autoDescription;
    this.autoTitle = autoTitle;
    this.close = close;
    this.headerStatus = headerStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // The labeled block lets every null check jump to the one error path below. Reaching the
    // return means all four views were found, so the constructor never receives null.
    missingId: {
      id = R.id.autoDescription;
      TextView autoDescription = ViewBindings.findChildViewById(rootView, id);
      if (autoDescription == null) {
        break missingId;
      }

      id = R.id.autoTitle;
      TextView autoTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoTitle == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      CloseButtonBinding binding_close = CloseButtonBinding.bind(close);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      // The cast assumes the passed view is itself a ScrollView. Any other root type fails here
      // with ClassCastException, even after all lookups succeed.
      return new AutoDescriptionBinding((ScrollView) rootView, autoDescription, autoTitle,
          binding_close, headerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
