/*
 * Fills a list view with one row per HowToCard value, showing the card's image and title, and
 * dispatches that card's action to the app store when its row is tapped.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import app.databinding.HelpVideoItemBinding
import com.galbelia.galbelia.GalbeLiaApp

class HomeMenuAdapter(private val context: Context) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Rows follow HowToCard declaration order, and getCount returns the same values().size, so
        // position always indexes a valid card.
        val sound = HowToCard.values()[position]
        val itemBinding = HelpVideoItemBinding.inflate(inflater)
        itemBinding.displayImage.background = ContextCompat.getDrawable(context, sound.image)
        itemBinding.displayText.text = context.resources.getString(sound.title)
        itemBinding.root.setOnClickListener { onMenuItemClick(sound, it) }
        return itemBinding.root
    }


    private fun onMenuItemClick(howToCard: HowToCard, view: View) {
        GalbeLiaApp.store.dispatch(howToCard.action)
    }

    override fun getCount(): Int {
        return HowToCard.values().size
    }

    /**
     * getItem and getItemId return constants, so rows are identified only by their position.
     */
    override fun getItem(position: Int): Any = 0

    override fun getItemId(position: Int) = 0L
}
