/*
 * Gives direct access to the views of a scrollable fastener guide screen: a caution divider, a
 * caution message and four step images. Only bind is provided, so the caller must already have an
 * inflated root view. bind looks up each child in a fixed order, wraps the views in a new
 * instance, and casts the root to NestedScrollView last. The lookup order decides which ID is
 * reported when several views are absent.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class FastenerGuideBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View cautionDivider;

  @NonNull
  public final TextView cautionMessage;

  @NonNull
  public final AppCompatImageView fastenerConnectImage;

  @NonNull
  public final AppCompatImageView positionTopImage;

  @NonNull
  public final AppCompatImageView secureFastenerImage;

  @NonNull
  public final AppCompatImageView wrapStrapImage;

  private FastenerGuideBinding(@NonNull NestedScrollView rootView, @NonNull View cautionDivider,
      @NonNull TextView cautionMessage, @NonNull AppCompatImageView fastenerConnectImage,
      @NonNull AppCompatImageView positionTopImage,
      @NonNull AppCompatImageView secureFastenerImage,
      @NonNull AppCompatImageView wrapStrapImage) {
    this.rootView = rootView;
    this.cautionDivider = cautionDivider;
    this.cautionMessage = cautionMessage;
    this.fastenerConnectImage = fastenerConnectImage;
    this.positionTopImage = positionTopImage;
    this.secureFastenerImage = secureFastenerImage;
    this.wrapStrapImage = wrapStrapImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FastenerGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the one shared error path below, so
    // the throw is not repeated six times. Reaching the return inside means all six views were
    // found.
    missingId: {
      id = R.id.cautionDivider;
      View cautionDivider = ViewBindings.findChildViewById(rootView, id);
      if (cautionDivider == null) {
        break missingId;
      }

      id = R.id.cautionMessage;
      TextView cautionMessage = ViewBindings.findChildViewById(rootView, id);
      if (cautionMessage == null) {
        break missingId;
      }

      id = R.id.fastenerConnectImage;
      AppCompatImageView fastenerConnectImage = ViewBindings.findChildViewById(rootView, id);
      if (fastenerConnectImage == null) {
        break missingId;
      }

      id = R.id.positionTopImage;
      AppCompatImageView positionTopImage = ViewBindings.findChildViewById(rootView, id);
      if (positionTopImage == null) {
        break missingId;
      }

      id = R.id.secureFastenerImage;
      AppCompatImageView secureFastenerImage = ViewBindings.findChildViewById(rootView, id);
      if (secureFastenerImage == null) {
        break missingId;
      }

      id = R.id.wrapStrapImage;
      AppCompatImageView wrapStrapImage = ViewBindings.findChildViewById(rootView, id);
      if (wrapStrapImage == null) {
        break missingId;
      }

      // The cast runs only after every child has been found. A root of the wrong type therefore
      // throws ClassCastException instead of the missing-view message.
      return new FastenerGuideBinding((NestedScrollView) rootView, cautionDivider, cautionMessage,
          fastenerConnectImage, positionTopImage, secureFastenerImage, wrapStrapImage);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if cautionMessage is absent, id is R.id.cautionMessage and none of the four image
    // lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
