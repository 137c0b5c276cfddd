/*
 * Registers Leanplum message templates and two actions, and handles the Open URL action by
 * launching a view intent from the current activity. The companion's register runs the stock
 * templates, the background-image template, the sub-image message and then the action definitions
 * in that order. The string constants name the template types, argument keys, default texts and
 * actions. Both action callbacks pass their context to doActions, which branches on the action
 * name.
 */
package com.leanplum.owlettemplates

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.leanplum.ActionArgs
import com.leanplum.ActionContext
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.leanplum.callbacks.ActionCallback
import com.leanplum.messagetemplates.MessageTemplates

/**
 * Message Templates
 *
 * Wrapper class used to register the custom message templates and actions for messages sent
 * through Leanplum.
 */
class OwletMessageTemplates : MessageTemplates() {

    companion object {
        /**
         * Register all custom message templates and actions.
         */
        fun register(context: Context) {
            MessageTemplates.register(context)
            MessageTemplates.registerTemplate(OwletBackgroundImageMessageTemplate(), context)
            LeanplumOwletSubImageMessage.register(context)
            registerActions()
        }

        /**
         * These are the template type names and argument keys. URLArgument serves both as the Open
         * URL action's argument and as an extra on the intent that action starts.
         */
        const val BackgroundImageMessageType = "Owlet Background Image"
        const val SubImageMessageType = "Owlet Sub Image"
        const val BackgroundImageArgument = "Background Image"
        const val MessageColorArgument = "Message.color"
        const val MessageTextArgument = "Message.text"
        const val TitleColorArgument = "Title.color"
        const val TitleTextArgument = "Title.text"
        const val ButtonTextColorArgument = "Button.textColor"
        const val BackgroundColorArgument = "Background Color"
        const val ButtonColorArgument = "Button.buttonColor"
        const val URLArgument = "URL"
        const val SubImageArgument = "Sub Image"

        /**
         * Intent extra key holding the name of the triggering action.
         */
        const val LEANPLUM_ACTION_KEY = "_lpx"

        /**
         * Message Template Default value for TITLE_TEXT.
         */
        const val TitleTextDefault = "You're Owl set to put a great title here"

        /**
         * Message Template Default value for MESSAGE_TEXT.
         */
        const val MessageTextDefault = "Owl Always Love You for the great message you put here"

        /**
         * Message Template Default value for the action text.
         */
        const val ActionTextDefault = "Owlways be careful what action you put here"

        /**
         * Message Template Default value for the button text.
         */
        const val ButtonTextDefault = "Owl of these button titles are great!"

        /**
         * Action that opens a URL.
         */
        const val OpenURLAction = "Open Owlet URL"

        /**
         * Dismiss button action.
         */
        const val DismissAction = "Dismiss"

        /**
         * Button arguments.
         */
        const val ButtonTextArgument = "Button.text"
        const val ButtonActionArgument = "Button.action"
        const val DismissButtonColor = "Dismiss Button.Color"

        /**
         * Default url.
         */
        const val DefaultURL = "https://www.baby-monitor.example"

        /**
         * Both callbacks hand the context to doActions and return true. Dismiss defines no
         * arguments, and doActions has no branch for it, so its callback does nothing more than
         * return true.
         */
        private fun registerActions() {
            Leanplum.defineAction(
                OwletMessageTemplates.DismissAction, Leanplum.ACTION_KIND_ACTION, ActionArgs(),
                object : ActionCallback() {
                    override fun onResponse(context: ActionContext): Boolean {
                        doActions(context)
                        return true
                    }
                }
            )
            // The URL argument defaults to DefaultURL, so a message that sets no URL opens that
            // address.
            Leanplum.defineAction(
                OwletMessageTemplates.OpenURLAction, Leanplum.ACTION_KIND_ACTION,
                ActionArgs().with(OwletMessageTemplates.URLArgument, OwletMessageTemplates.DefaultURL),
                object : ActionCallback() {
                    override fun onResponse(context: ActionContext): Boolean {
                        doActions(context)
                        return true
                    }
                }
            )
        }

        /**
         * Only the Open URL action name has a branch here; any other name returns without doing
         * anything.
         */
        fun doActions(context: ActionContext) {
            val messageType = context.actionName()
            if (OwletMessageTemplates.OpenURLAction == messageType) {
                val openURL = context.stringNamed(OwletMessageTemplates.URLArgument)
                val openURLIntent = Intent(Intent.ACTION_VIEW, Uri.parse(openURL))
                openURLIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The intent carries both the action name and the URL as extras, next to the URL
                // it already holds as its data.
                openURLIntent.putExtra(OwletMessageTemplates.LEANPLUM_ACTION_KEY, OwletMessageTemplates.OpenURLAction)
                openURLIntent.putExtra(OwletMessageTemplates.URLArgument, openURL)
                // The intent is started from the current activity, so when there is none it is
                // dropped without any report.
                val currentActivity = LeanplumActivityHelper.getCurrentActivity() ?: return
                // Only ActivityNotFoundException is caught. When no installed app handles the URL
                // nothing opens, yet the callback still returns true.
                try {
                    ContextCompat.startActivity(
                        currentActivity,
                        openURLIntent,
                        null
                    )
                } catch (e: ActivityNotFoundException) {
                    // No installed app can handle this URL.
                }
            }
        }
    }
}
