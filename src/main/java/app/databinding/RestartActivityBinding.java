/*
 * Binds the restart activity's view tree, rooted in a ConstraintLayout, to a body text, a progress
 * bar, a restart button and a title. The one-argument inflate uses no parent at all. The
 * three-argument form uses the parent for layout params and optionally adds the root to it. Either
 * path ends in bind, which requires all four children and reports the first missing one by
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class RestartActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button restartButton;

  @NonNull
  public final TextView title;

  private RestartActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull ProgressBar progress, @NonNull Button restartButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.progress = progress;
    this.restartButton = restartButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; when attachToParent is true, the addView below
    // attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestartActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The restart button's id comes from com.airbnb.lottie.R and the title's id from
      // com.tutk.IOTC.R rather than the app's R, so each lookup matches whichever child carries
      // that numeric value.
      id = com.airbnb.lottie.R.id.restart;
      Button restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; another root type throws ClassCastException
      // even when all four children exist.
      return new RestartActivityBinding((ConstraintLayout) rootView, body, progress, restartButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
