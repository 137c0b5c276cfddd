/*
 * Fills a device-basics row from an inbox message: Glide loads the message image, the title is
 * set, and a tap dispatches RunMessage with the message id to the app store.
 */
package app.inbox

import android.view.View
import app.databinding.DeviceBasicsBinding
import app.glide.GlideApp
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage
import com.galbelia.galbelia.GalbeLiaApp

class DeviceBasicsViewHolder(vhBinding: DeviceBasicsBinding) : BindingViewHolder(vhBinding) {

    fun bind(deviceBasics: InboxMessage.DeviceBasics) {
        GlideApp.with(binding.deviceBasicsImage).load(deviceBasics.imageUrl).into(binding.deviceBasicsImage)

        // Set on each bind so a recycled row runs the message that is bound to it now.
        itemView.setOnClickListener {
            openDeviceMessage(deviceBasics, it)
        }

        binding.deviceBasicsTitle.text = deviceBasics.title
    }

    private fun openDeviceMessage(deviceBasics: InboxMessage.DeviceBasics, view: View) {
        GalbeLiaApp.store.dispatch(InboxAction.RunMessage(deviceBasics.id))
    }
}
