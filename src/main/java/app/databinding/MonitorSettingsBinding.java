/*
 * Holds typed references to the controls of a settings screen whose root is a
 * NotchConstraintLayout: on/off switches, record-video check boxes, seek bars, time buttons and
 * bars, learn-more texts, a connecting bar, and navigation views. bind is the only factory. It
 * looks up every required id in alphabetical order of field name and stops at the first one absent
 * with a NullPointerException naming it. Otherwise it hands all references to the private
 * constructor. The instance stores references only; reading or changing the controls is left to
 * the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.LabeledSeekbarView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class MonitorSettingsBinding implements ViewBinding {
  /**
   * The cast view passed to bind, reached through getRoot, since no public field mirrors it.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator animatedIcon;

  /**
   * The cry, motion and sound groups each have a switch, record-video check box, seek bar, time
   * bar and time button. The comfort group has a switch, time bar and time button, and its seek
   * bars are declared separately as humiditySeekBar and temperatureSeekBar.
   */
  @NonNull
  public final SwitchCompat comfortOnSwitch;

  @NonNull
  public final LinearLayout comfortTimeBar;

  @NonNull
  public final Button comfortTimeButton;

  /**
   * Declared as NotchLinearLayout while the time bars are plain LinearLayout; each declared type
   * must match the view class in the layout, as noted at the first lookup in bind.
   */
  @NonNull
  public final NotchLinearLayout connectingBar;

  @NonNull
  public final TextView connectingText;

  /**
   * Typed as plain View, like dividerLine, so only View methods are available without a cast.
   */
  @NonNull
  public final View cryDividerLine;

  /**
   * cryIcon and soundIcon are AppCompatImageView while icon is a plain ImageView, so the three
   * cannot be handled through the same declared type without widening it.
   */
  @NonNull
  public final AppCompatImageView cryIcon;

  @NonNull
  public final LinearLayout cryLayout;

  @NonNull
  public final SwitchCompat cryOnSwitch;

  @NonNull
  public final CheckBox cryRecordVideoCheckBox;

  @NonNull
  public final LabeledSeekbarView crySeekBar;

  @NonNull
  public final TextView cryText;

  @NonNull
  public final LinearLayout cryTimeBar;

  @NonNull
  public final Button cryTimeButton;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LabeledSeekbarView humiditySeekBar;

  /**
   * Its id comes from com.tutk.IOTC.R, not the app's R; see its lookup in bind.
   */
  @NonNull
  public final ImageView icon;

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
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout roomComfortLayout;

  @NonNull
  public final AppCompatImageView soundIcon;

  @NonNull
  public final SwitchCompat soundOnSwitch;

  @NonNull
  public final CheckBox soundRecordVideoCheckBox;

  @NonNull
  public final LabeledSeekbarView soundSeekBar;

  @NonNull
  public final TextView soundText;

  @NonNull
  public final LinearLayout soundTimeBar;

  @NonNull
  public final Button soundTimeButton;

  @NonNull
  public final LabeledSeekbarView temperatureSeekBar;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private and called only from bind after every lookup succeeded, so each stored reference is
   * non-null. Many parameters share a type, so swapped arguments in the call in bind would still
   * compile and bind views to the wrong fields; keep both lists in the same order.
   */
  private MonitorSettingsBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull CircularProgressIndicator animatedIcon, @NonNull SwitchCompat comfortOnSwitch,
      @NonNull LinearLayout comfortTimeBar, @NonNull Button comfortTimeButton,
      @NonNull NotchLinearLayout connectingBar, @NonNull TextView connectingText,
      @NonNull View cryDividerLine, @NonNull AppCompatImageView cryIcon,
      @NonNull LinearLayout cryLayout, @NonNull SwitchCompat cryOnSwitch,
      @NonNull CheckBox cryRecordVideoCheckBox, @NonNull LabeledSeekbarView crySeekBar,
      @NonNull TextView cryText, @NonNull LinearLayout cryTimeBar, @NonNull Button cryTimeButton,
      @NonNull View dividerLine, @NonNull LabeledSeekbarView humiditySeekBar,
      @NonNull ImageView icon, @NonNull TextView learnMoreAboutCry,
      @NonNull TextView learnMoreAboutMotion, @NonNull TextView learnMoreAboutRoomComfort,
      @NonNull TextView learnMoreAboutSound, @NonNull SwitchCompat motionOnSwitch,
      @NonNull CheckBox motionRecordVideoCheckBox, @NonNull LabeledSeekbarView motionSeekBar,
      @NonNull LinearLayout motionTimeBar, @NonNull Button motionTimeButton,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView pageTitle,
      @NonNull LinearLayout roomComfortLayout, @NonNull AppCompatImageView soundIcon,
      @NonNull SwitchCompat soundOnSwitch, @NonNull CheckBox soundRecordVideoCheckBox,
      @NonNull LabeledSeekbarView soundSeekBar, @NonNull TextView soundText,
      @NonNull LinearLayout soundTimeBar, @NonNull Button soundTimeButton,
      @NonNull LabeledSeekbarView temperatureSeekBar, @NonNull ImageButton upNavigation) {
    // Each field is final and assigned exactly once here, so a binding always refers to the views
    // found by the bind call that created it.
    this.rootView = rootView;
    this.animatedIcon = animatedIcon;
    this.comfortOnSwitch = comfortOnSwitch;
    this.comfortTimeBar = comfortTimeBar;
    this.comfortTimeButton = comfortTimeButton;
    this.connectingBar = connectingBar;
    this.connectingText = connectingText;
    this.cryDividerLine = cryDividerLine;
    this.cryIcon = cryIcon;
    this.cryLayout = cryLayout;
    this.cryOnSwitch = cryOnSwitch;
    this.cryRecordVideoCheckBox = cryRecordVideoCheckBox;
    this.crySeekBar = crySeekBar;
    this.cryText = cryText;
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
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.roomComfortLayout = roomComfortLayout;
    this.soundIcon = soundIcon;
    this.soundOnSwitch = soundOnSwitch;
    this.soundRecordVideoCheckBox = soundRecordVideoCheckBox;
    this.soundSeekBar = soundSeekBar;
    this.soundText = soundText;
    this.soundTimeBar = soundTimeBar;
    this.soundTimeButton = soundTimeButton;
    this.temperatureSeekBar = temperatureSeekBar;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Returns the NotchConstraintLayout type rather than View, so callers get the subclass without
    // casting.
    return rootView;
  }

  /**
   * Expects a view already inflated from the matching layout. findChildViewById searches the
   * descendants of rootView, not rootView itself, and returns null when no descendant carries the
   * id.
   */
  @NonNull
  public static MonitorSettingsBinding bind(@NonNull View rootView) {
    // Always set to the id of the lookup in progress, so after a break it holds the id of the view
    // that was missing.
    int id;
    // Any null lookup leaves this block for the throw below and skips all later lookups, so only
    // the first missing view is reported. Lookups run alphabetically by field name: if both
    // cryText and soundText are missing, the message names cryText.
    missingId: {
      id = R.id.animatedIcon;
      // findChildViewById returns its result through an unchecked generic cast. If the view with
      // this id is some other class, the assignment throws ClassCastException instead of reaching
      // the missing-view message.
      CircularProgressIndicator animatedIcon = ViewBindings.findChildViewById(rootView, id);
      if (animatedIcon == null) {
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
      NotchLinearLayout connectingBar = ViewBindings.findChildViewById(rootView, id);
      if (connectingBar == null) {
        break missingId;
      }

      id = R.id.connectingText;
      TextView connectingText = ViewBindings.findChildViewById(rootView, id);
      if (connectingText == null) {
        break missingId;
      }

      id = R.id.cryDividerLine;
      // Declared as View, so a view of any class with this id passes the lookup.
      View cryDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (cryDividerLine == null) {
        break missingId;
      }

      id = R.id.cryIcon;
      AppCompatImageView cryIcon = ViewBindings.findChildViewById(rootView, id);
      if (cryIcon == null) {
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

      id = R.id.crySeekBar;
      LabeledSeekbarView crySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (crySeekBar == null) {
        break missingId;
      }

      id = R.id.cryText;
      TextView cryText = ViewBindings.findChildViewById(rootView, id);
      if (cryText == null) {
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

      // The only lookup here whose id is read from com.tutk.IOTC.R instead of the app's R; a view
      // in this layout must carry that same id value for the lookup to succeed.
      id = com.tutk.IOTC.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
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

      // The motion group is reached only after the cry group and all four learn-more texts pass,
      // so a layout missing motion views reports them only once every earlier id is present.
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

      // navigationBar and upNavigation are required like the controls, so a layout without them
      // cannot be bound here.
      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Looked up on its own from rootView, like the comfort switch, time bar and button found
      // earlier; no lookup searches inside this layout, so those controls only need to be
      // somewhere under rootView.
      id = R.id.roomComfortLayout;
      LinearLayout roomComfortLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomComfortLayout == null) {
        break missingId;
      }

      id = R.id.soundIcon;
      AppCompatImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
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

      id = R.id.soundText;
      TextView soundText = ViewBindings.findChildViewById(rootView, id);
      if (soundText == null) {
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

      // humiditySeekBar and temperatureSeekBar sit far apart in this sequence because the order
      // follows field names.
      id = R.id.temperatureSeekBar;
      LabeledSeekbarView temperatureSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSeekBar == null) {
        break missingId;
      }

      // Last lookup; only once it passes is the binding built.
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The rootView cast throws
      // ClassCastException if the layout root is not a NotchConstraintLayout, and it runs only
      // after every child was found.
      return new MonitorSettingsBinding((NotchConstraintLayout) rootView, animatedIcon,
          comfortOnSwitch, comfortTimeBar, comfortTimeButton, connectingBar, connectingText,
          cryDividerLine, cryIcon, cryLayout, cryOnSwitch, cryRecordVideoCheckBox, crySeekBar,
          cryText, cryTimeBar, cryTimeButton, dividerLine, humiditySeekBar, icon,
          learnMoreAboutCry, learnMoreAboutMotion, learnMoreAboutRoomComfort, learnMoreAboutSound,
          motionOnSwitch, motionRecordVideoCheckBox, motionSeekBar, motionTimeBar, motionTimeButton,
          navigationBar, pageTitle, roomComfortLayout, soundIcon, soundOnSwitch,
          soundRecordVideoCheckBox, soundSeekBar, soundText, soundTimeBar, soundTimeButton,
          temperatureSeekBar, upNavigation);
    }
    // Converts the numeric id to its package:type/entry name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind before the constructor runs, so no partly filled binding is ever
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
