/*
 * Binds a LinearLayout root and its single image child, requiring that child to exist before an
 * instance is made.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SearchingIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView searchingGreenImage;

  private SearchingIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView searchingGreenImage) {
    this.rootView = rootView;
    this.searchingGreenImage = searchingGreenImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchingIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the only way out of this block without returning is a null
    // searchingGreenImage, so the exception always names that id.
    missingId: {
      id = R.id.searchingGreenImage;
      AppCompatImageView searchingGreenImage = ViewBindings.findChildViewById(rootView, id);
      if (searchingGreenImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, once the child has been
      // found.
      return new SearchingIndicatorBinding((LinearLayout) rootView, searchingGreenImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
