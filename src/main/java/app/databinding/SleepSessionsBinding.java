/*
 * Binds a scrolling sleep-sessions panel made of a close button, wrapped in its own
 * ImageButtonBinding, plus a header text and a description text. bind looks them up by id in that
 * order and throws, naming the id, on the first one missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SleepSessionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView description;

  private SleepSessionsBinding(@NonNull ScrollView rootView,
      @NonNull ImageButtonBinding closeButton, @NonNull TextView header,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.header = header;
    this.description = description;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepSessionsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      // Fetched as a plain View because it is handed to ImageButtonBinding.bind, which builds the
      // nested binding from it before the header lookup runs.
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      // Layout ids differ from field names here (headerSleepSessions for header,
      // sleepSessionsDescription for description), and an error message shows the layout id.
      id = R.id.headerSleepSessions;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.sleepSessionsDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new SleepSessionsBinding((ScrollView) rootView, binding_closeButton, header,
          description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
