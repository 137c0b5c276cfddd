/*
 * Binds an already inflated camera positioning layout to typed fields for ten required children.
 * One of them is an included next bar that gets its own binding. There is no inflate method, so
 * the fragment inflates the layout and passes its root to bind. bind checks ids in a fixed order
 * and stops at the first one that is absent, throwing NullPointerException with that resource
 * name.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextBarBinding;
import com.galbelia.galbelia.R;

/**
 * Binds the camera positioning guide: its step images, navigation and next bar.
 */
public final class FragmentCameraPositioningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Holds the binding built for the included next bar, not the raw view found under
   * R.id.nextButton.
   */
  @NonNull
  public final NextBarBinding nextButton;

  @NonNull
  public final TextView skipCamPositioning;

  @NonNull
  public final AppCompatImageView wrapExcessImage1;

  @NonNull
  public final AppCompatImageView wrapExcessImage2;

  @NonNull
  public final AppCompatImageView wrapExcessImage3;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only non-null values,
   * which keeps every field non-null.
   */
  private FragmentCameraPositioningBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backNavigation, @NonNull AppCompatImageView fastenImage1, @NonNull AppCompatImageView fastenImage2, @NonNull AppCompatImageView mountGuardsImage1, @NonNull AppCompatImageView mountImage1, @NonNull NextBarBinding nextButton, @NonNull TextView skipCamPositioning, @NonNull AppCompatImageView wrapExcessImage1, @NonNull AppCompatImageView wrapExcessImage2, @NonNull AppCompatImageView wrapExcessImage3) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.fastenImage1 = fastenImage1;
    this.fastenImage2 = fastenImage2;
    this.mountGuardsImage1 = mountGuardsImage1;
    this.mountImage1 = mountImage1;
    this.nextButton = nextButton;
    this.skipCamPositioning = skipCamPositioning;
    this.wrapExcessImage1 = wrapExcessImage1;
    this.wrapExcessImage2 = wrapExcessImage2;
    this.wrapExcessImage3 = wrapExcessImage3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraPositioningBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching, so after a break it names the view that failed.
    int id;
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

      id = R.id.nextButton;
      // The include is fetched as a plain View because only its binding class needs it, and no
      // cast to a concrete widget type is made here.
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining ids are
      // checked. Whatever NextBarBinding.bind does with a malformed include therefore happens
      // before a later missing id could be reported.
      NextBarBinding binding_nextButton = NextBarBinding.bind(nextButton);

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
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentCameraPositioningBinding((LinearLayout) rootView, backNavigation, fastenImage1, fastenImage2, mountGuardsImage1, mountImage1, binding_nextButton, skipCamPositioning, wrapExcessImage1, wrapExcessImage2, wrapExcessImage3);
    }
    // For example, if only wrapExcessImage2 is absent, the loop of checks passes the first eight
    // views, breaks with id equal to R.id.wrapExcessImage2, and the message ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
