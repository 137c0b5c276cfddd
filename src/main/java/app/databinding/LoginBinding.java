/*
 * Binds seven children under a NotchConstraintLayout root: a version text, two buttons, a
 * TabLayout, a ViewPager, a VideoView and a plain overlay view. A caller passes the inflated root
 * to bind. bind resolves the children by id in order and either builds the binding or throws
 * naming the first missing id. The class holds only references, so connecting the tabs to the
 * pager or starting the video happens outside it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final TextView appVersionJoin;

  @NonNull
  public final Button joinOwlet;

  @NonNull
  public final Button login;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed only as View, so any view class under R.id.videoOverlayBeforeRender satisfies the
   * lookup, and callers get only View methods on it.
   */
  @NonNull
  public final View videoOverlayBeforeRender;

  @NonNull
  public final VideoView videoview;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private; stores the root and the seven children exactly as bind passes them, with no null
   * checks of its own.
   */
  private LoginBinding(@NonNull NotchConstraintLayout root, @NonNull TextView appVersionJoin,
      @NonNull Button joinOwlet, @NonNull Button login, @NonNull TabLayout tabLayout,
      @NonNull View videoOverlayBeforeRender, @NonNull VideoView videoview,
      @NonNull ViewPager viewpager) {
    this.root = root;
    this.appVersionJoin = appVersionJoin;
    this.joinOwlet = joinOwlet;
    this.login = login;
    this.tabLayout = tabLayout;
    this.videoOverlayBeforeRender = videoOverlayBeforeRender;
    this.videoview = videoview;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.appVersionJoin;
      TextView appVersionJoin = ViewBindings.findChildViewById(rootView, id);
      if (appVersionJoin == null) {
        break missingId;
      }

      id = R.id.joinOwlet;
      Button joinOwlet = ViewBindings.findChildViewById(rootView, id);
      if (joinOwlet == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // findChildViewById is typed by the local it is assigned to, so a layout that puts an
      // unrelated class under tabLayout or viewpager fails here with ClassCastException rather
      // than the missing-view error.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.videoOverlayBeforeRender;
      View videoOverlayBeforeRender = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayBeforeRender == null) {
        break missingId;
      }

      id = R.id.videoview;
      VideoView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each field of the result is set
      // before the root cast.
      return new LoginBinding((NotchConstraintLayout) rootView, appVersionJoin, joinOwlet, login,
          tabLayout, videoOverlayBeforeRender, videoview, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
