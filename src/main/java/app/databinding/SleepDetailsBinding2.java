/*
 * Collects the sleep-details screen's views under a NotchConstraintLayout root: labels, a page
 * title, an icon, several graph views, dividers, a floating action button and up-navigation
 * controls. The static bind method is the single entry point. It looks up eighteen children in a
 * fixed sequence, stops at the first absent one and turns its ID into a resource name for the
 * thrown exception. Otherwise it passes all of them to the private constructor, and no field is
 * reassigned after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.SleepDetailsBarGraphView;
import com.galbelia.galbelia.ui.SleepMovementGraphView;
import com.galbelia.galbelia.ui.SleepQualityGraphView;
import com.galbelia.galbelia.ui.SleepQualityIndicatorGraphView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class SleepDetailsBinding2 implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final TextView babyLabel;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final SleepDetailsBarGraphView dreamSleepTimeBarGraphView;

  @NonNull
  public final SleepMovementGraphView graphSleepMovement;

  /**
   * The five SleepQualityIndicatorGraphView fields share one type but each has its own ID, so
   * which view a field holds depends only on the ID passed to its lookup.
   */
  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityHeartRate;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityHumidity;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityNoise;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityOxygen;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityRoomTemp;

  /**
   * The two dividers are kept only as plain Views, so they offer no methods beyond those of View
   * without a cast.
   */
  @NonNull
  public final View horizontalDivider1;

  @NonNull
  public final View horizontalDivider2;

  @NonNull
  public final TextView pageTitle;

  /**
   * Bound to the snake_case ID routine_builder_floating_action_button, unlike the camelCase IDs
   * around it.
   */
  @NonNull
  public final FloatingActionButton routineBuilderFloatingActionButton;

  @NonNull
  public final ImageView sleepIcon;

  @NonNull
  public final SleepQualityGraphView sleepQualityGraphView;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Private, so objects exist only after bind has checked every view. The parameter list is long
   * and holds runs of the same type, so a reordered argument in bind would still compile and
   * silently swap views.
   */
  private SleepDetailsBinding2(@NonNull NotchConstraintLayout root, @NonNull TextView babyLabel,
      @NonNull TextView dateLabel, @NonNull SleepDetailsBarGraphView dreamSleepTimeBarGraphView,
      @NonNull SleepMovementGraphView graphSleepMovement,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityHeartRate,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityHumidity,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityNoise,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityOxygen,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityRoomTemp,
      @NonNull View horizontalDivider1, @NonNull View horizontalDivider2,
      @NonNull TextView pageTitle,
      @NonNull FloatingActionButton routineBuilderFloatingActionButton,
      @NonNull ImageView sleepIcon, @NonNull SleepQualityGraphView sleepQualityGraphView,
      @NonNull TextView timeLabel, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.root = root;
    this.babyLabel = babyLabel;
    this.dateLabel = dateLabel;
    this.dreamSleepTimeBarGraphView = dreamSleepTimeBarGraphView;
    this.graphSleepMovement = graphSleepMovement;
    this.graphSleepQualityHeartRate = graphSleepQualityHeartRate;
    this.graphSleepQualityHumidity = graphSleepQualityHumidity;
    this.graphSleepQualityNoise = graphSleepQualityNoise;
    this.graphSleepQualityOxygen = graphSleepQualityOxygen;
    this.graphSleepQualityRoomTemp = graphSleepQualityRoomTemp;
    this.horizontalDivider1 = horizontalDivider1;
    this.horizontalDivider2 = horizontalDivider2;
    this.pageTitle = pageTitle;
    this.routineBuilderFloatingActionButton = routineBuilderFloatingActionButton;
    this.sleepIcon = sleepIcon;
    this.sleepQualityGraphView = sleepQualityGraphView;
    this.timeLabel = timeLabel;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each findChildViewById call searches the views below rootView, not rootView itself. Its
   * generic result is assigned to the declared type, so an ID attached to a view of another class
   * fails with ClassCastException at that assignment.
   */
  @NonNull
  public static SleepDetailsBinding2 bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it is read only after the labelled block is left,
    // when it names the view that was absent.
    int id;
    missingId: {
      id = R.id.babyLabel;
      TextView babyLabel = ViewBindings.findChildViewById(rootView, id);
      if (babyLabel == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.dreamSleepTimeBarGraphView;
      SleepDetailsBarGraphView dreamSleepTimeBarGraphView = ViewBindings.findChildViewById(rootView, id);
      if (dreamSleepTimeBarGraphView == null) {
        break missingId;
      }

      id = R.id.graphSleepMovement;
      SleepMovementGraphView graphSleepMovement = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepMovement == null) {
        break missingId;
      }

      // These five lookups run one after another. If the heart-rate graph is found but the
      // humidity graph is not, the exception names graphSleepQualityHumidity, and the noise,
      // oxygen and room-temperature views are not looked up at all.
      id = R.id.graphSleepQualityHeartRate;
      SleepQualityIndicatorGraphView graphSleepQualityHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityHeartRate == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityHumidity;
      SleepQualityIndicatorGraphView graphSleepQualityHumidity = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityHumidity == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityNoise;
      SleepQualityIndicatorGraphView graphSleepQualityNoise = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityNoise == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityOxygen;
      SleepQualityIndicatorGraphView graphSleepQualityOxygen = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityOxygen == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityRoomTemp;
      SleepQualityIndicatorGraphView graphSleepQualityRoomTemp = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityRoomTemp == null) {
        break missingId;
      }

      id = R.id.horizontalDivider1;
      View horizontalDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider1 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider2;
      View horizontalDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider2 == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Any missing-view message for this lookup shows the snake_case form,
      // <package>:id/routine_builder_floating_action_button.
      id = R.id.routine_builder_floating_action_button;
      FloatingActionButton routineBuilderFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (routineBuilderFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.sleepIcon;
      ImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIcon == null) {
        break missingId;
      }

      id = R.id.sleepQualityGraphView;
      SleepQualityGraphView sleepQualityGraphView = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityGraphView == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // This is the last of the eighteen lookups; passing it means every required child exists.
      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root that is not a
      // NotchConstraintLayout raises ClassCastException only once every child lookup has passed.
      return new SleepDetailsBinding2((NotchConstraintLayout) rootView, babyLabel, dateLabel,
          dreamSleepTimeBarGraphView, graphSleepMovement, graphSleepQualityHeartRate,
          graphSleepQualityHumidity, graphSleepQualityNoise, graphSleepQualityOxygen,
          graphSleepQualityRoomTemp, horizontalDivider1, horizontalDivider2, pageTitle,
          routineBuilderFloatingActionButton, sleepIcon, sleepQualityGraphView, timeLabel, upNavigation,
          upNavigationLayout);
    }
    // getResourceName gives the package:type/entry form, so the message identifies the view by its
    // layout ID name rather than the raw integer. If the ID is unknown to the resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
