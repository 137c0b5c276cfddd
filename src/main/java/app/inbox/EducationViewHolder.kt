/*
 * Renders one education entry: Glide loads its image, the title is shown, a new badge appears only
 * while the message is unread, and a tap dispatches RunMessage with the entry's id.
 */
package app.inbox

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EducationViewHolderBinding
import app.glide.GlideApp
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage
import com.galbelia.galbelia.GalbeLiaApp

class EducationViewHolder(
    private val binding: EducationViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(education: InboxMessage.Education) {
        GlideApp.with(binding.educationImage).load(education.imageUrl).into(binding.educationImage)

        // Replaced on every bind so a recycled row acts on the entry it shows now.
        itemView.setOnClickListener {
            openEducationMessage(education, it)
        }

        binding.educationTitle.text = education.title
        binding.educationNewBadge.isVisible = !education.read
    }

    private fun openEducationMessage(education: InboxMessage.Education, view: View) {
        GalbeLiaApp.store.dispatch(InboxAction.RunMessage(education.id))
    }
}
