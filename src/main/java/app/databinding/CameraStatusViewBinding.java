/*
 * Gives typed references to the views of the camera_status_view layout. inflate adds that layout
 * directly into a parent the caller supplies and then binds the parent, so the parent itself
 * becomes the root. bind looks up every child id in a fixed order through one shared id variable
 * and throws a NullPointerException naming the first id it cannot find. Otherwise it passes all
 * references to the private constructor. Unlike the bindings that are rooted in a specific layout
 * class, this one keeps the root as a plain View and never casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.AnimatedImageView;

import java.util.Objects;

/**
 * Every field is set once in the private constructor, so a binding stays tied to the view tree it
 * was built from; re-inflating needs a fresh binding.
 */
public final class CameraStatusViewBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because bind stores whatever view it receives without
   * a cast; after inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  /**
   * audioCollapsedImage and audioExpandedImage are separate lookups with separate ids, so both
   * must exist for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView audioCollapsedImage;

  @NonNull
  public final AppCompatImageView audioExpandedImage;

  /**
   * Declared as Button, so callers set its state through Button and TextView methods such as
   * setText.
   */
  @NonNull
  public final Button audioState;

  @NonNull
  public final LinearLayout camAudioRow;

  /**
   * Plain View fields like this one need no behavior beyond the View API, so a view of any class
   * with this id will bind.
   */
  @NonNull
  public final View camAudioRowDivider;

  @NonNull
  public final View camClipsRowDivider;

  @NonNull
  public final AppCompatImageView camVideoClipsImage;

  @NonNull
  public final LinearLayout camVideoClipsRow;

  @NonNull
  public final View camVideoQualityDivider;

  @NonNull
  public final LinearLayout camVideoQualityRow;

  @NonNull
  public final LinearLayout camWifiRow;

  @NonNull
  public final ImageButton cameraAudioInfoButton;

  @NonNull
  public final TextView cameraName;

  @NonNull
  public final TextView cameraStatusTextView;

  @NonNull
  public final ImageButton cameraVideoClipsInfoButton;

  @NonNull
  public final ImageButton cameraVideoQualityInfoButton;

  @NonNull
  public final LinearLayout collapsedLayout;

  @NonNull
  public final ImageButton deviceStatusInfoButton;

  /**
   * Typed as AnimatedImageView, so the layout must use that class or a subclass for this id.
   */
  @NonNull
  public final AnimatedImageView expandCollapseButton;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final View notificationLine;

  @NonNull
  public final AppCompatImageView notificationsCollapsedImage;

  @NonNull
  public final AppCompatImageView notificationsImage;

  @NonNull
  public final ImageButton notificationsInfoButton;

  /**
   * Only the reference is stored; listeners and checked state are left to callers.
   */
  @NonNull
  public final SwitchCompat notificationsOnSwitch;

  @NonNull
  public final LinearLayout notificationsRow;

  /**
   * Declared as TextView, not an image view, so callers set it through TextView methods.
   */
  @NonNull
  public final TextView qualityCollapsedImage;

  @NonNull
  public final View qualityLine;

  /**
   * The field name drops the underscore of its id R.id.statusView_backgroundBar; the same holds
   * for statusViewImage and statusViewSettings.
   */
  @NonNull
  public final View statusViewBackgroundBar;

  @NonNull
  public final AppCompatImageView statusViewImage;

  @NonNull
  public final AppCompatImageView statusViewSettings;

  /**
   * An ImageView, unlike audioState and videoQualityState, which are Buttons, and wifiState, which
   * is a TextView; each state view therefore takes different setters.
   */
  @NonNull
  public final ImageView videoClipsState;

  @NonNull
  public final AppCompatImageView videoQualityImage;

  @NonNull
  public final Button videoQualityState;

  @NonNull
  public final AppCompatImageView wifiCollapsedImage;

  @NonNull
  public final AppCompatImageView wifiExpandedImage;

  @NonNull
  public final ImageButton wifiInfoButton;

  @NonNull
  public final TextView wifiState;

  /**
   * Private, so instances come only from bind and, through it, inflate. The parameters follow the
   * same order as the fields and as the lookups in bind, which makes the long argument list easier
   * to match when a view is added.
   */
  private CameraStatusViewBinding(@NonNull View rootView, @NonNull AppCompatImageView audioCollapsedImage,
      @NonNull AppCompatImageView audioExpandedImage, @NonNull Button audioState,
      @NonNull LinearLayout camAudioRow, @NonNull View camAudioRowDivider,
      @NonNull View camClipsRowDivider, @NonNull AppCompatImageView camVideoClipsImage,
      @NonNull LinearLayout camVideoClipsRow, @NonNull View camVideoQualityDivider,
      @NonNull LinearLayout camVideoQualityRow, @NonNull LinearLayout camWifiRow,
      @NonNull ImageButton cameraAudioInfoButton, @NonNull TextView cameraName,
      @NonNull TextView cameraStatusTextView, @NonNull ImageButton cameraVideoClipsInfoButton,
      @NonNull ImageButton cameraVideoQualityInfoButton, @NonNull LinearLayout collapsedLayout,
      @NonNull ImageButton deviceStatusInfoButton, @NonNull AnimatedImageView expandCollapseButton,
      @NonNull LinearLayout expandedLayout, @NonNull View notificationLine,
      @NonNull AppCompatImageView notificationsCollapsedImage,
      @NonNull AppCompatImageView notificationsImage, @NonNull ImageButton notificationsInfoButton,
      @NonNull SwitchCompat notificationsOnSwitch, @NonNull LinearLayout notificationsRow,
      @NonNull TextView qualityCollapsedImage, @NonNull View qualityLine,
      @NonNull View statusViewBackgroundBar, @NonNull AppCompatImageView statusViewImage,
      @NonNull AppCompatImageView statusViewSettings, @NonNull ImageView videoClipsState,
      @NonNull AppCompatImageView videoQualityImage, @NonNull Button videoQualityState,
      @NonNull AppCompatImageView wifiCollapsedImage, @NonNull AppCompatImageView wifiExpandedImage,
      @NonNull ImageButton wifiInfoButton, @NonNull TextView wifiState) {
    this.rootView = rootView;
    this.audioCollapsedImage = audioCollapsedImage;
    this.audioExpandedImage = audioExpandedImage;
    this.audioState = audioState;
    this.camAudioRow = camAudioRow;
    this.camAudioRowDivider = camAudioRowDivider;
    this.camClipsRowDivider = camClipsRowDivider;
    this.camVideoClipsImage = camVideoClipsImage;
    this.camVideoClipsRow = camVideoClipsRow;
    this.camVideoQualityDivider = camVideoQualityDivider;
    this.camVideoQualityRow = camVideoQualityRow;
    this.camWifiRow = camWifiRow;
    this.cameraAudioInfoButton = cameraAudioInfoButton;
    this.cameraName = cameraName;
    this.cameraStatusTextView = cameraStatusTextView;
    this.cameraVideoClipsInfoButton = cameraVideoClipsInfoButton;
    this.cameraVideoQualityInfoButton = cameraVideoQualityInfoButton;
    this.collapsedLayout = collapsedLayout;
    this.deviceStatusInfoButton = deviceStatusInfoButton;
    this.expandCollapseButton = expandCollapseButton;
    this.expandedLayout = expandedLayout;
    this.notificationLine = notificationLine;
    this.notificationsCollapsedImage = notificationsCollapsedImage;
    this.notificationsImage = notificationsImage;
    this.notificationsInfoButton = notificationsInfoButton;
    this.notificationsOnSwitch = notificationsOnSwitch;
    this.notificationsRow = notificationsRow;
    this.qualityCollapsedImage = qualityCollapsedImage;
    this.qualityLine = qualityLine;
    this.statusViewBackgroundBar = statusViewBackgroundBar;
    this.statusViewImage = statusViewImage;
    this.statusViewSettings = statusViewSettings;
    this.videoClipsState = videoClipsState;
    this.videoQualityImage = videoQualityImage;
    this.videoQualityState = videoQualityState;
    this.wifiCollapsedImage = wifiCollapsedImage;
    this.wifiExpandedImage = wifiExpandedImage;
    this.wifiInfoButton = wifiInfoButton;
    this.wifiState = wifiState;
  }

  /**
   * Returns the stored root; after inflate that is the parent passed in, not a view the inflater
   * created.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added directly to it and it then serves as
    // the binding root; a null parent fails here with the message "parent" before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater.inflate attaches the inflated views
    // to parent and returns parent itself, so the return value is not kept.
    inflater.inflate(R.layout.camera_status_view, parent);
    // Binding parent rather than a new child means the lookups search all of parent's descendants,
    // including views that were there before this call.
    return bind(parent);
  }

  @NonNull
  public static CameraStatusViewBinding bind(@NonNull View rootView) {
    // The shared id is rewritten before every lookup so that, after a break, it holds the id that
    // was not found. With audioCollapsedImage present and audioExpandedImage missing, id ends as
    // R.id.audioExpandedImage and no later lookup runs.
    int id;
    // The labeled block gives one exit for every failed lookup; the success path returns from
    // inside it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.audioCollapsedImage;
      // findChildViewById searches rootView's descendants and yields null when none has this id;
      // the null check below turns that into the exit.
      AppCompatImageView audioCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (audioCollapsedImage == null) {
        break missingId;
      }

      id = R.id.audioExpandedImage;
      AppCompatImageView audioExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (audioExpandedImage == null) {
        break missingId;
      }

      id = R.id.audioState;
      Button audioState = ViewBindings.findChildViewById(rootView, id);
      if (audioState == null) {
        break missingId;
      }

      id = R.id.camAudioRow;
      LinearLayout camAudioRow = ViewBindings.findChildViewById(rootView, id);
      if (camAudioRow == null) {
        break missingId;
      }

      id = R.id.camAudioRowDivider;
      // A plain View target accepts any view class under this id. Narrower targets, such as the
      // LinearLayout rows, throw ClassCastException at the assignment if the layout uses another
      // class there, rather than the missing-view message.
      View camAudioRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (camAudioRowDivider == null) {
        break missingId;
      }

      id = R.id.camClipsRowDivider;
      View camClipsRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (camClipsRowDivider == null) {
        break missingId;
      }

      id = R.id.camVideoClipsImage;
      AppCompatImageView camVideoClipsImage = ViewBindings.findChildViewById(rootView, id);
      if (camVideoClipsImage == null) {
        break missingId;
      }

      id = R.id.camVideoClipsRow;
      LinearLayout camVideoClipsRow = ViewBindings.findChildViewById(rootView, id);
      if (camVideoClipsRow == null) {
        break missingId;
      }

      id = R.id.camVideoQualityDivider;
      View camVideoQualityDivider = ViewBindings.findChildViewById(rootView, id);
      if (camVideoQualityDivider == null) {
        break missingId;
      }

      id = R.id.camVideoQualityRow;
      LinearLayout camVideoQualityRow = ViewBindings.findChildViewById(rootView, id);
      if (camVideoQualityRow == null) {
        break missingId;
      }

      id = R.id.camWifiRow;
      LinearLayout camWifiRow = ViewBindings.findChildViewById(rootView, id);
      if (camWifiRow == null) {
        break missingId;
      }

      id = R.id.cameraAudioInfoButton;
      ImageButton cameraAudioInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraAudioInfoButton == null) {
        break missingId;
      }

      id = R.id.cameraName;
      TextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.cameraStatusTextView;
      TextView cameraStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusTextView == null) {
        break missingId;
      }

      id = R.id.cameraVideoClipsInfoButton;
      ImageButton cameraVideoClipsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoClipsInfoButton == null) {
        break missingId;
      }

      id = R.id.cameraVideoQualityInfoButton;
      ImageButton cameraVideoQualityInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoQualityInfoButton == null) {
        break missingId;
      }

      id = R.id.collapsedLayout;
      LinearLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.deviceStatusInfoButton;
      ImageButton deviceStatusInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusInfoButton == null) {
        break missingId;
      }

      id = R.id.expandCollapseButton;
      // The assignment target is AnimatedImageView, so a view of another class with this id fails
      // here with ClassCastException.
      AnimatedImageView expandCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseButton == null) {
        break missingId;
      }

      id = R.id.expandedLayout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.notificationLine;
      View notificationLine = ViewBindings.findChildViewById(rootView, id);
      if (notificationLine == null) {
        break missingId;
      }

      id = R.id.notificationsCollapsedImage;
      AppCompatImageView notificationsCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCollapsedImage == null) {
        break missingId;
      }

      id = R.id.notificationsImage;
      AppCompatImageView notificationsImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationsImage == null) {
        break missingId;
      }

      id = R.id.notificationsInfoButton;
      ImageButton notificationsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsInfoButton == null) {
        break missingId;
      }

      id = R.id.notificationsOnSwitch;
      SwitchCompat notificationsOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsOnSwitch == null) {
        break missingId;
      }

      id = R.id.notificationsRow;
      LinearLayout notificationsRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRow == null) {
        break missingId;
      }

      id = R.id.qualityCollapsedImage;
      TextView qualityCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (qualityCollapsedImage == null) {
        break missingId;
      }

      id = R.id.qualityLine;
      View qualityLine = ViewBindings.findChildViewById(rootView, id);
      if (qualityLine == null) {
        break missingId;
      }

      // Ids with an underscore are looked up as written in the layout; only the field and local
      // names drop it.
      id = R.id.statusView_backgroundBar;
      View statusViewBackgroundBar = ViewBindings.findChildViewById(rootView, id);
      if (statusViewBackgroundBar == null) {
        break missingId;
      }

      id = R.id.statusView_image;
      AppCompatImageView statusViewImage = ViewBindings.findChildViewById(rootView, id);
      if (statusViewImage == null) {
        break missingId;
      }

      id = R.id.statusView_settings;
      AppCompatImageView statusViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (statusViewSettings == null) {
        break missingId;
      }

      id = R.id.videoClipsState;
      ImageView videoClipsState = ViewBindings.findChildViewById(rootView, id);
      if (videoClipsState == null) {
        break missingId;
      }

      id = R.id.videoQualityImage;
      AppCompatImageView videoQualityImage = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityImage == null) {
        break missingId;
      }

      id = R.id.videoQualityState;
      Button videoQualityState = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityState == null) {
        break missingId;
      }

      id = R.id.wifiCollapsedImage;
      AppCompatImageView wifiCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiCollapsedImage == null) {
        break missingId;
      }

      id = R.id.wifiExpandedImage;
      AppCompatImageView wifiExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiExpandedImage == null) {
        break missingId;
      }

      id = R.id.wifiInfoButton;
      ImageButton wifiInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoButton == null) {
        break missingId;
      }

      id = R.id.wifiState;
      TextView wifiState = ViewBindings.findChildViewById(rootView, id);
      if (wifiState == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed as is with no cast, so bind
      // accepts any View that contains all of these ids.
      return new CameraStatusViewBinding(rootView, audioCollapsedImage, audioExpandedImage,
          audioState, camAudioRow, camAudioRowDivider, camClipsRowDivider, camVideoClipsImage,
          camVideoClipsRow, camVideoQualityDivider, camVideoQualityRow, camWifiRow,
          cameraAudioInfoButton, cameraName, cameraStatusTextView, cameraVideoClipsInfoButton,
          cameraVideoQualityInfoButton, collapsedLayout, deviceStatusInfoButton,
          expandCollapseButton, expandedLayout, notificationLine, notificationsCollapsedImage,
          notificationsImage, notificationsInfoButton, notificationsOnSwitch, notificationsRow,
          qualityCollapsedImage, qualityLine, statusViewBackgroundBar, statusViewImage,
          statusViewSettings, videoClipsState, videoQualityImage, videoQualityState,
          wifiCollapsedImage, wifiExpandedImage, wifiInfoButton, wifiState);
    }
    // getResourceName gives the full package:type/entry form, for example
    // "com.galbelia.galbelia:id/wifiState". It throws Resources.NotFoundException if the id is
    // unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and also escapes from inflate, by which point the layout has
    // already been added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
