/*
 * Shows the Article messages from the app inbox in a RecyclerView, as list or grid items depending
 * on the constructor flag. Attaching to a RecyclerView subscribes the adapter to the store through
 * MessagesSelector, and detaching unsubscribes it. Each new state is posted to the attached view
 * and then applied, which swaps in the new message map and rebuilds the article list.
 */
package app.inbox

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.state2.StateSubscriber
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.InboxMessages
import com.galbelia.galbelia.GalbeLiaApp

class InboxArticleAdapter(private val grid: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StateSubscriber<InboxMessages> {

    /**
     * Non-null only while attached; newState and applyState both drop the state when it is null.
     */
    private var attachedRecyclerView: View? = null
    private var articles: List<InboxMessage.Article> = listOf()
    private var messagesById: Map<String, InboxMessage> = mapOf()

    private fun applyState(
        state: InboxMessages
    ) {
        val recyclerViewCapture = attachedRecyclerView
        if (recyclerViewCapture != null) {
            // Map equality check, so a state with the same messages causes no refresh.
            if (messagesById != state.messages) {
                notifyDataSetChanged()
                messagesById = state.messages
                articles = state.messages.values.mapNotNull { it as? InboxMessage.Article }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
        GalbeLiaApp.store().subscribe(this, MessagesSelector)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        GalbeLiaApp.store().unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    override fun newState(state: InboxMessages) {
        val capture = attachedRecyclerView
        // Posting to the view runs applyState later on the UI thread's queue.
        capture?.post {
            applyState(state)
        }
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (grid) {
            ArticleViewHolder.createGridItem(parent)
        } else {
            ArticleViewHolder.createListItem(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ArticleViewHolder).bind(articles[position])
    }
}
