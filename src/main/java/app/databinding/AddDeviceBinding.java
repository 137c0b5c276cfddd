/*
 * Holds typed references to the seven required child views of a layout whose root is a
 * NotchConstraintLayout. bind looks up each child by id in a fixed order and stops at the first
 * lookup that returns null. It then throws with that id's resource name. Only when all seven are
 * found does it build the instance through the private constructor. Every field is final, so a
 * binding keeps the views found at bind time for its whole life.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class AddDeviceBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final LinearLayout camsRow;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout socksRow;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private AddDeviceBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView addPictureTitle, @NonNull LinearLayout camsRow, @NonNull View divider,
      @NonNull LinearLayout socksRow, @NonNull TextView title, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureTitle = addPictureTitle;
    this.camsRow = camsRow;
    this.divider = divider;
    this.socksRow = socksRow;
    this.title = title;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Returns the view that was passed to bind, already cast, so callers get the concrete layout
    // type without casting it themselves.
    return rootView;
  }

  @NonNull
  public static AddDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.camsRow;
      LinearLayout camsRow = ViewBindings.findChildViewById(rootView, id);
      if (camsRow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.socksRow;
      LinearLayout socksRow = ViewBindings.findChildViewById(rootView, id);
      if (socksRow == null) {
        break missingId;
      }

      // Unlike the other ids in this method, this one is read from com.tutk.IOTC.R; the layout
      // must contain a view with this id, or bind throws naming it.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type fails here
      // with ClassCastException, not with the missing-view message.
      return new AddDeviceBinding((NotchConstraintLayout) rootView, addPictureTitle, camsRow,
          divider, socksRow, title, upNavigation, upNavigationLayout);
    }
    // id still holds the value set just before the failed lookup. For example, if camsRow and
    // title are both absent, the block is left at camsRow, and the message names only that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
