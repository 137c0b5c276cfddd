/*
 * Binds a video player overlay: an event type text, play, pause, rewind and fast-forward image
 * buttons, two barriers and a nested controls binding. bind looks up the children in a fixed order
 * and casts the root to ConstraintLayout partway through. It throws naming the first id it did not
 * find, and otherwise returns a binding whose root and contentLayout are the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class PlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final Barrier barrierRight;

  /**
   * Not a separate child: bind fills this with rootView itself, so it and getRoot return one
   * object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView eventTypeText;

  @NonNull
  public final ImageButton fastForwardButton;

  @NonNull
  public final ImageButton pauseButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton rewindButton;

  /**
   * Holds a nested binding built from the R.id.player_control view, not the view itself.
   */
  @NonNull
  public final VideoPlayerControlsBinding playerControl;

  private PlayerViewBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierLeft,
      @NonNull Barrier barrierRight, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView eventTypeText, @NonNull ImageButton fastForwardButton,
      @NonNull ImageButton pauseButton, @NonNull ImageButton playButton,
      @NonNull ImageButton rewindButton, @NonNull VideoPlayerControlsBinding playerControl) {
    this.rootView = rootView;
    this.barrierLeft = barrierLeft;
    this.barrierRight = barrierRight;
    this.contentLayout = contentLayout;
    this.eventTypeText = eventTypeText;
    this.fastForwardButton = fastForwardButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.rewindButton = rewindButton;
    this.playerControl = playerControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The barriers are looked up first, so a missing barrier is reported even when the root has
      // the wrong type.
      id = R.id.barrier_left;
      Barrier barrierLeft = ViewBindings.findChildViewById(rootView, id);
      if (barrierLeft == null) {
        break missingId;
      }

      id = R.id.barrier_right;
      Barrier barrierRight = ViewBindings.findChildViewById(rootView, id);
      if (barrierRight == null) {
        break missingId;
      }

      // The cast runs after both barrier lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once the barriers have been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.eventType;
      TextView eventTypeText = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeText == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.player_control;
      // Taken as a plain View and wrapped by VideoPlayerControlsBinding.bind below, so
      // playerControl exposes that nested binding.
      View playerControl = ViewBindings.findChildViewById(rootView, id);
      if (playerControl == null) {
        break missingId;
      }
      VideoPlayerControlsBinding binding_playerControl = VideoPlayerControlsBinding.bind(playerControl);

      // rootView is cast a second time here. Both casts yield the same object, which is why
      // getRoot and contentLayout are identical.
      return new PlayerViewBinding((ConstraintLayout) rootView, barrierLeft, barrierRight,
          contentLayout, eventTypeText, fastForwardButton, pauseButton, playButton, rewindButton,
          binding_playerControl);
    }
    // Reached only through a break, so id names the first of the barriers, the event text, the
    // four buttons or the controls that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
