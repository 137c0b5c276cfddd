/*
 * Binds a video player control bar to typed fields: position and duration texts, a DefaultTimeBar,
 * four image buttons and two LinearLayout containers. There is no inflate method, so the caller
 * supplies a root that already holds these views. bind looks up all nine children by id in a fixed
 * order and returns only when every one exists. It then casts the root to LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.galbelia.galbelia.R;

public final class VideoPlayerControlsBinding implements ViewBinding {
  /**
   * Root of the bound views. getRoot returns it typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoLandscape;

  @NonNull
  public final ImageButton exoPortrait;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed as the library's DefaultTimeBar rather than a generic View, so bind needs the
   * exo_progress child to be of that class.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoShare;

  @NonNull
  public final ImageButton exoToggleSound;

  @NonNull
  public final LinearLayout videoButtonsContainer;

  @NonNull
  public final LinearLayout videoProgressContainer;

  private VideoPlayerControlsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoLandscape,
      @NonNull ImageButton exoPortrait, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoShare,
      @NonNull ImageButton exoToggleSound, @NonNull LinearLayout videoButtonsContainer,
      @NonNull LinearLayout videoProgressContainer) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoLandscape = exoLandscape;
    this.exoPortrait = exoPortrait;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoShare = exoShare;
    this.exoToggleSound = exoToggleSound;
    this.videoButtonsContainer = videoButtonsContainer;
    this.videoProgressContainer = videoProgressContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Field names are camel-case forms of the snake-case ids, for example exo_toggle_sound
      // becomes exoToggleSound. The id to search for in layouts therefore differs from the field
      // name.
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_landscape;
      ImageButton exoLandscape = ViewBindings.findChildViewById(rootView, id);
      if (exoLandscape == null) {
        break missingId;
      }

      id = R.id.exo_portrait;
      ImageButton exoPortrait = ViewBindings.findChildViewById(rootView, id);
      if (exoPortrait == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_share;
      ImageButton exoShare = ViewBindings.findChildViewById(rootView, id);
      if (exoShare == null) {
        break missingId;
      }

      id = R.id.exo_toggle_sound;
      ImageButton exoToggleSound = ViewBindings.findChildViewById(rootView, id);
      if (exoToggleSound == null) {
        break missingId;
      }

      id = R.id.videoButtonsContainer;
      LinearLayout videoButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoButtonsContainer == null) {
        break missingId;
      }

      id = R.id.videoProgressContainer;
      LinearLayout videoProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressContainer == null) {
        break missingId;
      }

      // All nine views exist at this point. The cast still requires the root itself to be a
      // LinearLayout; otherwise a ClassCastException is thrown instead of the missing-view error.
      return new VideoPlayerControlsBinding((LinearLayout) rootView, exoDuration, exoLandscape,
          exoPortrait, exoPosition, exoProgress, exoShare, exoToggleSound, videoButtonsContainer,
          videoProgressContainer);
    }
    // Only a break reaches this line. If exo_share is missing, the five lookups before it passed,
    // so id is R.id.exo_share, and exo_toggle_sound and the two containers are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
