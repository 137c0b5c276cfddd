/*
 * Binds a screen with a NotchConstraintLayout root made of two text labels, a Chronometer and a
 * stop image. bind takes an already inflated tree, finds the four children by id in order, and
 * returns the binding only when all are present. The first missing child is named in the thrown
 * exception.
 */
package app.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class SessionInProgressBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView putSockOnTv;

  @NonNull
  public final TextView sessionInProgressTv;

  /**
   * Although named like a plain text view, this field is a Chronometer, a TextView subclass. It
   * offers base-time and start/stop timing calls as well as text.
   */
  @NonNull
  public final Chronometer sessionLengthTv;

  /**
   * The stop control is typed as an ImageView, not a Button.
   */
  @NonNull
  public final ImageView stopBtn;

  private SessionInProgressBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView putSockOnTv, @NonNull TextView sessionInProgressTv,
      @NonNull Chronometer sessionLengthTv, @NonNull ImageView stopBtn) {
    this.rootView = rootView;
    this.putSockOnTv = putSockOnTv;
    this.sessionInProgressTv = sessionInProgressTv;
    this.sessionLengthTv = sessionLengthTv;
    this.stopBtn = stopBtn;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionInProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.putSockOnTv;
      TextView putSockOnTv = ViewBindings.findChildViewById(rootView, id);
      if (putSockOnTv == null) {
        break missingId;
      }

      id = R.id.sessionInProgressTv;
      TextView sessionInProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (sessionInProgressTv == null) {
        break missingId;
      }

      id = R.id.sessionLengthTv;
      // If the layout view with this id is a plain TextView, this assignment fails with
      // ClassCastException rather than producing null.
      Chronometer sessionLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (sessionLengthTv == null) {
        break missingId;
      }

      id = R.id.stopBtn;
      ImageView stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be the NotchConstraintLayout root itself.
      return new SessionInProgressBinding((NotchConstraintLayout) rootView, putSockOnTv,
          sessionInProgressTv, sessionLengthTv, stopBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
