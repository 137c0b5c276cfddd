/*
 * Wraps a LinearLayout root and its single image view. bind finds that image among the root's
 * descendants and throws with its resource name if it is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SearchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView searchingGreenImage;

  private SearchingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView searchingGreenImage) {
    this.rootView = rootView;
    this.searchingGreenImage = searchingGreenImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With one required view, success or failure depends only on whether searchingGreenImage is
   * found below rootView.
   */
  @NonNull
  public static SearchingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchingGreenImage;
      AppCompatImageView searchingGreenImage = ViewBindings.findChildViewById(rootView, id);
      if (searchingGreenImage == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SearchingBinding((LinearLayout) rootView, searchingGreenImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
