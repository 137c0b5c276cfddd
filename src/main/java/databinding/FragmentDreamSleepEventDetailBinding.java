/*
 * Gives the sleep event detail screen typed, non-null handles on its 39 views. Seven of these are
 * themselves SleepGraphSectionBinding objects for graph sections. inflate builds the
 * fragment_dream_sleep_event_detail tree, optionally adds it to a parent and passes the root to
 * bind. bind walks the ids in a fixed order, wrapping each graph section in its own binding as
 * soon as it is found. It then either builds this binding from all the results or throws a
 * NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.databinding.SleepGraphSectionBinding;
import com.galbelia.galbelia.ui.DreamHistoryRecyclerView;
import com.galbelia.galbelia.ui.SleepDetailsBarGraphView;
import com.galbelia.galbelia.ui.SleepMovementGraphView;
import com.galbelia.galbelia.ui.SleepQualityGraphView;
import com.galbelia.galbelia.ui.SleepQualityIndicatorGraphView;

/**
 * Binds the sleep event detail screen: times, notes, averages, the quality and indicator graphs and the scrolling vital graphs.
 */
public final class FragmentDreamSleepEventDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, as a LinearLayout, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is set once by the private constructor after bind has found all 39 views, so none
   * is null or replaced while the binding lives.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final SleepDetailsBarGraphView dreamSleepTimeBarGraphView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final TextView endTextView;

  @NonNull
  public final TextView endTimeTextView;

  /**
   * Five of the six graphSleepQuality fields are SleepQualityIndicatorGraphView; the movement one
   * is a SleepMovementGraphView instead.
   */
  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityHeartRate;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityHumidity;

  @NonNull
  public final SleepMovementGraphView graphSleepQualityMovement;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityNoise;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityOxygen;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityRoomTemp;

  /**
   * Named exactly as the layout id R.id.hearRateAvgLabel that bind looks up; hearRateAvgText uses
   * the same id spelling.
   */
  @NonNull
  public final TextView hearRateAvgLabel;

  @NonNull
  public final TextView hearRateAvgText;

  @NonNull
  public final ImageView heartRateAvgImageView;

  /**
   * Holds a SleepGraphSectionBinding rather than a view: bind wraps the section root it finds, so
   * callers reach the section's own views through this object. The other six graph sections are
   * held the same way: humidity, movement, noise, oxygen, room temperature and sleep state.
   */
  @NonNull
  public final SleepGraphSectionBinding heartRateGraph;

  @NonNull
  public final SleepGraphSectionBinding humidityGraph;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final SleepGraphSectionBinding movementGraph;

  @NonNull
  public final SleepGraphSectionBinding noiseGraph;

  /**
   * Notes have three views, a details text, an image and a text, each found by its own id.
   */
  @NonNull
  public final TextView notesDetailsTextView;

  @NonNull
  public final ImageView notesImageView;

  @NonNull
  public final TextView notesTextView;

  @NonNull
  public final ImageView oxygenAvgImageView;

  @NonNull
  public final TextView oxygenAvgLabel;

  @NonNull
  public final TextView oxygenAvgText;

  @NonNull
  public final SleepGraphSectionBinding oxygenGraph;

  @NonNull
  public final SleepGraphSectionBinding roomTempGraph;

  @NonNull
  public final TextView selectedTimeTextView;

  /**
   * sleepDetails and sleepDetailsView are distinct LinearLayout ids, and both are required.
   */
  @NonNull
  public final LinearLayout sleepDetails;

  @NonNull
  public final LinearLayout sleepDetailsView;

  @NonNull
  public final ImageView sleepEndImageView;

  @NonNull
  public final SleepQualityGraphView sleepQualityGraphView;

  @NonNull
  public final LinearLayout sleepQualityIndicatorsHeader;

  @NonNull
  public final SleepGraphSectionBinding sleepStateGraph;

  @NonNull
  public final TextView startTimeTextView;

  /**
   * Bound as a plain LinearLayout; this binding sets up no sticky or scrolling behavior on it.
   */
  @NonNull
  public final LinearLayout stickyScrollableTimeAndSleepStateGraphHeader;

  /**
   * DreamHistoryRecyclerView is the app's own class, so the view under timeRecyclerView must be
   * that class or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final DreamHistoryRecyclerView timeRecyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is its only caller; the seven section parameters arrive already bound, never
   * as raw views.
   */
  private FragmentDreamSleepEventDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull SleepDetailsBarGraphView dreamSleepTimeBarGraphView, @NonNull TextView durationTextView, @NonNull ImageButton editButton, @NonNull TextView endTextView, @NonNull TextView endTimeTextView, @NonNull SleepQualityIndicatorGraphView graphSleepQualityHeartRate, @NonNull SleepQualityIndicatorGraphView graphSleepQualityHumidity, @NonNull SleepMovementGraphView graphSleepQualityMovement, @NonNull SleepQualityIndicatorGraphView graphSleepQualityNoise, @NonNull SleepQualityIndicatorGraphView graphSleepQualityOxygen, @NonNull SleepQualityIndicatorGraphView graphSleepQualityRoomTemp, @NonNull TextView hearRateAvgLabel, @NonNull TextView hearRateAvgText, @NonNull ImageView heartRateAvgImageView, @NonNull SleepGraphSectionBinding heartRateGraph, @NonNull SleepGraphSectionBinding humidityGraph, @NonNull ImageButton moreButton, @NonNull SleepGraphSectionBinding movementGraph, @NonNull SleepGraphSectionBinding noiseGraph, @NonNull TextView notesDetailsTextView, @NonNull ImageView notesImageView, @NonNull TextView notesTextView, @NonNull ImageView oxygenAvgImageView, @NonNull TextView oxygenAvgLabel, @NonNull TextView oxygenAvgText, @NonNull SleepGraphSectionBinding oxygenGraph, @NonNull SleepGraphSectionBinding roomTempGraph, @NonNull TextView selectedTimeTextView, @NonNull LinearLayout sleepDetails, @NonNull LinearLayout sleepDetailsView, @NonNull ImageView sleepEndImageView, @NonNull SleepQualityGraphView sleepQualityGraphView, @NonNull LinearLayout sleepQualityIndicatorsHeader, @NonNull SleepGraphSectionBinding sleepStateGraph, @NonNull TextView startTimeTextView, @NonNull LinearLayout stickyScrollableTimeAndSleepStateGraphHeader, @NonNull DreamHistoryRecyclerView timeRecyclerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dreamSleepTimeBarGraphView = dreamSleepTimeBarGraphView;
    this.durationTextView = durationTextView;
    this.editButton = editButton;
    this.endTextView = endTextView;
    this.endTimeTextView = endTimeTextView;
    this.graphSleepQualityHeartRate = graphSleepQualityHeartRate;
    this.graphSleepQualityHumidity = graphSleepQualityHumidity;
    this.graphSleepQualityMovement = graphSleepQualityMovement;
    this.graphSleepQualityNoise = graphSleepQualityNoise;
    this.graphSleepQualityOxygen = graphSleepQualityOxygen;
    this.graphSleepQualityRoomTemp = graphSleepQualityRoomTemp;
    this.hearRateAvgLabel = hearRateAvgLabel;
    this.hearRateAvgText = hearRateAvgText;
    this.heartRateAvgImageView = heartRateAvgImageView;
    this.heartRateGraph = heartRateGraph;
    this.humidityGraph = humidityGraph;
    this.moreButton = moreButton;
    this.movementGraph = movementGraph;
    this.noiseGraph = noiseGraph;
    this.notesDetailsTextView = notesDetailsTextView;
    this.notesImageView = notesImageView;
    this.notesTextView = notesTextView;
    this.oxygenAvgImageView = oxygenAvgImageView;
    this.oxygenAvgLabel = oxygenAvgLabel;
    this.oxygenAvgText = oxygenAvgText;
    this.oxygenGraph = oxygenGraph;
    this.roomTempGraph = roomTempGraph;
    this.selectedTimeTextView = selectedTimeTextView;
    this.sleepDetails = sleepDetails;
    this.sleepDetailsView = sleepDetailsView;
    this.sleepEndImageView = sleepEndImageView;
    this.sleepQualityGraphView = sleepQualityGraphView;
    this.sleepQualityIndicatorsHeader = sleepQualityIndicatorsHeader;
    this.sleepStateGraph = sleepStateGraph;
    this.startTimeTextView = startTimeTextView;
    this.stickyScrollableTimeAndSleepStateGraphHeader = stickyScrollableTimeAndSleepStateGraphHeader;
    this.timeRecyclerView = timeRecyclerView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the root as a LinearLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists, so callers always state the parent, which may be null,
   * and whether to attach.
   */
  @NonNull
  public static FragmentDreamSleepEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent shape the root's layout
    // parameters, while attachment waits for the check below.
    View root = inflater.inflate(R.layout.fragment_dream_sleep_event_detail, parent, false);
    // attachToParent true with a null parent fails at addView, so that combination needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a missing id throws while the root is already attached to
    // the parent.
    return bind(root);
  }

  /**
   * Works on any root that is already inflated; only views beneath rootView are searched, never
   * rootView itself.
   */
  @NonNull
  public static FragmentDreamSleepEventDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every break in this block skips the constructor call and lands on the throw after it, so one
    // exit handles all missing ids.
    missingId: {
      // Ids are searched in alphabetical order, and id is assigned before each search, so after a
      // break it names the first missing view in that order. For example, with both editButton and
      // titleTextView absent, the message names editButton.
      id = R.id.closeButton;
      // findChildViewById looks only among rootView's descendants, and its generic result is cast
      // to the declared type at this assignment. A view of another class under the id therefore
      // throws ClassCastException instead of reaching the null check.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dreamSleepTimeBarGraphView;
      SleepDetailsBarGraphView dreamSleepTimeBarGraphView = ViewBindings.findChildViewById(rootView, id);
      if (dreamSleepTimeBarGraphView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.endTextView;
      TextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.endTimeTextView;
      TextView endTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTextView == null) {
        break missingId;
      }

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

      // Unlike the five other graphSleepQuality ids, this one must hold a SleepMovementGraphView.
      id = R.id.graphSleepQualityMovement;
      SleepMovementGraphView graphSleepQualityMovement = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityMovement == null) {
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

      id = R.id.hearRateAvgLabel;
      TextView hearRateAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (hearRateAvgLabel == null) {
        break missingId;
      }

      id = R.id.hearRateAvgText;
      TextView hearRateAvgText = ViewBindings.findChildViewById(rootView, id);
      if (hearRateAvgText == null) {
        break missingId;
      }

      id = R.id.heartRateAvgImageView;
      ImageView heartRateAvgImageView = ViewBindings.findChildViewById(rootView, id);
      if (heartRateAvgImageView == null) {
        break missingId;
      }

      // The section root is looked up as a plain View because it is about to be handed to
      // SleepGraphSectionBinding.bind; only its absence reaches the missingId path.
      id = R.id.heartRateGraph;
      View heartRateGraph = ViewBindings.findChildViewById(rootView, id);
      if (heartRateGraph == null) {
        break missingId;
      }
      // Bound at once, before later ids are searched, so any exception from
      // SleepGraphSectionBinding.bind propagates from here unchanged and comes before the
      // missingId message for every id after this one.
      SleepGraphSectionBinding binding_heartRateGraph = SleepGraphSectionBinding.bind(heartRateGraph);

      id = R.id.humidityGraph;
      View humidityGraph = ViewBindings.findChildViewById(rootView, id);
      if (humidityGraph == null) {
        break missingId;
      }
      SleepGraphSectionBinding binding_humidityGraph = SleepGraphSectionBinding.bind(humidityGraph);

      id = R.id.moreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // This section binding is separate from graphSleepQualityMovement above, and both are
      // required.
      id = R.id.movementGraph;
      View movementGraph = ViewBindings.findChildViewById(rootView, id);
      if (movementGraph == null) {
        break missingId;
      }
      SleepGraphSectionBinding binding_movementGraph = SleepGraphSectionBinding.bind(movementGraph);

      id = R.id.noiseGraph;
      View noiseGraph = ViewBindings.findChildViewById(rootView, id);
      if (noiseGraph == null) {
        break missingId;
      }
      SleepGraphSectionBinding binding_noiseGraph = SleepGraphSectionBinding.bind(noiseGraph);

      id = R.id.notesDetailsTextView;
      TextView notesDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesDetailsTextView == null) {
        break missingId;
      }

      id = R.id.notesImageView;
      ImageView notesImageView = ViewBindings.findChildViewById(rootView, id);
      if (notesImageView == null) {
        break missingId;
      }

      id = R.id.notesTextView;
      TextView notesTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesTextView == null) {
        break missingId;
      }

      // Oxygen, like heart rate, has an image, a label and a value text, each with its own id.
      id = R.id.oxygenAvgImageView;
      ImageView oxygenAvgImageView = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAvgImageView == null) {
        break missingId;
      }

      id = R.id.oxygenAvgLabel;
      TextView oxygenAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAvgLabel == null) {
        break missingId;
      }

      id = R.id.oxygenAvgText;
      TextView oxygenAvgText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAvgText == null) {
        break missingId;
      }

      id = R.id.oxygenGraph;
      View oxygenGraph = ViewBindings.findChildViewById(rootView, id);
      if (oxygenGraph == null) {
        break missingId;
      }
      SleepGraphSectionBinding binding_oxygenGraph = SleepGraphSectionBinding.bind(oxygenGraph);

      id = R.id.roomTempGraph;
      View roomTempGraph = ViewBindings.findChildViewById(rootView, id);
      if (roomTempGraph == null) {
        break missingId;
      }
      SleepGraphSectionBinding binding_roomTempGraph = SleepGraphSectionBinding.bind(roomTempGraph);

      id = R.id.selectedTimeTextView;
      TextView selectedTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedTimeTextView == null) {
        break missingId;
      }

      id = R.id.sleepDetails;
      LinearLayout sleepDetails = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetails == null) {
        break missingId;
      }

      id = R.id.sleepDetailsView;
      LinearLayout sleepDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsView == null) {
        break missingId;
      }

      id = R.id.sleepEndImageView;
      ImageView sleepEndImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleepEndImageView == null) {
        break missingId;
      }

      id = R.id.sleepQualityGraphView;
      SleepQualityGraphView sleepQualityGraphView = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityGraphView == null) {
        break missingId;
      }

      id = R.id.sleepQualityIndicatorsHeader;
      LinearLayout sleepQualityIndicatorsHeader = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityIndicatorsHeader == null) {
        break missingId;
      }

      // The seventh and last section; like the others, it is wrapped right after its null check.
      id = R.id.sleepStateGraph;
      View sleepStateGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepStateGraph == null) {
        break missingId;
      }
      SleepGraphSectionBinding binding_sleepStateGraph = SleepGraphSectionBinding.bind(sleepStateGraph);

      id = R.id.startTimeTextView;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.stickyScrollableTimeAndSleepStateGraphHeader;
      LinearLayout stickyScrollableTimeAndSleepStateGraphHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyScrollableTimeAndSleepStateGraphHeader == null) {
        break missingId;
      }

      id = R.id.timeRecyclerView;
      DreamHistoryRecyclerView timeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeRecyclerView == null) {
        break missingId;
      }

      // The last of the 39 lookups; passing this check means every view and section root was
      // found.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      // Arguments must match the constructor's parameter order. There are twelve TextView, seven
      // SleepGraphSectionBinding and five SleepQualityIndicatorGraphView parameters, so two of the
      // same type can be swapped without a compile error and end up bound to the wrong view. The
      // root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new FragmentDreamSleepEventDetailBinding((LinearLayout) rootView, closeButton, dreamSleepTimeBarGraphView, durationTextView, editButton, endTextView, endTimeTextView, graphSleepQualityHeartRate, graphSleepQualityHumidity, graphSleepQualityMovement, graphSleepQualityNoise, graphSleepQualityOxygen, graphSleepQualityRoomTemp, hearRateAvgLabel, hearRateAvgText, heartRateAvgImageView, binding_heartRateGraph, binding_humidityGraph, moreButton, binding_movementGraph, binding_noiseGraph, notesDetailsTextView, notesImageView, notesTextView, oxygenAvgImageView, oxygenAvgLabel, oxygenAvgText, binding_oxygenGraph, binding_roomTempGraph, selectedTimeTextView, sleepDetails, sleepDetailsView, sleepEndImageView, sleepQualityGraphView, sleepQualityIndicatorsHeader, binding_sleepStateGraph, startTimeTextView, stickyScrollableTimeAndSleepStateGraphHeader, timeRecyclerView, titleTextView);
    }
    // getResourceName returns the id in package:id/name form, naming exactly which layout id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain unchecked NullPointerException, so callers are not forced to handle a layout that
    // lacks one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
