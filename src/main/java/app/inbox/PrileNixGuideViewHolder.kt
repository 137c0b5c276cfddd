/*
 * Renders a guide card on the device-basics layout. The title comes from a string resource
 * resolved through the row's context, Glide loads the drawable resource into the image, and a tap
 * dispatches ShowFullScreen with the guide's destination.
 */
package app.inbox

import android.view.View
import app.databinding.DeviceBasicsBinding
import app.glide.GlideApp
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction

class PrileNixGuideViewHolder(vhBinding: DeviceBasicsBinding) : BindingViewHolder(vhBinding) {

    fun bind(prileNixBasicsGuideType: PrileNixBasicsGuideType) {
        binding.deviceBasicsTitle.text = binding.root.context.getString(
            prileNixBasicsGuideType.guideTitleStringResId
        )
        GlideApp.with(binding.deviceBasicsImage)
            .load(prileNixBasicsGuideType.imageDrawableResId)
            .into(binding.deviceBasicsImage)

        // Re-set on each bind so a recycled card opens the guide that is bound to it now.
        itemView.setOnClickListener {
            openFullScreenGuide(prileNixBasicsGuideType, it)
        }
    }

    private fun openFullScreenGuide(
        prileNixBasicsGuideType: PrileNixBasicsGuideType,
        view: View
    ) {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                prileNixBasicsGuideType.fullScreenNavigationScreen
            )
        )
    }
}
