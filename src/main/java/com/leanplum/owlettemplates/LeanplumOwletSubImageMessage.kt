/*
 * Defines a Leanplum message action named "Owlet Sub Image" and the fullscreen dialog that draws
 * it. register gives Leanplum the argument keys with default text and theme colors, plus a
 * callback. When Leanplum fires the action, onResponse calls showMessage, which reads each key
 * back from the ActionContext into LeanplumSubImageMessageOptions and builds the dialog over the
 * current activity. The constructor inflates the layout, fills it from the options in setupView,
 * sets it as content and shows it if the activity is not finishing. The key strings in register
 * and showMessage must match exactly, or a value is read from the wrong argument.
 */
package com.leanplum.owlettemplates

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import app.config.OwletColorIds
import androidx.core.content.res.ResourcesCompat
import databinding.OwletSubImageMessageBinding
import com.leanplum.ActionArgs
import com.leanplum.ActionContext
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.leanplum.callbacks.ActionCallback

class LeanplumOwletSubImageMessage internal constructor(
    activity: Activity,
    private val options: LeanplumSubImageMessageOptions
) : OwletFullscreenDialog(activity) {
    /**
     * Inflated with the dialog's own layoutInflater during construction; property initializers run
     * before the init block, so the binding exists when setupView uses it.
     */
    private val binding: OwletSubImageMessageBinding = OwletSubImageMessageBinding.inflate(layoutInflater)

    init {
        // Views are filled before the root is attached, so the dialog never shows unset text or
        // colors.
        setupView()
        setContentView(binding.root)
        // Showing a dialog over a finishing activity can throw when its window is added, so the
        // show is skipped then and the dialog is never displayed.
        if (activity.isFinishing.not()) {
            show()
        }
    }

    companion object {
        fun showMessage(context: ActionContext) {
            // Without a current activity nothing is built or shown and the call returns quietly.
            val currentActivity = LeanplumActivityHelper.getCurrentActivity() ?: return
            // Colors come back as Numbers and toInt restores the packed color int; for example,
            // opaque black stored by withColor as -16777216 reads back as -16777216.
            val subImageMessageOptions = LeanplumSubImageMessageOptions(
                title = context.stringNamed("Title.text"),
                titleColor = context.numberNamed("Title.color").toInt(),
                message = context.stringNamed("Message.text"),
                messageColor = context.numberNamed("Message.color").toInt(),
                subImage = context.streamNamed("Sub Image"),
                buttonText = context.stringNamed("Button.text"),
                buttonTextColor = context.numberNamed("Button.textColor").toInt(),
                buttonColor = context.numberNamed("Button.buttonColor").toInt(),
                dismissButtonColor = context.numberNamed("Dismiss Button.Color").toInt(),
                backgroundColor = context.numberNamed("Background Color").toInt(),
                onButtonClicked = { context.runTrackedActionNamed("Button.action") },
            )
            // The constructor's init block already shows the dialog when the activity is not
            // finishing.
            val dialog = LeanplumOwletSubImageMessage(currentActivity, subImageMessageOptions)
            if (currentActivity.isFinishing.not()) {
                dialog.show()
            }
        }

        /**
         * Colors are resolved once, from the theme of the given context at registration, and stay
         * the defaults for this action.
         */
        fun register(currentContext: Context) {
            Leanplum.defineAction(
                "Owlet Sub Image",
                Leanplum.ACTION_KIND_MESSAGE,
                ActionArgs()
                    .with("Title.text", "You're Owl set to put a great title here")
                    .withColor(
                        "Title.color",
                        ResourcesCompat.getColor(
                            currentContext.resources,
                            OwletColorIds.titleColor,
                            currentContext.theme
                        )
                    )
                    .with("Message.text", "Owl Always Love You for the great message you put here")
                    .withColor(
                        "Message.color",
                        ResourcesCompat.getColor(
                            currentContext.resources,
                            OwletColorIds.messageColor,
                            currentContext.theme
                        )
                    )
                    .withAsset("Sub Image", null)
                    .with("Button.text", "Owl of these button titles are great!")
                    .withColor(
                        "Button.textColor",
                        ResourcesCompat.getColor(
                            currentContext.resources,
                            OwletColorIds.subImageButtonTextColor,
                            currentContext.theme
                        )
                    )
                    .withAction("Button.action", "Dismiss")
                    .with(
                        "Button.buttonColor",
                        ResourcesCompat.getColor(
                            currentContext.resources,
                            OwletColorIds.subImageButtonColor,
                            currentContext.theme
                        )
                    )
                    .withColor(
                        "Dismiss Button.Color",
                        ResourcesCompat.getColor(
                            currentContext.resources,
                            OwletColorIds.messageColor,
                            currentContext.theme
                        )
                    )
                    .withColor(
                        "Background Color",
                        ResourcesCompat.getColor(
                            currentContext.resources,
                            OwletColorIds.backgroundColor,
                            currentContext.theme
                        )
                    ),
                object : ActionCallback() {
                    // Returns true even when showMessage returned early because no activity was
                    // current.
                    override fun onResponse(context: ActionContext): Boolean {
                        showMessage(context)
                        return true
                    }
                }
            )
        }
    }

    /**
     * Both close controls call dismiss, but only dismissModalButton runs the tracked action, and
     * it runs it before dismissing.
     */
    private fun setupView() {
        binding.apply {
            title.text = options.title
            title.setTextColor(options.titleColor)
            message.text = options.message
            message.setTextColor(options.messageColor)
            // The sub image stream is decoded here, once, when the dialog is built.
            image.setImageBitmap(BitmapFactory.decodeStream(options.subImage))
            dismissModalButton.setOnClickListener {
                options.onButtonClicked.invoke()
                dismiss()
            }
            // A tint recolors the button's existing background drawable and keeps its shape.
            dismissModalButton.backgroundTintList = ColorStateList.valueOf(options.buttonColor)
            dismissModalButton.text = options.buttonText
            dismissModalButton.setTextColor(options.buttonTextColor)
            dismissButton.imageTintList = ColorStateList.valueOf(options.dismissButtonColor)
            dismissButton.setOnClickListener { dismiss() }
            // The background color is applied as a tint on the root view's background.
            root.backgroundTintList = ColorStateList.valueOf(options.backgroundColor)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate so the window fills the full width and height of the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
