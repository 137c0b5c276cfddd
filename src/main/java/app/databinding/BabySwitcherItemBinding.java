/*
 * Binds an item layout with a NotchConstraintLayout root to typed fields for an avatar image, the
 * frame around it and a child-name label. inflate builds the item from its layout resource and
 * hands the new root to bind. bind finds the three children by id and throws if one is missing, so
 * a returned binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class BabySwitcherItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final FrameLayout avatarView;

  @NonNull
  public final TextView childName;

  private BabySwitcherItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull FrameLayout avatarView,
      @NonNull TextView childName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarView = avatarView;
    this.childName = childName;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabySwitcherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while bind still
    // receives the item root rather than the parent. The explicit addView then attaches the item
    // only when asked, and in that case it needs a non-null parent.
    View root = inflater.inflate(R.layout.baby_switcher_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabySwitcherItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      FrameLayout avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.child_name;
      TextView childName = ViewBindings.findChildViewById(rootView, id);
      if (childName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NotchConstraintLayout; binding a view of
      // another type throws ClassCastException.
      return new BabySwitcherItemBinding((NotchConstraintLayout) rootView, avatar, avatarView,
          childName);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, a missing
    // child_name gives a message ending in id/child_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
