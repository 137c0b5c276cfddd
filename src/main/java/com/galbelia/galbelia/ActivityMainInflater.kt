/*
 * Function object that inflates ActivityMainBinding from whatever LayoutInflater the caller passes
 * in.
 */
package com.galbelia.galbelia

import android.view.LayoutInflater
import app.databinding.ActivityMainBinding

internal object ActivityMainInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(p0: LayoutInflater): ActivityMainBinding = ActivityMainBinding.inflate(p0)
}
