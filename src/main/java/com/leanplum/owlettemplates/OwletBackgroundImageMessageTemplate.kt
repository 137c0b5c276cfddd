/*
 * A Leanplum MessageTemplate named "Owlet Background Image". createActionArgs declares the
 * argument keys with default text, theme colors, a button action and an asset slot, and toMessage
 * reads the same keys back into an OwletBackgroundImageMessage. handleAction shows the dialog over
 * the current activity, or logs a warning with the title and body when no usable activity exists.
 * Keys must match exactly between createActionArgs and toMessage.
 */
package com.leanplum.owlettemplates

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import app.config.OwletColorIds
import app.logging3.LogRouter
import com.leanplum.ActionArgs
import com.leanplum.ActionContext
import com.leanplum.LeanplumActivityHelper
import com.leanplum.messagetemplates.MessageTemplate

class OwletBackgroundImageMessageTemplate : MessageTemplate {
    /**
     * The same name labels the template and appears in the warning logged by handleAction.
     */
    override fun getName(): String = "Owlet Background Image"

    /**
     * Each color default is resolved from the theme of the given context at the time of the call.
     */
    override fun createActionArgs(context: Context): ActionArgs {
        return ActionArgs()
            .with("Title.text", "You're Owl set to put a great title here")
            .withColor(
                "Title.color",
                ResourcesCompat.getColor(
                    context.resources,
                    OwletColorIds.titleColor,
                    context.theme
                )
            )
            .with(
                "Message.text",
                "Owl Always Love You for the great message you put here"
            )
            .withColor(
                "Message.color",
                ResourcesCompat.getColor(
                    context.resources,
                    OwletColorIds.messageColor,
                    context.theme
                )
            )
            .with("Button.text", "Owl of these button titles are great!")
            .withColor(
                "Button.textColor",
                ResourcesCompat.getColor(
                    context.resources,
                    OwletColorIds.backgroundImageButtonTextColor,
                    context.theme
                )
            )
            .withAction("Button.action", "Open Owlet URL")
            .withColor(
                "Button.buttonColor",
                ResourcesCompat.getColor(
                    context.resources,
                    OwletColorIds.backgroundImageButtonColor,
                    context.theme
                )
            )
            .withColor(
                "Dismiss Button.Color",
                ResourcesCompat.getColor(
                    context.resources,
                    OwletColorIds.messageColor,
                    context.theme
                )
            )
            .withAsset("Background Image", null)
    }

    /**
     * Builds a new message on each call, reading the background stream again, and the click lambda
     * keeps actionContext for later use.
     */
    private fun toMessage(actionContext: ActionContext) = OwletBackgroundImageMessage(
        title = actionContext.stringNamed("Title.text"),
        titleColor = actionContext.numberNamed("Title.color").toInt(),
        message = actionContext.stringNamed("Message.text"),
        messageColor = actionContext.numberNamed("Message.color").toInt(),
        buttonText = actionContext.stringNamed("Button.text"),
        buttonTextColor = actionContext.numberNamed("Button.textColor").toInt(),
        buttonColor = actionContext.numberNamed("Button.buttonColor").toInt(),
        dismissButtonColor = actionContext.numberNamed("Dismiss Button.Color").toInt(),
        background = actionContext.streamNamed("Background Image"),
        onButtonClicked = { actionContext.runTrackedActionNamed("Button.action") }
    )

    override fun handleAction(actionContext: ActionContext) {
        val currentActivity = LeanplumActivityHelper.getCurrentActivity()
        // A null activity and a finishing one are handled the same way, and neither gets a dialog.
        if (currentActivity == null || currentActivity.isFinishing) {
            // The message is built here only so that its title and body can go into the warning.
            val message = toMessage(actionContext)
            LogRouter.logWarning(
                "Leanplum ${getName()} message not shown because activity is null or finishing",
                hashMapOf(
                    "messageTitle" to message.title,
                    "messageBody" to message.message
                )
            )
            return
        }
        // Past the check currentActivity is non-null and not finishing, and toMessage is called
        // again for the shown dialog.
        OwletBackgroundImageMessageDialog.show(
            activity = currentActivity,
            message = toMessage(actionContext)
        )
    }
}
