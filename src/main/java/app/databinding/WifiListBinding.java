/*
 * Gives typed access to a screen whose root is a SwipeRefreshLayout holding a MaterialButton, a
 * plain View, a title, a ProgressBar, an up button and a RecyclerView. bind finds these children
 * under the root in a fixed order and throws with the resource name of the first one it cannot
 * find. The refreshLayout field is the root itself, obtained by a cast placed between the lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class WifiListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton doNotSeeNetworkButton;

  @NonNull
  public final View line;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final RecyclerView wifiRecyclerView;

  private WifiListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton doNotSeeNetworkButton, @NonNull View line,
      @NonNull TextView pageTitle, @NonNull ProgressBar progress,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageButton upNavigation,
      @NonNull RecyclerView wifiRecyclerView) {
    this.rootView = rootView;
    this.doNotSeeNetworkButton = doNotSeeNetworkButton;
    this.line = line;
    this.pageTitle = pageTitle;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.upNavigation = upNavigation;
    this.wifiRecyclerView = wifiRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.doNotSeeNetworkButton;
      MaterialButton doNotSeeNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (doNotSeeNetworkButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // A root that is not a SwipeRefreshLayout throws ClassCastException here, after progress is
      // found and before upNavigation is checked.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.wifiRecyclerView;
      RecyclerView wifiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wifiRecyclerView == null) {
        break missingId;
      }

      return new WifiListBinding((SwipeRefreshLayout) rootView, doNotSeeNetworkButton, line,
          pageTitle, progress, refreshLayout, upNavigation, wifiRecyclerView);
    }
    // id holds the failed lookup's id. For example, a layout without wifiRecyclerView gives a
    // message naming that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
