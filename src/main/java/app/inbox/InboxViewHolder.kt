/*
 * Holds the guide-tab row holders, one sealed subclass per row type. Message rows cast the message
 * they are given and return early when its type does not match. Side-scroll rows ignore the
 * message and build their own list adapter for the selected monitoree. Every tap, dismiss or
 * survey send becomes an InboxAction dispatched through the app-wide store. The NPS survey holder
 * also keeps its rating and survey id between binds, so rebinding the same survey keeps the user's
 * progress.
 */
package app.inbox

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeaturedViewHolderBinding
import app.databinding.NpsSurveyBinding
import app.databinding.PromoImageBinding
import app.databinding.PromoViewHolderBinding
import app.databinding.SideScrollViewHolderBinding
import app.glide.GlideApp
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.NpsSurveyStatus
import com.galbelia.galbelia.GalbeLiaApp

/**
 * The guide tab's rows (InboxAdapter2), one holder per GuideType. Message rows bind their message;
 * the side-scroll rows get null and show their own adapter for the selected monitoree.
 */
sealed class InboxViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(message: InboxMessage?)

    /**
     * Every inbox action from these rows goes through this one helper to the app-wide store.
     */
    protected fun dispatch(action: InboxAction) {
        GalbeLiaApp.store.dispatch(action)
    }

    /** A row whose view draws itself (the tips and milestones view). */
    class EmptyViewHolder(view: View) : InboxViewHolder(view) {
        override fun bind(message: InboxMessage?) = Unit
    }

    /** Side-scroll row of adapter, built on the first bind. */
    abstract class SideScrollHolder(protected val binding: SideScrollViewHolderBinding) : InboxViewHolder(binding.root) {
        /**
         * Receives the selected monitoree's id, or an empty string when none is selected.
         */
        protected abstract fun createAdapter(childId: String): RecyclerView.Adapter<*>

        /**
         * This runs on every bind. The layout manager and adapter are replaced each time, so a
         * recycled row rebuilds its list for the current monitoree.
         */
        override fun bind(message: InboxMessage?) {
            // Read from the store's state at bind time, so a change of monitoree shows only after
            // the row is bound again.
            val childId = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree?.id.orEmpty()
            // None of these side-scroll rows shows the see-all button.
            binding.seeAllButton.isVisible = false
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            binding.recyclerView.adapter = createAdapter(childId)
        }
    }

    /** The how-to cards. */
    class ArticlesCarouselHolder(binding: SideScrollViewHolderBinding) : SideScrollHolder(binding) {
        /**
         * This adapter does not take the monitoree id.
         */
        override fun createAdapter(childId: String) = VideoListAdapter()
    }

    /** The article messages. */
    class ArticlesByAgeHolder(binding: SideScrollViewHolderBinding) : SideScrollHolder(binding) {
        override fun createAdapter(childId: String) = InboxArticleAdapter()
    }

    /** The device-basics messages, or the coded Dream sock guides when [isCodedContent] (InboxAdapter reads the same flag). */
    class BasicsHolder(binding: SideScrollViewHolderBinding, private val isCodedContent: Boolean) : SideScrollHolder(binding) {
        override fun createAdapter(childId: String) = InboxAdapter(this, childId)

        /**
         * The base bind installs a horizontal layout manager, and coded content then replaces it
         * with a vertical one. Reversing these steps would leave coded content horizontal.
         */
        override fun bind(message: InboxMessage?) {
            super.bind(message)
            if (isCodedContent) {
                binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            }
        }
    }

    /** The education messages. */
    class DevicesHolder(binding: SideScrollViewHolderBinding) : SideScrollHolder(binding) {
        override fun createAdapter(childId: String) = EducationAdapter(this, childId)
    }

    class PromoHolder(private val binding: PromoViewHolderBinding) : InboxViewHolder(binding.root) {
        override fun bind(message: InboxMessage?) {
            // A null or non-promo message returns before anything is set, leaving whatever this
            // recycled row showed before.
            val promo = message as? InboxMessage.Promo ?: return
            binding.promoTitle.text = promo.title
            binding.promoTitle.setTextColor(promo.textColor)
            // Matched case-insensitively: "Center" centres, "right" or "end" aligns to the end,
            // and any other value aligns to the start.
            binding.promoTitle.gravity = when (promo.titleAlignment.lowercase()) {
                "center" -> Gravity.CENTER_HORIZONTAL
                "right", "end" -> Gravity.END
                else -> Gravity.START
            }
            binding.promoMessage.setTextOrHide(promo.message)
            binding.promoMessage.setTextColor(promo.textColor)
            binding.promoAction.text = promo.buttonText
            binding.promoAction.backgroundTintList = ColorStateList.valueOf(promo.buttonColor)
            binding.promoAction.setTextColor(promo.buttonTextColor)
            binding.promoDismiss.imageTintList = ColorStateList.valueOf(promo.dismissButtonColor)
            binding.promoBackgroundGradient.setGradientBackground(promo.topColor, promo.bottomColor)
            binding.promoAction.setOnClickListener { dispatch(InboxAction.RunMessage(promo.id)) }
            binding.promoDismiss.setOnClickListener { dispatch(InboxAction.DeleteMessage(promo.id)) }
        }
    }

    class PromoWithImageHolder(private val binding: PromoImageBinding) : InboxViewHolder(binding.root) {
        override fun bind(message: InboxMessage?) {
            val promo = message as? InboxMessage.PromoWithImage ?: return
            GlideApp.with(binding.promoImageImage).load(promo.imageUrl).into(binding.promoImageImage)
            // Only a null message falls back to the title. An empty message is not replaced; it
            // hides the view.
            binding.promoImageMessage.setTextOrHide(promo.message ?: promo.title)
            itemView.setOnClickListener { dispatch(InboxAction.RunMessage(promo.id)) }
            binding.promoImageDismiss.setOnClickListener { dispatch(InboxAction.DeleteMessage(promo.id)) }
        }
    }

    class FeaturedHolder(private val binding: FeaturedViewHolderBinding) : InboxViewHolder(binding.root) {
        override fun bind(message: InboxMessage?) {
            val featured = message as? InboxMessage.Featured ?: return
            GlideApp.with(binding.featuredImage).load(featured.imageUrl).into(binding.featuredImage)
            binding.featuredMessage.text = featured.title
            // The badge shows only while the featured message is unread.
            binding.featuredNewBadge.isVisible = !featured.read
            itemView.setOnClickListener { dispatch(InboxAction.RunMessage(featured.id)) }
            binding.featuredDismiss.setOnClickListener { dispatch(InboxAction.DeleteMessage(featured.id)) }
        }
    }

    /**
     * Rating 0-10 first, then optional feedback and send. [statusListener] gets the survey's
     * status from InboxAdapter2 after each messages update.
     */
    class NpsSurveyHolder(private val binding: NpsSurveyBinding) : InboxViewHolder(binding.root) {
        /**
         * Survey id and chosen score survive rebinds of the same survey and are reset only when a
         * different survey id is bound.
         */
        private var surveyId: String? = null
        private var rating: Int? = null

        /**
         * The position in this list is the score that is sent: rating0 sends 0 and rating10 sends
         * 10.
         */
        private val ratings: List<TextView> = with(binding) {
            listOf(rating0, rating1, rating2, rating3, rating4, rating5, rating6, rating7, rating8, rating9, rating10)
        }

        /**
         * Updates only the status views, leaving the rating and feedback the user entered
         * untouched.
         */
        val statusListener: (NpsSurveyStatus) -> Unit = { status -> showStatus(status) }

        init {
            // The index from forEachIndexed becomes the score. A tap selects only the tapped view
            // and moves to the feedback step.
            ratings.forEachIndexed { value, view ->
                view.setOnClickListener {
                    rating = value
                    ratings.forEach { it.isSelected = it === view }
                    showFeedback(true)
                }
            }
            binding.npsSurveyBackButton.setOnClickListener { showFeedback(false) }
            // Send does nothing until a survey has been bound and a score chosen. The feedback
            // text goes along even when it is empty.
            binding.npsSurveySendButton.setOnClickListener {
                val id = surveyId ?: return@setOnClickListener
                val value = rating ?: return@setOnClickListener
                dispatch(InboxAction.SendNpsSurvey(id, value, binding.npsSurveyFeedbackField.text.toString()))
            }
            // A dismiss before any bind does nothing, since there is no id to delete.
            binding.npsSurveyDismiss.setOnClickListener { surveyId?.let { dispatch(InboxAction.DeleteMessage(it)) } }
        }

        override fun bind(message: InboxMessage?) {
            val survey = message as? InboxMessage.NpsSurvey ?: return
            // Only a new survey id clears the score, the selection and the feedback and returns to
            // the rating step. Rebinding the same survey keeps them.
            if (survey.id != surveyId) {
                surveyId = survey.id
                rating = null
                ratings.forEach { it.isSelected = false }
                binding.npsSurveyFeedbackField.text = null
                showFeedback(false)
            }
            showStatus(survey.status)
        }

        /**
         * The rating and feedback steps are exclusive: exactly one of them is visible.
         */
        private fun showFeedback(visible: Boolean) {
            binding.npsSurveyRatingLayout.isVisible = !visible
            binding.npsSurveyFeedbackLayout.isVisible = visible
        }

        /**
         * Sending shows the spinner and disables send, blocking a second send while one is in
         * flight. Success hides the whole survey. Any other status shows the survey with send
         * enabled.
         */
        private fun showStatus(status: NpsSurveyStatus) {
            binding.npsSurveyLoading.isVisible = status == NpsSurveyStatus.Sending
            binding.npsSurveySendButton.isEnabled = status != NpsSurveyStatus.Sending
            binding.npsSurveyLayout.isVisible = status != NpsSurveyStatus.Success
        }
    }
}

/**
 * Null and empty text both hide the view. Any other value shows it again, so a reused view
 * reappears when it has text.
 */
private fun TextView.setTextOrHide(value: String?) {
    text = value
    isVisible = !value.isNullOrEmpty()
}
