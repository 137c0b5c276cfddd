/*
 * Wraps the clips bar's LinearLayout root and its one required TextView. A missing message view
 * throws a NullPointerException naming that id, and a root of another type fails at the cast.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the included clips bar of the history screen and its message text.
 */
public final class HistoryClipsBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clipBarMessage;

  private HistoryClipsBarBinding(@NonNull LinearLayout rootView, @NonNull TextView clipBarMessage) {
    this.rootView = rootView;
    this.clipBarMessage = clipBarMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryClipsBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the code after the block can name it if the view is
      // missing.
      id = R.id.clipBarMessage;
      TextView clipBarMessage = ViewBindings.findChildViewById(rootView, id);
      if (clipBarMessage == null) {
        break missingId;
      }
      return new HistoryClipsBarBinding((LinearLayout) rootView, clipBarMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
