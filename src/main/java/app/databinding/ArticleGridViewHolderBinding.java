/*
 * Holds typed references to the image and message views of the article grid card, so callers reach
 * them without repeated lookups. Callers get an instance either from inflate, which builds the
 * layout and may attach it, or from bind on a view tree that already exists; both paths end in
 * bind, which checks each required child before building the object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class ArticleGridViewHolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView articleImage;

  @NonNull
  public final TextView articleMessage;

  private ArticleGridViewHolderBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView articleImage, @NonNull TextView articleMessage) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.articleMessage = articleMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleGridViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the new card itself rather than the
    // parent, while the parent still supplies layout parameters; attaching is then done by hand
    // just below.
    View root = inflater.inflate(R.layout.article_grid_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleGridViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_image;
      AppCompatImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.article_message;
      TextView articleMessage = ViewBindings.findChildViewById(rootView, id);
      if (articleMessage == null) {
        break missingId;
      }

      return new ArticleGridViewHolderBinding((CardView) rootView, articleImage, articleMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
