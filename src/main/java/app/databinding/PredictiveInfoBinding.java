/*
 * Holds typed references to an information page with a ScrollView root. The page has a close
 * button bound through CloseButtonBinding, a divider, title and intro texts, two images, and
 * header and body text pairs for three sections. bind receives an already inflated tree, resolves
 * and wraps the close view first, then searches for the remaining twelve children by id in a fixed
 * order. The binding is built only once all thirteen lookups succeed; otherwise the first id not
 * found is turned into its resource name and thrown.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.galbelia.galbelia.R;

public final class PredictiveInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Exposed as a nested binding, so the button's own children are reached through this object
   * rather than as a single view.
   */
  @NonNull
  public final CloseButtonBinding close;

  /**
   * Filled from the horizontalDivider1 id; the field name drops the trailing digit.
   */
  @NonNull
  public final MaterialDivider horizontalDivider;

  @NonNull
  public final TextView followCuesHeaderText;

  @NonNull
  public final TextView followCuesInfoText;

  @NonNull
  public final TextView howItWorksHeaderText;

  @NonNull
  public final TextView howItWorksInfoText;

  @NonNull
  public final TextView sleepIntroText;

  @NonNull
  public final ImageView sleepMoonImage;

  @NonNull
  public final ImageView sleepStarsImage;

  @NonNull
  public final TextView sleepTitleText;

  @NonNull
  public final TextView sleepUsingSockText;

  @NonNull
  public final TextView whyItWorksHeaderText;

  @NonNull
  public final TextView whyItWorksInfoText;

  /**
   * Most parameters are TextView, so two swapped arguments would still compile. bind must pass
   * them in exactly this order.
   */
  private PredictiveInfoBinding(@NonNull ScrollView rootView, @NonNull CloseButtonBinding close,
      @NonNull MaterialDivider horizontalDivider, @NonNull TextView followCuesHeaderText,
      @NonNull TextView followCuesInfoText, @NonNull TextView howItWorksHeaderText,
      @NonNull TextView howItWorksInfoText, @NonNull TextView sleepIntroText,
      @NonNull ImageView sleepMoonImage, @NonNull ImageView sleepStarsImage,
      @NonNull TextView sleepTitleText, @NonNull TextView sleepUsingSockText,
      @NonNull TextView whyItWorksHeaderText, @NonNull TextView whyItWorksInfoText) {
    this.rootView = rootView;
    this.close = close;
    this.horizontalDivider = horizontalDivider;
    this.followCuesHeaderText = followCuesHeaderText;
    this.followCuesInfoText = followCuesInfoText;
    this.howItWorksHeaderText = howItWorksHeaderText;
    this.howItWorksInfoText = howItWorksInfoText;
    this.sleepIntroText = sleepIntroText;
    this.sleepMoonImage = sleepMoonImage;
    this.sleepStarsImage = sleepStarsImage;
    this.sleepTitleText = sleepTitleText;
    this.sleepUsingSockText = sleepUsingSockText;
    this.whyItWorksHeaderText = whyItWorksHeaderText;
    this.whyItWorksInfoText = whyItWorksInfoText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PredictiveInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.close;
      // Looked up as a plain View, because the CloseButtonBinding is built from it only after the
      // null check.
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      CloseButtonBinding binding_close = CloseButtonBinding.bind(close);

      id = R.id.horizontalDivider1;
      MaterialDivider horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      // Section ids carry a predictive prefix that the field names drop. For example,
      // predictiveFollowCuesHeaderText fills followCuesHeaderText.
      id = R.id.predictiveFollowCuesHeaderText;
      TextView followCuesHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (followCuesHeaderText == null) {
        break missingId;
      }

      id = R.id.predictiveFollowCuesInfoText;
      TextView followCuesInfoText = ViewBindings.findChildViewById(rootView, id);
      if (followCuesInfoText == null) {
        break missingId;
      }

      id = R.id.predictiveHowItWorksHeaderText;
      TextView howItWorksHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksHeaderText == null) {
        break missingId;
      }

      id = R.id.predictiveHowItWorksInfoText;
      TextView howItWorksInfoText = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksInfoText == null) {
        break missingId;
      }

      id = R.id.predictiveSleepIntroText;
      TextView sleepIntroText = ViewBindings.findChildViewById(rootView, id);
      if (sleepIntroText == null) {
        break missingId;
      }

      id = R.id.predictiveSleepMoonImage;
      // If the view with this id is not an ImageView, the assignment fails with ClassCastException
      // rather than taking the missing-view path.
      ImageView sleepMoonImage = ViewBindings.findChildViewById(rootView, id);
      if (sleepMoonImage == null) {
        break missingId;
      }

      id = R.id.predictiveSleepStarsImage;
      ImageView sleepStarsImage = ViewBindings.findChildViewById(rootView, id);
      if (sleepStarsImage == null) {
        break missingId;
      }

      id = R.id.predictiveSleepTitleText;
      TextView sleepTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sleepTitleText == null) {
        break missingId;
      }

      id = R.id.predictiveSleepUsingSockText;
      TextView sleepUsingSockText = ViewBindings.findChildViewById(rootView, id);
      if (sleepUsingSockText == null) {
        break missingId;
      }

      id = R.id.predictiveWhyItWorksHeaderText;
      TextView whyItWorksHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (whyItWorksHeaderText == null) {
        break missingId;
      }

      id = R.id.predictiveWhyItWorksInfoText;
      TextView whyItWorksInfoText = ViewBindings.findChildViewById(rootView, id);
      if (whyItWorksInfoText == null) {
        break missingId;
      }

      // Reaching here means all thirteen lookups succeeded. The ScrollView cast requires the bound
      // view to be the scroll root itself.
      return new PredictiveInfoBinding((ScrollView) rootView, binding_close, horizontalDivider,
          followCuesHeaderText, followCuesInfoText, howItWorksHeaderText, howItWorksInfoText,
          sleepIntroText, sleepMoonImage, sleepStarsImage, sleepTitleText, sleepUsingSockText,
          whyItWorksHeaderText, whyItWorksInfoText);
    }
    // For example, if only predictiveSleepTitleText is absent, every earlier lookup passes, id
    // holds that value, and the message ends with id/predictiveSleepTitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
