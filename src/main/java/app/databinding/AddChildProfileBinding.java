/*
 * Collects the child views of one inflated layout into final fields so the rest of the program can
 * reach them without repeated lookups. The static bind method is the only way to build an
 * instance. It looks up twenty-one child views and one nested binding beneath a given root, in a
 * fixed order, and calls the private constructor only after each lookup has succeeded. The first
 * lookup that comes back empty stops the search, and its resource id is turned into a name for the
 * exception message.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class AddChildProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as its concrete NotchLinearLayout
   * type rather than as a plain View.
   */
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final View addDeviceDivider;

  @NonNull
  public final LinearLayout addDeviceLayout;

  /**
   * The field name differs from the layout id, which is asteriskIsRequiredTitle; an error from
   * bind reports the id's resource name, not this field name.
   */
  @NonNull
  public final TextView asteriskTitle;

  @NonNull
  public final TextInputLayoutView birthDateView;

  @NonNull
  public final RecyclerView childProfileDeviceList;

  @NonNull
  public final AppCompatImageView childProfilePicture;

  @NonNull
  public final AppCompatImageView childProfilePictureChange;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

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

  /**
   * The field name does not match the id used to find it; bind looks this view up under an id
   * called none.
   */
  @NonNull
  public final TextView noneText;

  @NonNull
  public final TextInputLayoutView raceView;

  @NonNull
  public final TextInputLayoutView relationshipView;

  /**
   * Holds a nested RootLayoutBinding wrapping the removeMonitoree child, rather than the child
   * view itself.
   */
  @NonNull
  public final RootLayoutBinding removeMonitoree;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so instances come only from bind, which makes sure each argument was found before
   * this runs; the constructor itself checks nothing.
   */
  private AddChildProfileBinding(@NonNull NotchLinearLayout rootView,
      @NonNull View addDeviceDivider, @NonNull LinearLayout addDeviceLayout,
      @NonNull TextView asteriskTitle, @NonNull TextInputLayoutView birthDateView,
      @NonNull RecyclerView childProfileDeviceList,
      @NonNull AppCompatImageView childProfilePicture,
      @NonNull AppCompatImageView childProfilePictureChange, @NonNull AppCompatImageView deviceIcon,
      @NonNull TextView deviceName, @NonNull TextView devicesLinkedTo, @NonNull Button doneButton,
      @NonNull TextInputLayoutView dueDateView, @NonNull TextInputLayoutView firstNameView,
      @NonNull TextInputLayoutView genderView, @NonNull TextView monitoreeName,
      @NonNull TextInputLayoutView nicuStayView, @NonNull TextView noneText,
      @NonNull TextInputLayoutView raceView, @NonNull TextInputLayoutView relationshipView,
      @NonNull RootLayoutBinding removeMonitoree, @NonNull ScrollView scrollView,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.addDeviceDivider = addDeviceDivider;
    this.addDeviceLayout = addDeviceLayout;
    this.asteriskTitle = asteriskTitle;
    this.birthDateView = birthDateView;
    this.childProfileDeviceList = childProfileDeviceList;
    this.childProfilePicture = childProfilePicture;
    this.childProfilePictureChange = childProfilePictureChange;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.devicesLinkedTo = devicesLinkedTo;
    this.doneButton = doneButton;
    this.dueDateView = dueDateView;
    this.firstNameView = firstNameView;
    this.genderView = genderView;
    this.monitoreeName = monitoreeName;
    this.nicuStayView = nicuStayView;
    this.noneText = noneText;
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

  /**
   * Looks each required id up beneath rootView and returns a fully populated binding, or throws
   * NullPointerException naming the first missing view. For example, if the first four lookups
   * succeed and childProfileDeviceList comes back null, id still holds R.id.childProfileDeviceList
   * when the block is left. The message then ends with that id's resource name, and none of the
   * later ids are checked.
   */
  @NonNull
  public static AddChildProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still in scope after
    // the break.
    int id;
    // Each break out of this block skips the return and falls through to the exception below;
    // normal completion always returns, so the code after the block runs only when a view is
    // missing.
    missingId: {
      // The assignment to id must come before each lookup; if a lookup were moved above its
      // assignment, a failure would report the previous view's id instead.
      id = R.id.addDeviceDivider;
      View addDeviceDivider = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceDivider == null) {
        break missingId;
      }

      id = R.id.addDeviceLayout;
      LinearLayout addDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceLayout == null) {
        break missingId;
      }

      id = R.id.asteriskIsRequiredTitle;
      TextView asteriskTitle = ViewBindings.findChildViewById(rootView, id);
      if (asteriskTitle == null) {
        break missingId;
      }

      id = R.id.birthDateView;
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

      id = R.id.deviceIcon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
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

      // This id and the scrollView id below come from a different package's R class instead of the
      // app's own, so the layout must carry those ids for these lookups to succeed.
      id = com.tutk.IOTC.R.id.none;
      TextView noneText = ViewBindings.findChildViewById(rootView, id);
      if (noneText == null) {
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

      // Found as a plain View first, so the null check can run before the nested binding is built
      // from it.
      id = R.id.removeMonitoree;
      View removeMonitoree = ViewBindings.findChildViewById(rootView, id);
      if (removeMonitoree == null) {
        break missingId;
      }
      // Wraps the found child in a nested RootLayoutBinding; the result, not the raw view, is what
      // the removeMonitoree field keeps, and the lookups below continue only after this returns.
      RootLayoutBinding binding_removeMonitoree = RootLayoutBinding.bind(removeMonitoree);

      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of the wrong type throws
      // ClassCastException here rather than the missing-view exception, and only when all children
      // are present.
      return new AddChildProfileBinding((NotchLinearLayout) rootView, addDeviceDivider,
          addDeviceLayout, asteriskTitle, birthDateView, childProfileDeviceList, childProfilePicture,
          childProfilePictureChange, deviceIcon, deviceName, devicesLinkedTo, doneButton,
          dueDateView, firstNameView, genderView, monitoreeName, nicuStayView, noneText, raceView,
          relationshipView, binding_removeMonitoree, scrollView, upNavigation);
    }
    // Resources.getResourceName turns the numeric id into its package:type/entry name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind never receive a partly bound
    // or null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
