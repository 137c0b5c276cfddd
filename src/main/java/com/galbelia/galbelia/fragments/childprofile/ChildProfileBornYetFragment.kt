/*
 * Asks a yes/no question during setup and turns each answer into a full-screen navigation
 * dispatch: yes leads to WifiSetupComplete and no leads to CameraSetupDone. The up button and
 * system back both go through onBackPressed2 and return to DefaultState. The fragment keeps no
 * state of its own beyond its view binding.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.AddPictureBinding as FragmentChildProfileBornYetBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.Destination

class ChildProfileBornYetFragment : OwletFragment(R.layout.fragment_child_profile_born_yet)
{
	companion object
	{
		@JvmStatic
		fun newInstance(): ChildProfileBornYetFragment
		{
			return ChildProfileBornYetFragment()
		}
	}
	
	val binding by viewBindingFragment(FragmentChildProfileBornYetBinding::bind)
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		
		// Listeners are attached in onViewCreated, once the binding can reach the inflated views.
		binding.apply {
			upNavigation.setOnClickListener(::onBackClicked)
			submitButtonYes.setOnClickListener(::onYesClicked)
			submitButtonNo.setOnClickListener(::onNoClicked)
		}
	}
	
	private fun onBackClicked(view: View)
	{
		onBackPressed2()
	}
	
	private fun onYesClicked(view: View)
	{
		GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.WifiSetupComplete))
	}
	
	private fun onNoClicked(view: View)
	{
		GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupDone))
	}
	
	override fun onBackPressed2(): Boolean
	{
		// Returning true tells the caller that back was handled and that no further back handling
		// should run.
		GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
		return true
	}
}
