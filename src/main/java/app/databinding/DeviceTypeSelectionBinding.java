/*
 * Binds the device choice screen. Its root is a LinearLayout holding a title, a learn-more text,
 * an up-navigation header and five selection rows, each made of a layout, an image and a text.
 * Callers supply an already inflated root to bind, which resolves every child by id in field order
 * and throws on the first one that is absent. The header is bound through UpNavigationBinding, so
 * it is exposed as a nested binding, not as a view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class DeviceTypeSelectionBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as LinearLayout instead
   * of View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final AppCompatImageView camera2ImageView;

  @NonNull
  public final LinearLayout camera2SelectionLayout;

  @NonNull
  public final TextView camera2TextView;

  @NonNull
  public final AppCompatImageView cameraImageView;

  @NonNull
  public final LinearLayout cameraSelectionLayout;

  @NonNull
  public final TextView cameraTextView;

  /**
   * Nested binding for the header view; the header's own child views are reached through this
   * object, not as direct fields of this class.
   */
  @NonNull
  public final UpNavigationBinding deviceChoiceLayout;

  @NonNull
  public final TextView learnMoreBtn;

  @NonNull
  public final AppCompatImageView smartSockImageView;

  @NonNull
  public final LinearLayout smartSockSelectionLayout;

  @NonNull
  public final TextView smartSockTextView;

  @NonNull
  public final AppCompatImageView sockV3Image;

  @NonNull
  public final LinearLayout sockV3Layout;

  @NonNull
  public final TextView sockV3Text;

  @NonNull
  public final AppCompatImageView sockVDreamImage;

  @NonNull
  public final LinearLayout sockVDreamLayout;

  @NonNull
  public final TextView sockVDreamText;

  /**
   * Private, so instances come only from bind after every reference has been checked for null.
   */
  private DeviceTypeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addPictureTitle, @NonNull AppCompatImageView camera2ImageView,
      @NonNull LinearLayout camera2SelectionLayout, @NonNull TextView camera2TextView,
      @NonNull AppCompatImageView cameraImageView, @NonNull LinearLayout cameraSelectionLayout,
      @NonNull TextView cameraTextView, @NonNull UpNavigationBinding deviceChoiceLayout,
      @NonNull TextView learnMoreBtn, @NonNull AppCompatImageView smartSockImageView,
      @NonNull LinearLayout smartSockSelectionLayout, @NonNull TextView smartSockTextView,
      @NonNull AppCompatImageView sockV3Image, @NonNull LinearLayout sockV3Layout,
      @NonNull TextView sockV3Text, @NonNull AppCompatImageView sockVDreamImage,
      @NonNull LinearLayout sockVDreamLayout, @NonNull TextView sockVDreamText) {
    this.rootView = rootView;
    this.addPictureTitle = addPictureTitle;
    this.camera2ImageView = camera2ImageView;
    this.camera2SelectionLayout = camera2SelectionLayout;
    this.camera2TextView = camera2TextView;
    this.cameraImageView = cameraImageView;
    this.cameraSelectionLayout = cameraSelectionLayout;
    this.cameraTextView = cameraTextView;
    this.deviceChoiceLayout = deviceChoiceLayout;
    this.learnMoreBtn = learnMoreBtn;
    this.smartSockImageView = smartSockImageView;
    this.smartSockSelectionLayout = smartSockSelectionLayout;
    this.smartSockTextView = smartSockTextView;
    this.sockV3Image = sockV3Image;
    this.sockV3Layout = sockV3Layout;
    this.sockV3Text = sockV3Text;
    this.sockVDreamImage = sockVDreamImage;
    this.sockVDreamLayout = sockVDreamLayout;
    this.sockVDreamText = sockVDreamText;
  }

  /**
   * The covariant return type lets callers use LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Rows are checked in field order: camera2 before camera, and smartSock before the sockV3 and
   * sockVDream rows. When several views are absent, the reported id is the earliest in that order.
   * For example, if cameraTextView and sockV3Text are both absent, the message names
   * cameraTextView.
   */
  @NonNull
  public static DeviceTypeSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.camera2ImageView;
      AppCompatImageView camera2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (camera2ImageView == null) {
        break missingId;
      }

      id = R.id.camera2SelectionLayout;
      LinearLayout camera2SelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (camera2SelectionLayout == null) {
        break missingId;
      }

      id = R.id.camera2TextView;
      TextView camera2TextView = ViewBindings.findChildViewById(rootView, id);
      if (camera2TextView == null) {
        break missingId;
      }

      id = R.id.cameraImageView;
      AppCompatImageView cameraImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageView == null) {
        break missingId;
      }

      id = R.id.cameraSelectionLayout;
      LinearLayout cameraSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraSelectionLayout == null) {
        break missingId;
      }

      id = R.id.cameraTextView;
      TextView cameraTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraTextView == null) {
        break missingId;
      }

      id = R.id.deviceChoiceLayout;
      // Fetched as a plain View because its children belong to the header's own binding, not to
      // this one.
      View deviceChoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceChoiceLayout == null) {
        break missingId;
      }
      // Runs before learnMoreBtn and the later views are looked up. Any exception it throws
      // propagates uncaught past this method's own handler, and the remaining views are then never
      // checked.
      UpNavigationBinding binding_deviceChoiceLayout = UpNavigationBinding.bind(deviceChoiceLayout);

      id = R.id.learnMoreBtn;
      TextView learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
        break missingId;
      }

      id = R.id.smartSockImageView;
      AppCompatImageView smartSockImageView = ViewBindings.findChildViewById(rootView, id);
      if (smartSockImageView == null) {
        break missingId;
      }

      id = R.id.smartSockSelectionLayout;
      LinearLayout smartSockSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSelectionLayout == null) {
        break missingId;
      }

      id = R.id.smartSockTextView;
      TextView smartSockTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartSockTextView == null) {
        break missingId;
      }

      id = R.id.sockV3Image;
      AppCompatImageView sockV3Image = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Image == null) {
        break missingId;
      }

      id = R.id.sockV3Layout;
      LinearLayout sockV3Layout = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Layout == null) {
        break missingId;
      }

      id = R.id.sockV3Text;
      TextView sockV3Text = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Text == null) {
        break missingId;
      }

      id = R.id.sockVDreamImage;
      AppCompatImageView sockVDreamImage = ViewBindings.findChildViewById(rootView, id);
      if (sockVDreamImage == null) {
        break missingId;
      }

      id = R.id.sockVDreamLayout;
      LinearLayout sockVDreamLayout = ViewBindings.findChildViewById(rootView, id);
      if (sockVDreamLayout == null) {
        break missingId;
      }

      id = R.id.sockVDreamText;
      TextView sockVDreamText = ViewBindings.findChildViewById(rootView, id);
      if (sockVDreamText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eighteen lookups succeed, so a wrong root
      // type is detected only when every child is present.
      return new DeviceTypeSelectionBinding((LinearLayout) rootView, addPictureTitle,
          camera2ImageView, camera2SelectionLayout, camera2TextView, cameraImageView,
          cameraSelectionLayout, cameraTextView, binding_deviceChoiceLayout, learnMoreBtn,
          smartSockImageView, smartSockSelectionLayout, smartSockTextView, sockV3Image, sockV3Layout,
          sockV3Text, sockVDreamImage, sockVDreamLayout, sockVDreamText);
    }
    // Here id holds the last value assigned before the break, which is the failing lookup's id.
    // getResourceName turns it into a name of the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
