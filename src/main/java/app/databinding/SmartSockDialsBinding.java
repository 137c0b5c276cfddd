/*
 * Binds five required views, three LottieAnimationViews, a HeartRateView and an OxygenView, inside
 * a caller-supplied parent. inflate adds the layout's contents into parent and then binds parent
 * itself, so getRoot returns the caller's container rather than a view created from the layout.
 * bind accepts any View as root, with no cast. It throws a NullPointerException naming the first
 * id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.HeartRateView;
import com.galbelia.galbelia.ui.OxygenView;

import java.util.Objects;

public final class SmartSockDialsBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate it is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView feetAppear;

  @NonNull
  public final LottieAnimationView feetDisappear;

  @NonNull
  public final LottieAnimationView feetWiggling;

  @NonNull
  public final HeartRateView heart;

  @NonNull
  public final OxygenView oxygen;

  private SmartSockDialsBinding(@NonNull View rootView, @NonNull LottieAnimationView feetAppear,
      @NonNull LottieAnimationView feetDisappear, @NonNull LottieAnimationView feetWiggling,
      @NonNull HeartRateView heart, @NonNull OxygenView oxygen) {
    this.rootView = rootView;
    this.feetAppear = feetAppear;
    this.feetDisappear = feetDisappear;
    this.feetWiggling = feetWiggling;
    this.heart = heart;
    this.oxygen = oxygen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartSockDialsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException whose message is parent, since both the inflate call
    // and the bind that follow need it.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate attaches the inflated views to parent; its
    // return value is not needed because the lookups search parent.
    inflater.inflate(R.layout.smart_sock_dials, parent);
    return bind(parent);
  }

  @NonNull
  public static SmartSockDialsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.feetAppear;
      LottieAnimationView feetAppear = ViewBindings.findChildViewById(rootView, id);
      if (feetAppear == null) {
        break missingId;
      }

      // The field name and the id name differ; bind goes by the id, so the layout must declare it
      // exactly as written here.
      id = R.id.feetDissappear;
      LottieAnimationView feetDisappear = ViewBindings.findChildViewById(rootView, id);
      if (feetDisappear == null) {
        break missingId;
      }

      id = R.id.feetWiggling;
      LottieAnimationView feetWiggling = ViewBindings.findChildViewById(rootView, id);
      if (feetWiggling == null) {
        break missingId;
      }

      id = R.id.heart;
      HeartRateView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.oxygen;
      OxygenView oxygen = ViewBindings.findChildViewById(rootView, id);
      if (oxygen == null) {
        break missingId;
      }

      return new SmartSockDialsBinding(rootView, feetAppear, feetDisappear, feetWiggling, heart,
          oxygen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
