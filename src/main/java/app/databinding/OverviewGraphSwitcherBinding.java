/*
 * Binds the overview_graph_switcher layout, whose root is a LinearLayout, to three groups of
 * views, each made of a LinearLayout container, an image and a text. inflate produces the tree and
 * hands it to bind. bind looks up nine ids in a fixed group-by-group order. It either returns a
 * binding holding all of them or throws a NullPointerException naming the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class OverviewGraphSwitcherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Field names drop the historySwitcher_ prefix that the layout ids carry, so searching the
   * layout for a field name will not find its id.
   */
  @NonNull
  public final LinearLayout graphs;

  @NonNull
  public final AppCompatImageView graphsImage;

  @NonNull
  public final TextView graphsText;

  @NonNull
  public final LinearLayout notifications;

  @NonNull
  public final AppCompatImageView notificationsImage;

  @NonNull
  public final TextView notificationsText;

  @NonNull
  public final LinearLayout overview;

  @NonNull
  public final AppCompatImageView overviewImage;

  @NonNull
  public final TextView overviewText;

  private OverviewGraphSwitcherBinding(@NonNull LinearLayout root, @NonNull LinearLayout graphs,
      @NonNull AppCompatImageView graphsImage, @NonNull TextView graphsText,
      @NonNull LinearLayout notifications, @NonNull AppCompatImageView notificationsImage,
      @NonNull TextView notificationsText, @NonNull LinearLayout overview,
      @NonNull AppCompatImageView overviewImage, @NonNull TextView overviewText) {
    this.root = root;
    this.graphs = graphs;
    this.graphsImage = graphsImage;
    this.graphsText = graphsText;
    this.notifications = notifications;
    this.notificationsImage = notificationsImage;
    this.notificationsText = notificationsText;
    this.overview = overview;
    this.overviewImage = overviewImage;
    this.overviewText = overviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * attachToParent true needs a non-null parent because the root is added by hand; with false the
   * root stays detached but still gets layout params generated from the parent.
   */
  @NonNull
  public static OverviewGraphSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overview_graph_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverviewGraphSwitcherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    // Checks run graphs, then notifications, then overview; a layout lacking both
    // historySwitcher_notificationsText and historySwitcher_overview reports only
    // historySwitcher_notificationsText.
    missingId: {
      id = R.id.historySwitcher_graphs;
      LinearLayout graphs = ViewBindings.findChildViewById(rootView, id);
      if (graphs == null) {
        break missingId;
      }

      id = R.id.historySwitcher_graphsImage;
      AppCompatImageView graphsImage = ViewBindings.findChildViewById(rootView, id);
      if (graphsImage == null) {
        break missingId;
      }

      id = R.id.historySwitcher_graphsText;
      TextView graphsText = ViewBindings.findChildViewById(rootView, id);
      if (graphsText == null) {
        break missingId;
      }

      id = R.id.historySwitcher_notifications;
      LinearLayout notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.historySwitcher_notificationsImage;
      AppCompatImageView notificationsImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationsImage == null) {
        break missingId;
      }

      id = R.id.historySwitcher_notificationsText;
      TextView notificationsText = ViewBindings.findChildViewById(rootView, id);
      if (notificationsText == null) {
        break missingId;
      }

      id = R.id.historySwitcher_overview;
      LinearLayout overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.historySwitcher_overviewImage;
      AppCompatImageView overviewImage = ViewBindings.findChildViewById(rootView, id);
      if (overviewImage == null) {
        break missingId;
      }

      id = R.id.historySwitcher_overviewText;
      TextView overviewText = ViewBindings.findChildViewById(rootView, id);
      if (overviewText == null) {
        break missingId;
      }

      // All nine views were found by this point; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new OverviewGraphSwitcherBinding((LinearLayout) rootView, graphs, graphsImage,
          graphsText, notifications, notificationsImage, notificationsText, overview, overviewImage,
          overviewText);
    }
    // id still holds the value whose lookup failed; getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
