/*
 * Wraps an inflated article card and gives typed references to its image, message text and badge,
 * so callers skip repeated lookups. inflate builds R.layout.article_view_holder and passes the
 * result to bind. bind finds each child by id in a fixed order and either returns a binding or
 * throws naming the first id it did not find.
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

public final class ArticleViewHolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView articleImage;

  @NonNull
  public final TextView articleMessage;

  @NonNull
  public final TextView newBadge;

  private ArticleViewHolderBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView articleImage, @NonNull TextView articleMessage,
      @NonNull TextView newBadge) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.articleMessage = articleMessage;
    this.newBadge = newBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params, while the add
    // itself is left to the branch below. A true flag with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.article_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleViewHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw only with id naming the missing view.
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

      id = R.id.article_newBadge;
      TextView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      // The CardView cast runs only after all three lookups succeed, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new ArticleViewHolderBinding((CardView) rootView, articleImage, articleMessage,
          newBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
