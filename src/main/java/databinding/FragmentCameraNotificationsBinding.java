/*
 * Gives the camera notification settings screen typed, non-null handles on all 33 of its views.
 * inflate builds the fragment_camera_notifications tree, optionally adds it to a parent and passes
 * the root to bind. bind finds each view by id beneath that root. It then either hands all of them
 * to the private constructor or throws a NullPointerException naming the first id it failed to
 * find. A binding can therefore exist only with every field filled, and its fields never change
 * afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.LabeledSeekbarView;

/**
 * Binds the camera notification settings: per alert a switch, threshold slider, time button and record box, and the connecting bar.
 */
public final class FragmentCameraNotificationsBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which exposes it as a LinearLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field below, assigned once in the private constructor from a view that bind has
   * already found, so it is never null and never replaced while this binding lives.
   */
  @NonNull
  public final AppCompatImageView animatedIcon;

  @NonNull
  public final ImageButton backNavigation;

  /**
   * The four on switches are comfort, cry, motion and sound, and each of those groups also has a
   * time bar holding a time button; only cry, motion and sound have a record-video check box and a
   * seek bar of their own.
   */
  @NonNull
  public final SwitchCompat comfortOnSwitch;

  @NonNull
  public final LinearLayout comfortTimeBar;

  @NonNull
  public final Button comfortTimeButton;

  @NonNull
  public final LinearLayout connectingBar;

  @NonNull
  public final TextView connectingText;

  /**
   * Typed as plain View, as dividerLine is, so the layout may use any view class here and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View cryDividerLine;

  @NonNull
  public final LinearLayout cryLayout;

  @NonNull
  public final SwitchCompat cryOnSwitch;

  @NonNull
  public final CheckBox cryRecordVideoCheckBox;

  /**
   * One of five LabeledSeekbarView fields (cry, humidity, motion, sound, temperature); humidity
   * and temperature have sliders but no on switch or time bar here.
   */
  @NonNull
  public final LabeledSeekbarView crySeekBar;

  @NonNull
  public final LinearLayout cryTimeBar;

  @NonNull
  public final Button cryTimeButton;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LabeledSeekbarView humiditySeekBar;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Four learn-more text views, one each for cry, motion, room comfort and sound; only cry and
   * room comfort also have a container field, cryLayout and roomComfortLayout.
   */
  @NonNull
  public final TextView learnMoreAboutCry;

  @NonNull
  public final TextView learnMoreAboutMotion;

  @NonNull
  public final TextView learnMoreAboutRoomComfort;

  @NonNull
  public final TextView learnMoreAboutSound;

  @NonNull
  public final SwitchCompat motionOnSwitch;

  @NonNull
  public final CheckBox motionRecordVideoCheckBox;

  @NonNull
  public final LabeledSeekbarView motionSeekBar;

  @NonNull
  public final LinearLayout motionTimeBar;

  @NonNull
  public final Button motionTimeButton;

  @NonNull
  public final LinearLayout roomComfortLayout;

  @NonNull
  public final SwitchCompat soundOnSwitch;

  @NonNull
  public final CheckBox soundRecordVideoCheckBox;

  @NonNull
  public final LabeledSeekbarView soundSeekBar;

  @NonNull
  public final LinearLayout soundTimeBar;

  @NonNull
  public final Button soundTimeButton;

  @NonNull
  public final LabeledSeekbarView temperatureSeekBar;

  private FragmentCameraNotificationsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView animatedIcon, @NonNull ImageButton backNavigation, @NonNull SwitchCompat comfortOnSwitch, @NonNull LinearLayout comfortTimeBar, @NonNull Button comfortTimeButton, @NonNull LinearLayout connectingBar, @NonNull TextView connectingText, @NonNull View cryDividerLine, @NonNull LinearLayout cryLayout, @NonNull SwitchCompat cryOnSwitch, @NonNull CheckBox cryRecordVideoCheckBox, @NonNull LabeledSeekbarView crySeekBar, @NonNull LinearLayout cryTimeBar, @NonNull Button cryTimeButton, @NonNull View dividerLine, @NonNull LabeledSeekbarView humiditySeekBar, @NonNull AppCompatImageView icon, @NonNull TextView learnMoreAboutCry, @NonNull TextView learnMoreAboutMotion, @NonNull TextView learnMoreAboutRoomComfort, @NonNull TextView learnMoreAboutSound, @NonNull SwitchCompat motionOnSwitch, @NonNull CheckBox motionRecordVideoCheckBox, @NonNull LabeledSeekbarView motionSeekBar, @NonNull LinearLayout motionTimeBar, @NonNull Button motionTimeButton, @NonNull LinearLayout roomComfortLayout, @NonNull SwitchCompat soundOnSwitch, @NonNull CheckBox soundRecordVideoCheckBox, @NonNull LabeledSeekbarView soundSeekBar, @NonNull LinearLayout soundTimeBar, @NonNull Button soundTimeButton, @NonNull LabeledSeekbarView temperatureSeekBar) {
    this.rootView = rootView;
    this.animatedIcon = animatedIcon;
    this.backNavigation = backNavigation;
    this.comfortOnSwitch = comfortOnSwitch;
    this.comfortTimeBar = comfortTimeBar;
    this.comfortTimeButton = comfortTimeButton;
    this.connectingBar = connectingBar;
    this.connectingText = connectingText;
    this.cryDividerLine = cryDividerLine;
    this.cryLayout = cryLayout;
    this.cryOnSwitch = cryOnSwitch;
    this.cryRecordVideoCheckBox = cryRecordVideoCheckBox;
    this.crySeekBar = crySeekBar;
    this.cryTimeBar = cryTimeBar;
    this.cryTimeButton = cryTimeButton;
    this.dividerLine = dividerLine;
    this.humiditySeekBar = humiditySeekBar;
    this.icon = icon;
    this.learnMoreAboutCry = learnMoreAboutCry;
    this.learnMoreAboutMotion = learnMoreAboutMotion;
    this.learnMoreAboutRoomComfort = learnMoreAboutRoomComfort;
    this.learnMoreAboutSound = learnMoreAboutSound;
    this.motionOnSwitch = motionOnSwitch;
    this.motionRecordVideoCheckBox = motionRecordVideoCheckBox;
    this.motionSeekBar = motionSeekBar;
    this.motionTimeBar = motionTimeBar;
    this.motionTimeButton = motionTimeButton;
    this.roomComfortLayout = roomComfortLayout;
    this.soundOnSwitch = soundOnSwitch;
    this.soundRecordVideoCheckBox = soundRecordVideoCheckBox;
    this.soundSeekBar = soundSeekBar;
    this.soundTimeBar = soundTimeBar;
    this.soundTimeButton = soundTimeButton;
    this.temperatureSeekBar = temperatureSeekBar;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument inflate here, so callers always pass a parent, which may be null,
   * and the attach flag.
   */
  @NonNull
  public static FragmentCameraNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent shape the root's layout parameters, while
    // attachment is left to the step below.
    View root = inflater.inflate(R.layout.fragment_camera_notifications, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing, the exception is thrown with the
    // root already attached to the parent.
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere, such as a fragment's existing view; only the root's
   * descendants are searched, never the root's own id.
   */
  @NonNull
  public static FragmentCameraNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup: any break skips the
    // constructor and falls through to the throw below.
    missingId: {
      // Ids are tried in alphabetical order, and id is set before each search so that a break
      // leaves it naming the missing view. For example, with both cryOnSwitch and soundOnSwitch
      // absent, the message names cryOnSwitch because it comes first.
      id = R.id.animatedIcon;
      // findChildViewById searches beneath rootView, and its generic result is cast to the
      // declared type at this assignment. A view of a different class under this id therefore
      // throws ClassCastException here instead of reaching the null check.
      AppCompatImageView animatedIcon = ViewBindings.findChildViewById(rootView, id);
      if (animatedIcon == null) {
        break missingId;
      }

      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.comfortOnSwitch;
      SwitchCompat comfortOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (comfortOnSwitch == null) {
        break missingId;
      }

      id = R.id.comfortTimeBar;
      LinearLayout comfortTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (comfortTimeBar == null) {
        break missingId;
      }

      id = R.id.comfortTimeButton;
      Button comfortTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (comfortTimeButton == null) {
        break missingId;
      }

      id = R.id.connectingBar;
      LinearLayout connectingBar = ViewBindings.findChildViewById(rootView, id);
      if (connectingBar == null) {
        break missingId;
      }

      id = R.id.connectingText;
      TextView connectingText = ViewBindings.findChildViewById(rootView, id);
      if (connectingText == null) {
        break missingId;
      }

      // Looked up as plain View, so this check fails only when no view carries the id at all.
      id = R.id.cryDividerLine;
      View cryDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (cryDividerLine == null) {
        break missingId;
      }

      id = R.id.cryLayout;
      LinearLayout cryLayout = ViewBindings.findChildViewById(rootView, id);
      if (cryLayout == null) {
        break missingId;
      }

      id = R.id.cryOnSwitch;
      SwitchCompat cryOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cryOnSwitch == null) {
        break missingId;
      }

      id = R.id.cryRecordVideoCheckBox;
      CheckBox cryRecordVideoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (cryRecordVideoCheckBox == null) {
        break missingId;
      }

      // The first of the five slider lookups; each needs a LabeledSeekbarView, or a subclass of
      // it, under its id in the layout.
      id = R.id.crySeekBar;
      LabeledSeekbarView crySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (crySeekBar == null) {
        break missingId;
      }

      id = R.id.cryTimeBar;
      LinearLayout cryTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (cryTimeBar == null) {
        break missingId;
      }

      id = R.id.cryTimeButton;
      Button cryTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (cryTimeButton == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.humiditySeekBar;
      LabeledSeekbarView humiditySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (humiditySeekBar == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.learnMoreAboutCry;
      TextView learnMoreAboutCry = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutCry == null) {
        break missingId;
      }

      id = R.id.learnMoreAboutMotion;
      TextView learnMoreAboutMotion = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutMotion == null) {
        break missingId;
      }

      id = R.id.learnMoreAboutRoomComfort;
      TextView learnMoreAboutRoomComfort = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutRoomComfort == null) {
        break missingId;
      }

      id = R.id.learnMoreAboutSound;
      TextView learnMoreAboutSound = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutSound == null) {
        break missingId;
      }

      id = R.id.motionOnSwitch;
      SwitchCompat motionOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (motionOnSwitch == null) {
        break missingId;
      }

      id = R.id.motionRecordVideoCheckBox;
      CheckBox motionRecordVideoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (motionRecordVideoCheckBox == null) {
        break missingId;
      }

      id = R.id.motionSeekBar;
      LabeledSeekbarView motionSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (motionSeekBar == null) {
        break missingId;
      }

      id = R.id.motionTimeBar;
      LinearLayout motionTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (motionTimeBar == null) {
        break missingId;
      }

      id = R.id.motionTimeButton;
      Button motionTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (motionTimeButton == null) {
        break missingId;
      }

      id = R.id.roomComfortLayout;
      LinearLayout roomComfortLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomComfortLayout == null) {
        break missingId;
      }

      id = R.id.soundOnSwitch;
      SwitchCompat soundOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundOnSwitch == null) {
        break missingId;
      }

      id = R.id.soundRecordVideoCheckBox;
      CheckBox soundRecordVideoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (soundRecordVideoCheckBox == null) {
        break missingId;
      }

      id = R.id.soundSeekBar;
      LabeledSeekbarView soundSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (soundSeekBar == null) {
        break missingId;
      }

      id = R.id.soundTimeBar;
      LinearLayout soundTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (soundTimeBar == null) {
        break missingId;
      }

      id = R.id.soundTimeButton;
      Button soundTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (soundTimeButton == null) {
        break missingId;
      }

      // The last of the 33 lookups; getting past this check means every view was found.
      id = R.id.temperatureSeekBar;
      LabeledSeekbarView temperatureSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSeekBar == null) {
        break missingId;
      }
      // Arguments must follow the constructor's parameter order. There are five
      // LabeledSeekbarView, four SwitchCompat, four Button and three CheckBox parameters, so
      // swapping two of the same type still compiles and silently binds the wrong widget. The root
      // is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new FragmentCameraNotificationsBinding((LinearLayout) rootView, animatedIcon, backNavigation, comfortOnSwitch, comfortTimeBar, comfortTimeButton, connectingBar, connectingText, cryDividerLine, cryLayout, cryOnSwitch, cryRecordVideoCheckBox, crySeekBar, cryTimeBar, cryTimeButton, dividerLine, humiditySeekBar, icon, learnMoreAboutCry, learnMoreAboutMotion, learnMoreAboutRoomComfort, learnMoreAboutSound, motionOnSwitch, motionRecordVideoCheckBox, motionSeekBar, motionTimeBar, motionTimeButton, roomComfortLayout, soundOnSwitch, soundRecordVideoCheckBox, soundSeekBar, soundTimeBar, soundTimeButton, temperatureSeekBar);
    }
    // getResourceName gives the id in full package:id/name form, so the message identifies the
    // exact layout id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a plain unchecked NullPointerException, so nothing forces them to handle a
    // layout that lacks one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
