/*
 * Binds a layout with a NotchConstraintLayout root that contains a progress bar and a scroll view,
 * checking both by id before returning the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class LoadingScrollBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ScrollView scrollView;

  private LoadingScrollBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.progress = progress;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingScrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This id is read from a different R class than the progress id. The layout's scroll view
      // must carry this exact id, or the lookup returns null and bind throws.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast requires the view given to bind to be a NotchConstraintLayout.
      return new LoadingScrollBinding((NotchConstraintLayout) rootView, progress, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
