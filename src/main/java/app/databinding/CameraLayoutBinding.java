/*
 * Holds typed references to the child views of a layout whose root is a NotchFrameLayout.
 * Instances come only from bind, which looks up each required id in a fixed order. It stops at the
 * first id that is absent with a NullPointerException naming it, and otherwise passes every view
 * to the private constructor. One child is an included layout and is kept as its own TipBinding
 * rather than as a view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.CameraView;
import com.galbelia.galbelia.ui.GlowView;
import com.galbelia.galbelia.ui.StarryNight;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class CameraLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, after a cast; getRoot returns it.
   */
  @NonNull
  private final NotchFrameLayout rootView;

  @NonNull
  public final FrameLayout cameraHolder;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final RelativeLayout childNoVideoLayout;

  /**
   * A nested binding, not a View; the included view itself is getStartedLayout.getRoot().
   */
  @NonNull
  public final TipBinding getStartedLayout;

  @NonNull
  public final GlowView glowView;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final AppCompatImageView monitoreePhoto;

  @NonNull
  public final ImageButton navigationButton;

  @NonNull
  public final NotchFrameLayout navigationContainer;

  @NonNull
  public final StarryNight starView;

  /**
   * The same object as rootView, produced by a second cast of the view passed to bind.
   */
  @NonNull
  public final NotchFrameLayout root;

  private CameraLayoutBinding(@NonNull NotchFrameLayout rootView,
      @NonNull FrameLayout cameraHolder, @NonNull CameraView cameraView,
      @NonNull RelativeLayout childNoVideoLayout, @NonNull TipBinding getStartedLayout,
      @NonNull GlowView glowView, @NonNull ImageButton infoButton,
      @NonNull TextView monitoreeName, @NonNull AppCompatImageView monitoreePhoto,
      @NonNull ImageButton navigationButton, @NonNull NotchFrameLayout navigationContainer,
      @NonNull StarryNight starView, @NonNull NotchFrameLayout root) {
    this.rootView = rootView;
    this.cameraHolder = cameraHolder;
    this.cameraView = cameraView;
    this.childNoVideoLayout = childNoVideoLayout;
    this.getStartedLayout = getStartedLayout;
    this.glowView = glowView;
    this.infoButton = infoButton;
    this.monitoreeName = monitoreeName;
    this.monitoreePhoto = monitoreePhoto;
    this.navigationButton = navigationButton;
    this.navigationContainer = navigationContainer;
    this.starView = starView;
    this.root = root;
  }

  @Override
  @NonNull
  public NotchFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a view already inflated from the matching layout. ViewBindings.findChildViewById
   * searches the descendants of rootView, not rootView itself, and returns null when the id is
   * absent.
   */
  @NonNull
  public static CameraLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw below while id still holds the id being
    // looked up, so the message names the first missing view and later ones are never checked.
    // Example: with cameraHolder present and cameraView absent, the break happens while id is
    // R.id.cameraView.
    missingId: {
      id = R.id.cameraHolder;
      FrameLayout cameraHolder = ViewBindings.findChildViewById(rootView, id);
      if (cameraHolder == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.childNoVideoLayout;
      RelativeLayout childNoVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (childNoVideoLayout == null) {
        break missingId;
      }

      id = R.id.getStartedLayout;
      // Found as a plain View because it roots an included layout; TipBinding.bind then resolves
      // the views inside it.
      View getStartedLayout = ViewBindings.findChildViewById(rootView, id);
      if (getStartedLayout == null) {
        break missingId;
      }
      TipBinding binding_getStartedLayout = TipBinding.bind(getStartedLayout);

      id = R.id.glowView;
      GlowView glowView = ViewBindings.findChildViewById(rootView, id);
      if (glowView == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.monitoreePhoto;
      AppCompatImageView monitoreePhoto = ViewBindings.findChildViewById(rootView, id);
      if (monitoreePhoto == null) {
        break missingId;
      }

      id = R.id.navigationButton;
      ImageButton navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.navigationContainer;
      NotchFrameLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.starView;
      StarryNight starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NotchFrameLayout, even after every child
      // was found.
      NotchFrameLayout root = (NotchFrameLayout) rootView;

      return new CameraLayoutBinding((NotchFrameLayout) rootView, cameraHolder, cameraView,
          childNoVideoLayout, binding_getStartedLayout, glowView, infoButton, monitoreeName,
          monitoreePhoto, navigationButton, navigationContainer, starView, root);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
