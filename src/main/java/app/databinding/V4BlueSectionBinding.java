/*
 * Wraps the blue tutorial section's LinearLayout root and its required play-alert Button. If that
 * button is missing, binding throws a NullPointerException with its resource name. A root of
 * another type fails at the cast.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the included blue tutorial section and its play-alert button.
 */
public final class V4BlueSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPlayAlertv4;

  private V4BlueSectionBinding(@NonNull LinearLayout rootView, @NonNull Button btnPlayAlertv4) {
    this.rootView = rootView;
    this.btnPlayAlertv4 = btnPlayAlertv4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V4BlueSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is kept so that the code after the block can name it if the button is missing.
      id = R.id.btnPlayAlertv4;
      Button btnPlayAlertv4 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAlertv4 == null) {
        break missingId;
      }
      // The cast to LinearLayout comes only after the button was found.
      return new V4BlueSectionBinding((LinearLayout) rootView, btnPlayAlertv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
