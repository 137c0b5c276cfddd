/*
 * Fullscreen dialog that draws an OwletBackgroundImageMessage. The companion show builds and shows
 * the dialog in one call. All view work happens in onCreate, which the dialog runs the first time
 * it is shown, so the message is applied only then. Both close controls dismiss, and only the main
 * button runs the message callback, which it does before dismissing.
 */
package com.leanplum.owlettemplates

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import databinding.OwletBackgroundImageMessageBinding

internal class OwletBackgroundImageMessageDialog(
    activity: Activity,
    private val message: OwletBackgroundImageMessage
) : OwletFullscreenDialog(activity) {

    companion object {
        /**
         * Does not check whether the activity is finishing; callers such as handleAction check
         * that first.
         */
        fun show(activity: Activity, message: OwletBackgroundImageMessage) {
            OwletBackgroundImageMessageDialog(
                activity = activity,
                message = message,
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The binding is local, so the layout is inflated again each time onCreate runs.
        val binding = OwletBackgroundImageMessageBinding.inflate(layoutInflater)
        binding.apply {
            title.text = message.title
            title.setTextColor(message.titleColor)
            content.text = message.message
            content.setTextColor(message.messageColor)
            dismissModalButton.setOnClickListener {
                message.onButtonClicked.invoke()
                dismiss()
            }
            dismissModalButton.setTextColor(message.buttonTextColor)
            dismissModalButton.backgroundTintList = ColorStateList.valueOf(message.buttonColor)
            dismissModalButton.text = message.buttonText
            dismissButton.imageTintList = ColorStateList.valueOf(message.dismissButtonColor)
            dismissButton.setOnClickListener { dismiss() }
            // The background stream is decoded into a bitmap here, when the dialog is created.
            image.setImageBitmap(BitmapFactory.decodeStream(message.background))
        }
        setContentView(binding.root)
    }
}
