/*
 * Binds one inbox article into a recycled row. The two factories inflate either the grid or the
 * list layout and pass its views to the private constructor. bind then fills those views and wires
 * the tap. A tap dispatches a run action with the article id through the app-wide store, so the
 * holder keeps no article state of its own.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArticleGridViewHolderBinding
import app.databinding.ArticleViewHolderBinding
import app.glide.GlideApp
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage
import com.galbelia.galbelia.GalbeLiaApp

/**
 * One article of InboxArticleAdapter, as a grid cell or a list row (only the row has a "new" badge).
 */
class ArticleViewHolder private constructor(
    root: View,
    private val image: ImageView,
    private val title: TextView,
    private val newBadge: TextView?
) : RecyclerView.ViewHolder(root) {

    companion object {
        fun createGridItem(parent: ViewGroup): ArticleViewHolder {
            val binding = ArticleGridViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The grid layout has no badge, so null is passed and bind's safe call skips it.
            return ArticleViewHolder(binding.root, binding.articleImage, binding.articleMessage, null)
        }

        fun createListItem(parent: ViewGroup): ArticleViewHolder {
            val binding = ArticleViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ArticleViewHolder(binding.root, binding.articleImage, binding.articleMessage, binding.newBadge)
        }
    }

    /**
     * Each call reloads the image and replaces the click listener, so a recycled holder always
     * dispatches for the article it now shows.
     */
    fun bind(article: InboxMessage.Article) {
        GlideApp.with(image).load(article.imageUrl).into(image)
        title.text = article.title
        newBadge?.isVisible = !article.read
        itemView.setOnClickListener { GalbeLiaApp.store.dispatch(InboxAction.RunMessage(article.id)) }
    }
}
