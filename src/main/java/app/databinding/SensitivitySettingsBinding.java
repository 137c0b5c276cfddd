/*
 * Binds a ScrollView root with nine text views and a nested CloseButtonBinding into final fields.
 * bind looks each child up in a fixed order and wraps the close child in its own binding. It
 * throws an exception naming the first missing id instead of returning a partial instance. The
 * root is cast to ScrollView only after every lookup has succeeded.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SensitivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the nested binding for the child found under the id close; the field name closeHeader
   * does not match that id, so a missing-view error for it mentions close.
   */
  @NonNull
  public final CloseButtonBinding closeHeader;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView highSensitivityHeader;

  @NonNull
  public final TextView highSensitivitySubtext;

  @NonNull
  public final TextView lowSensitivityHeader;

  @NonNull
  public final TextView lowSensitivitySubtext;

  @NonNull
  public final TextView onOffSubtext;

  @NonNull
  public final TextView pageSubtext;

  @NonNull
  public final TextView recordClipHeader;

  @NonNull
  public final TextView recordClipSubtext;

  private SensitivitySettingsBinding(@NonNull ScrollView rootView,
      @NonNull CloseButtonBinding closeHeader, @NonNull TextView header,
      @NonNull TextView highSensitivityHeader, @NonNull TextView highSensitivitySubtext,
      @NonNull TextView lowSensitivityHeader, @NonNull TextView lowSensitivitySubtext,
      @NonNull TextView onOffSubtext, @NonNull TextView pageSubtext,
      @NonNull TextView recordClipHeader, @NonNull TextView recordClipSubtext) {
    this.rootView = rootView;
    this.closeHeader = closeHeader;
    this.header = header;
    this.highSensitivityHeader = highSensitivityHeader;
    this.highSensitivitySubtext = highSensitivitySubtext;
    this.lowSensitivityHeader = lowSensitivityHeader;
    this.lowSensitivitySubtext = lowSensitivitySubtext;
    this.onOffSubtext = onOffSubtext;
    this.pageSubtext = pageSubtext;
    this.recordClipHeader = recordClipHeader;
    this.recordClipSubtext = recordClipSubtext;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SensitivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every break leads to the exception below; normal completion of the block always returns.
    missingId: {
      id = R.id.close;
      // Looked up as a plain View so its presence is checked before CloseButtonBinding.bind
      // receives it.
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // Built before the remaining text lookups; should CloseButtonBinding.bind throw, none of the
      // text views below is looked up.
      CloseButtonBinding closeHeader = CloseButtonBinding.bind(close);

      // Ids are assigned immediately before each lookup so that a break leaves id pointing at the
      // view that was missing; for example, a layout lacking pageSubtext fails with
      // R.id.pageSubtext after seven successful lookups.
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.highSensitivityHeader;
      TextView highSensitivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (highSensitivityHeader == null) {
        break missingId;
      }

      id = R.id.highSensitivitySubtext;
      TextView highSensitivitySubtext = ViewBindings.findChildViewById(rootView, id);
      if (highSensitivitySubtext == null) {
        break missingId;
      }

      id = R.id.lowSensitivityHeader;
      TextView lowSensitivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (lowSensitivityHeader == null) {
        break missingId;
      }

      id = R.id.lowSensitivitySubtext;
      TextView lowSensitivitySubtext = ViewBindings.findChildViewById(rootView, id);
      if (lowSensitivitySubtext == null) {
        break missingId;
      }

      id = R.id.onOffSubtext;
      TextView onOffSubtext = ViewBindings.findChildViewById(rootView, id);
      if (onOffSubtext == null) {
        break missingId;
      }

      id = R.id.pageSubtext;
      TextView pageSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pageSubtext == null) {
        break missingId;
      }

      id = R.id.recordClipHeader;
      TextView recordClipHeader = ViewBindings.findChildViewById(rootView, id);
      if (recordClipHeader == null) {
        break missingId;
      }

      id = R.id.recordClipSubtext;
      TextView recordClipSubtext = ViewBindings.findChildViewById(rootView, id);
      if (recordClipSubtext == null) {
        break missingId;
      }

      // Reached only when the close child and all nine text views were found; a root that is not a
      // ScrollView throws ClassCastException here.
      return new SensitivitySettingsBinding((ScrollView) rootView, closeHeader, header,
          highSensitivityHeader, highSensitivitySubtext, lowSensitivityHeader,
          lowSensitivitySubtext, onOffSubtext, pageSubtext, recordClipHeader, recordClipSubtext);
    }
    // getResourceName gives the id's package:type/entry name, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
