/*
 * Shows a rating prompt, logs when it appears and which button is pressed, and saves the outcome
 * to the shared store. onCreate inflates the binding and onStart attaches the button listeners, so
 * the listeners rely on onCreate having run first.
 */
package com.galbelia.galbelia.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.databinding.RatingsPopupBinding
import app.logging3.LogRouter
import app.util.openOwnStoreListing
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.redux.SharedPreferencesAction

class RatingsDialog(context : Context?) : AlertDialog(context) {

    private lateinit var binding: RatingsPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view is set before super.onCreate because AlertDialog builds its layout during
        // onCreate and would otherwise leave the inflated content out.
        binding = RatingsPopupBinding.inflate(LayoutInflater.from(context))
        setView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        binding.laterText.setOnClickListener {
            val args = hashMapOf<String, Any>()
            LogRouter.logInfo("Ratings Dialog - clicked 'Not Now'", args)
            dismiss()
        }
        binding.rateText.setOnClickListener {
            // The bar value is truncated to an int, so 3.5 counts as 3. Only 4 or higher saves the
            // rating and opens the store listing.
            if(binding.ratingsBar.rating.toInt() > 3) {
                LogRouter.logInfo("Rating Play Store/Amazon redirect (rated 4 or above)", HashMap<String, Any>())
                GalbeLiaApp.store.dispatch(SharedPreferencesAction.SaveRatingsGiven(binding.ratingsBar.rating.toInt()))
                openStore()
            }
            // Every press of the rate button marks the app as rated, including low ratings that
            // never reach the store, and then closes the dialog.
            GalbeLiaApp.store.dispatch(SharedPreferencesAction.SaveDidRateApp(true))
            dismiss()
        }
    }

    override fun show() {
        super.show()
        val args = hashMapOf<String, Any>()
        LogRouter.logInfo("Ratings Dialog - showing the ratings dialog", args)
    }

    private fun openStore() {
        context.openOwnStoreListing()
    }

}
