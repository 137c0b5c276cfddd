/*
 * Base holder that keeps the DeviceBasicsBinding so subclasses can fill its views.
 */
package app.inbox

import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceBasicsBinding

abstract class BindingViewHolder(val binding: DeviceBasicsBinding) :
    RecyclerView.ViewHolder(binding.root)
