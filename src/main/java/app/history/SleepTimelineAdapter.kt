/*
 * Generic two-item timeline adapter: position 0 is a spacer half the parent's width, and position
 * 1 is a content cell whose width is DateRangeUtils.countSamples between the first and last sleep
 * dates, with a start margin of half the parent's width. Callers feed it through setSleepData,
 * which stores the dates and data and refreshes everything. Subclasses supply the binding, the
 * holder, and how the stored data is bound. Width is applied when the content holder is created
 * and again on each bind, so new dates resize an existing cell.
 */
package app.history

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.updateMarginsRelative
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.camera.debug.DateRangeUtils
import java.util.Date

/**
 * Abstract [RecyclerView.Adapter] for a sleep timeline made of a leading spacer followed by one
 * content item. The individual adapters only need to implement [inflateBinding],
 * [createViewHolder], and [bindContent].
 *
 * @see [SleepDetailAdapter]
 */
abstract class SleepTimelineAdapter<VH : RecyclerView.ViewHolder, B : ViewBinding, T>
  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Both dates default to the creation time, so before setSleepData the content width is the
   * sample count over a zero-length range.
   */
  private var firstSleepStateDate = Date()
  private var lastSleepStateDate = Date()
  private var data: List<T> = emptyList()

  /**
   * Creates a spacer [View] for the start of the timeline. [View] will take up half the parents
   * width.
   */
  private fun createSpacerView(parent: ViewGroup) : View {
    return View(parent.context).apply {
      layoutParams = RecyclerView.LayoutParams(parent.width / 2, MATCH_PARENT)
    }
  }

  /**
   * Sizes the [binding]'s root to the sample count between [firstSleepStateDate] and
   * [lastSleepStateDate], starting after half the parent's width.
   */
  private fun applyLayoutParams(binding: B, parent: ViewGroup) {
    val measuredWidth = DateRangeUtils.countSamples(firstSleepStateDate, lastSleepStateDate)
    binding.root.apply {
      layoutParams = RecyclerView.LayoutParams(
        measuredWidth,
        MATCH_PARENT
      ).apply {
        val halfOfParentsWidth = parent.width / 2
        val preservedTopMargin = topMargin
        val preservedEndMargin = marginEnd
        val preservedBottomMargin = bottomMargin
        // Only the start margin changes; top, end and bottom keep their current values.
        updateMarginsRelative(halfOfParentsWidth, preservedTopMargin, preservedEndMargin, preservedBottomMargin)
      }
    }
  }

  enum class ItemType {
    Spacer,
    Content
  }

  override fun getItemViewType(position: Int): Int =
    when (position) {
      0 -> ItemType.Spacer.ordinal
      else -> ItemType.Content.ordinal
    }

  /**
   * Always two items, one per ItemType, whatever the data size.
   */
  override fun getItemCount(): Int = ItemType.values().size

  /**
   * Positions double as ids: the spacer is 0 and the content is 1.
   */
  override fun getItemId(position: Int): Long = position.toLong()

  fun setSleepData(
    firstSleepStateDate: Date,
    lastSleepStateDate: Date,
    data: List<T>
  ) {
    this.firstSleepStateDate = firstSleepStateDate
    this.lastSleepStateDate = lastSleepStateDate
    this.data = data
    // A full refresh, so both cells are rebound and the content width is recomputed.
    notifyDataSetChanged()
  }

  abstract fun inflateBinding(parent: ViewGroup): B

  abstract fun createViewHolder(binding: B): VH

  abstract fun bindContent(holder: VH)

  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (ItemType.values()[getItemViewType(position)]) {
      ItemType.Content -> {
        // Width is reset here because onCreateViewHolder only sized the cell for the dates set at
        // that time.
        holder.itemView.layoutParams?.let { params ->
          params.width = DateRangeUtils.countSamples(firstSleepStateDate, lastSleepStateDate)
          holder.itemView.layoutParams = params
        }
        // The cast to VH is unchecked, hence the suppression; if it yields null, binding is
        // skipped.
        bindContent(holder as? VH ?: return)
      }
      else -> { }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (ItemType.values()[viewType]) {
      ItemType.Spacer -> SpacerViewHolder(createSpacerView(parent))
      ItemType.Content -> inflateBinding(parent)
        .apply {
          applyLayoutParams(this, parent)
        }.let(::createViewHolder)
    }
  }

  protected fun getData(): List<T> = data
  protected fun getFirstSleepStateDate() = firstSleepStateDate
  protected fun getLastSleepStateDate() = lastSleepStateDate

  class SpacerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
