/*
 * Inflates or binds the child profile layout and checks nineteen required children before any
 * field is set. The root is a NotchLinearLayout, and scrolling content sits in a separate
 * ScrollView child. Most children are plain widgets or TextInputLayoutView fields. The remove bar
 * is an include wrapped in its own binding. inflate delegates to bind, which looks up ids in a
 * fixed order, binds the include as soon as it is found, and throws NullPointerException naming
 * the first absent id, so a partly built binding never escapes.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

/**
 * Binds the child profile screen: the profile form, its picture, the linked devices and the remove bar.
 */
public final class FragmentChildProfileBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this id is accepted.
   */
  @NonNull
  public final View addDeviceDivider;

  @NonNull
  public final LinearLayout addDeviceLayout;

  @NonNull
  public final Button addNewDevice;

  @NonNull
  public final TextInputLayoutView birthDateView;

  @NonNull
  public final RecyclerView childProfileDeviceList;

  @NonNull
  public final AppCompatImageView childProfilePicture;

  @NonNull
  public final AppCompatImageView childProfilePictureChange;

  @NonNull
  public final TextView devicesLinkedTo;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextInputLayoutView dueDateView;

  @NonNull
  public final TextInputLayoutView firstNameView;

  @NonNull
  public final TextInputLayoutView genderView;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final TextInputLayoutView nicuStayView;

  @NonNull
  public final TextInputLayoutView raceView;

  @NonNull
  public final TextInputLayoutView relationshipView;

  /**
   * The binding built from the view with the removeMonitoree id, not that view itself.
   */
  @NonNull
  public final RemoveMonitoreeBinding removeMonitoree;

  /**
   * A child of the root, distinct from it, because the root here is a NotchLinearLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private and reached only from bind, so every field is non-null once construction finishes.
   */
  private FragmentChildProfileBinding(@NonNull NotchLinearLayout rootView, @NonNull View addDeviceDivider, @NonNull LinearLayout addDeviceLayout, @NonNull Button addNewDevice, @NonNull TextInputLayoutView birthDateView, @NonNull RecyclerView childProfileDeviceList, @NonNull AppCompatImageView childProfilePicture, @NonNull AppCompatImageView childProfilePictureChange, @NonNull TextView devicesLinkedTo, @NonNull Button doneButton, @NonNull TextInputLayoutView dueDateView, @NonNull TextInputLayoutView firstNameView, @NonNull TextInputLayoutView genderView, @NonNull TextView monitoreeName, @NonNull TextInputLayoutView nicuStayView, @NonNull TextInputLayoutView raceView, @NonNull TextInputLayoutView relationshipView, @NonNull RemoveMonitoreeBinding removeMonitoree, @NonNull ScrollView scrollView, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.addDeviceDivider = addDeviceDivider;
    this.addDeviceLayout = addDeviceLayout;
    this.addNewDevice = addNewDevice;
    this.birthDateView = birthDateView;
    this.childProfileDeviceList = childProfileDeviceList;
    this.childProfilePicture = childProfilePicture;
    this.childProfilePictureChange = childProfilePictureChange;
    this.devicesLinkedTo = devicesLinkedTo;
    this.doneButton = doneButton;
    this.dueDateView = dueDateView;
    this.firstNameView = firstNameView;
    this.genderView = genderView;
    this.monitoreeName = monitoreeName;
    this.nicuStayView = nicuStayView;
    this.raceView = raceView;
    this.relationshipView = relationshipView;
    this.removeMonitoree = removeMonitoree;
    this.scrollView = scrollView;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the root is added
    // below, and parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_child_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildProfileBinding bind(@NonNull View rootView) {
    // After any break, id is the one being searched for, which the message at the end reports.
    int id;
    missingId: {
      id = R.id.addDeviceDivider;
      // findChildViewById searches below rootView and not rootView itself, so each required view
      // must be a descendant of the root.
      View addDeviceDivider = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceDivider == null) {
        break missingId;
      }

      id = R.id.addDeviceLayout;
      // The generic result is cast at this assignment. A view with this id but another type throws
      // ClassCastException here rather than being reported as missing.
      LinearLayout addDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceLayout == null) {
        break missingId;
      }

      id = R.id.addNewDevice;
      Button addNewDevice = ViewBindings.findChildViewById(rootView, id);
      if (addNewDevice == null) {
        break missingId;
      }

      id = R.id.birthDateView;
      // Five of the form fields share the TextInputLayoutView type, so mixing up two of their ids
      // in the layout would still bind without error.
      TextInputLayoutView birthDateView = ViewBindings.findChildViewById(rootView, id);
      if (birthDateView == null) {
        break missingId;
      }

      id = R.id.childProfileDeviceList;
      RecyclerView childProfileDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (childProfileDeviceList == null) {
        break missingId;
      }

      id = R.id.childProfilePicture;
      AppCompatImageView childProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (childProfilePicture == null) {
        break missingId;
      }

      id = R.id.childProfilePictureChange;
      AppCompatImageView childProfilePictureChange = ViewBindings.findChildViewById(rootView, id);
      if (childProfilePictureChange == null) {
        break missingId;
      }

      id = R.id.devicesLinkedTo;
      TextView devicesLinkedTo = ViewBindings.findChildViewById(rootView, id);
      if (devicesLinkedTo == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.dueDateView;
      TextInputLayoutView dueDateView = ViewBindings.findChildViewById(rootView, id);
      if (dueDateView == null) {
        break missingId;
      }

      id = R.id.firstNameView;
      TextInputLayoutView firstNameView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = R.id.genderView;
      TextInputLayoutView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.nicuStayView;
      TextInputLayoutView nicuStayView = ViewBindings.findChildViewById(rootView, id);
      if (nicuStayView == null) {
        break missingId;
      }

      id = R.id.raceView;
      TextInputLayoutView raceView = ViewBindings.findChildViewById(rootView, id);
      if (raceView == null) {
        break missingId;
      }

      id = R.id.relationshipView;
      TextInputLayoutView relationshipView = ViewBindings.findChildViewById(rootView, id);
      if (relationshipView == null) {
        break missingId;
      }

      id = R.id.removeMonitoree;
      // The include is fetched as a plain View because only its binding class, not a concrete
      // widget type, is needed.
      View removeMonitoree = ViewBindings.findChildViewById(rootView, id);
      if (removeMonitoree == null) {
        break missingId;
      }
      // Bound before scrollView and upNavigation are checked, so a problem inside
      // RemoveMonitoreeBinding.bind shows up before either of those lookups.
      RemoveMonitoreeBinding binding_removeMonitoree = RemoveMonitoreeBinding.bind(removeMonitoree);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }
      // The root must be a NotchLinearLayout, or this cast throws ClassCastException instead of
      // the missing-view error.
      return new FragmentChildProfileBinding((NotchLinearLayout) rootView, addDeviceDivider, addDeviceLayout, addNewDevice, birthDateView, childProfileDeviceList, childProfilePicture, childProfilePictureChange, devicesLinkedTo, doneButton, dueDateView, firstNameView, genderView, monitoreeName, nicuStayView, raceView, relationshipView, binding_removeMonitoree, scrollView, upNavigation);
    }
    // For example, if the layout lacks dueDateView, the first nine lookups succeed, the tenth
    // breaks with id equal to R.id.dueDateView, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
