/*
 * Binds the children of R.layout.hr_alarm_disabled_bottom_sheet_layout, one of which is an
 * included block wrapped in its own nested binding. inflate builds that layout and hands its root
 * to bind. bind resolves each child by id, then either returns a complete instance or throws
 * naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class AlarmDisabledSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Not a plain view: bind wraps the view found under R.id.avatarLayout with
   * MonitoreeVitalIconsBinding.bind.
   */
  @NonNull
  public final MonitoreeVitalIconsBinding avatarLayout;

  @NonNull
  public final Button goSettingsButton;

  @NonNull
  public final LinearLayout noAvatarLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private AlarmDisabledSheetBinding(@NonNull LinearLayout root,
      @NonNull MonitoreeVitalIconsBinding avatarLayout, @NonNull Button goSettingsButton,
      @NonNull LinearLayout noAvatarLayout, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.root = root;
    this.avatarLayout = avatarLayout;
    this.goSettingsButton = goSettingsButton;
    this.noAvatarLayout = noAvatarLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlarmDisabledSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only supplies layout parameters and the
    // explicit addView does the attaching; passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.hr_alarm_disabled_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmDisabledSheetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.avatarLayout;
      View avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }
      // Runs before goSettingsBtn is looked up, so anything this nested bind throws leaves the
      // method before the remaining ids are checked.
      MonitoreeVitalIconsBinding binding_avatarLayout = MonitoreeVitalIconsBinding.bind(avatarLayout);

      id = R.id.goSettingsBtn;
      Button goSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (goSettingsButton == null) {
        break missingId;
      }

      id = R.id.noAvatarLayout;
      LinearLayout noAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAvatarLayout == null) {
        break missingId;
      }

      // The fields firstText and secondText come from the ids textView3 and textView4, and
      // goSettingsButton from goSettingsBtn; renaming an id in the layout breaks these lookups,
      // whatever the field is called.
      id = R.id.textView3;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new AlarmDisabledSheetBinding((LinearLayout) rootView, binding_avatarLayout,
          goSettingsButton, noAvatarLayout, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
