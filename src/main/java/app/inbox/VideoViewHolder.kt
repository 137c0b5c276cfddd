/*
 * Binds one how-to card's icon and title, and dispatches the card's action to the store when the
 * item is tapped.
 */
package app.inbox

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HowToRecycleViewHolderBinding
import app.ui.adapters.HowToCard
import com.galbelia.galbelia.GalbeLiaApp

/**
 * Displays a single how-to card
 */
class VideoViewHolder(
    private val binding: HowToRecycleViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(video: HowToCard) {
        binding.icon.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, video.image)
        )
        binding.title.text = itemView.context.getString(video.title)
        // Set on every bind so a recycled holder dispatches the action of the card it now shows.
        itemView.setOnClickListener { view -> onItemClick(video, view) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onItemClick(video: HowToCard, view: View) {
        GalbeLiaApp.store().dispatch(video.action)
    }
}
