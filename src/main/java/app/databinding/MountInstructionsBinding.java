/*
 * Binds the mount-instructions layout, whose root is a NotchConstraintLayout, to typed references
 * for its navigation controls, titles, scroll container, support and skip text views, and seven
 * instruction images. bind searches the given root for each child id in a fixed order, throws at
 * the first one that is absent, and hands the collected views to the private constructor. The next
 * child is not exposed as a plain view; it is wrapped by NextButtonBinding.bind, so callers reach
 * its inner views through the next field. getRoot returns the root passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class MountInstructionsBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final AppCompatImageView fastenImage1;

  @NonNull
  public final AppCompatImageView fastenImage2;

  @NonNull
  public final AppCompatImageView mountGuardsImage1;

  @NonNull
  public final AppCompatImageView mountImage1;

  @NonNull
  public final NotchLinearLayout navigationBar;

  /**
   * Wraps the included next-button layout. It is built from the child found under R.id.next, so
   * its own views are reached through this nested binding.
   */
  @NonNull
  public final NextButtonBinding next;

  @NonNull
  public final FrameLayout nextNavigation;

  @NonNull
  public final TextView owletSupport;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView skipCamPositioning;

  @NonNull
  public final AppCompatImageView wrapExcessImage1;

  @NonNull
  public final AppCompatImageView wrapExcessImage2;

  @NonNull
  public final AppCompatImageView wrapExcessImage3;

  /**
   * Private so that only bind, after finding every view, can build an instance. Each field is
   * assigned once here and never changes.
   */
  private MountInstructionsBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageButton backNavigation, @NonNull AppCompatImageView fastenImage1,
      @NonNull AppCompatImageView fastenImage2, @NonNull AppCompatImageView mountGuardsImage1,
      @NonNull AppCompatImageView mountImage1, @NonNull NotchLinearLayout navigationBar,
      @NonNull NextButtonBinding next, @NonNull FrameLayout nextNavigation,
      @NonNull TextView owletSupport, @NonNull TextView pageTitle, @NonNull ScrollView scrollView,
      @NonNull TextView skipCamPositioning, @NonNull AppCompatImageView wrapExcessImage1,
      @NonNull AppCompatImageView wrapExcessImage2, @NonNull AppCompatImageView wrapExcessImage3) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.fastenImage1 = fastenImage1;
    this.fastenImage2 = fastenImage2;
    this.mountGuardsImage1 = mountGuardsImage1;
    this.mountImage1 = mountImage1;
    this.navigationBar = navigationBar;
    this.next = next;
    this.nextNavigation = nextNavigation;
    this.owletSupport = owletSupport;
    this.pageTitle = pageTitle;
    this.scrollView = scrollView;
    this.skipCamPositioning = skipCamPositioning;
    this.wrapExcessImage1 = wrapExcessImage1;
    this.wrapExcessImage2 = wrapExcessImage2;
    this.wrapExcessImage3 = wrapExcessImage3;
  }

  @NonNull
  public static MountInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed and the first missing id wins. If both fastenImage2 and
    // pageTitle are absent, id still holds the fastenImage2 value when the block breaks, so only
    // that name reaches the message.
    missingId: {
      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.fastenImage1;
      AppCompatImageView fastenImage1 = ViewBindings.findChildViewById(rootView, id);
      if (fastenImage1 == null) {
        break missingId;
      }

      id = R.id.fastenImage2;
      AppCompatImageView fastenImage2 = ViewBindings.findChildViewById(rootView, id);
      if (fastenImage2 == null) {
        break missingId;
      }

      id = R.id.mountGuardsImage1;
      AppCompatImageView mountGuardsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (mountGuardsImage1 == null) {
        break missingId;
      }

      id = R.id.mountImage1;
      AppCompatImageView mountImage1 = ViewBindings.findChildViewById(rootView, id);
      if (mountImage1 == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.next;
      // Kept as a plain View because it is only handed to NextButtonBinding.bind, which runs right
      // after the null check and before any later lookup.
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      // If this nested bind throws, its exception propagates out of this bind, and the lookups
      // after it never run.
      NextButtonBinding bindingNext = NextButtonBinding.bind(next);

      id = R.id.nextNavigation;
      FrameLayout nextNavigation = ViewBindings.findChildViewById(rootView, id);
      if (nextNavigation == null) {
        break missingId;
      }

      id = R.id.owletSupport;
      TextView owletSupport = ViewBindings.findChildViewById(rootView, id);
      if (owletSupport == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // This id is read from a library's R class rather than the app's own. The lookup and the
      // missing-view message work the same way as for the other ids.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.skipCamPositioning;
      TextView skipCamPositioning = ViewBindings.findChildViewById(rootView, id);
      if (skipCamPositioning == null) {
        break missingId;
      }

      id = R.id.wrapExcessImage1;
      AppCompatImageView wrapExcessImage1 = ViewBindings.findChildViewById(rootView, id);
      if (wrapExcessImage1 == null) {
        break missingId;
      }

      id = R.id.wrapExcessImage2;
      AppCompatImageView wrapExcessImage2 = ViewBindings.findChildViewById(rootView, id);
      if (wrapExcessImage2 == null) {
        break missingId;
      }

      id = R.id.wrapExcessImage3;
      AppCompatImageView wrapExcessImage3 = ViewBindings.findChildViewById(rootView, id);
      if (wrapExcessImage3 == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new MountInstructionsBinding((NotchConstraintLayout) rootView, backNavigation,
          fastenImage1, fastenImage2, mountGuardsImage1, mountImage1, navigationBar, bindingNext,
          nextNavigation, owletSupport, pageTitle, scrollView, skipCamPositioning,
          wrapExcessImage1, wrapExcessImage2, wrapExcessImage3);
    }
    // Reached only through a break, with id naming the first absent view. The resolved resource
    // name makes the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }
}
