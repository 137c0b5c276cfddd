/*
 * Lets the user pick a picture for a child profile during setup, shows it cropped to a circle,
 * uploads it, and then moves to a next screen chosen from the setup state. In onStart the fragment
 * subscribes to the store for the monitoree keyed by the "child-id" argument, and it unsubscribes
 * in onStop. Each new state enables the picture click and may download the latest stored avatar. A
 * picked image comes back through onActivityResult, is loaded as a bitmap, shown and dispatched
 * for upload. The pictureUploaded flag then stops later avatar updates from replacing the local
 * picture.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.AddChildPictureBinding as FragmentChildProfileAddPictureBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.core.FirebaseStorageAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import app.network.cropSquare
import app.onboarding2.OnboardingStep as HomeTab
import app.glide.ImageLoader
import app.glide.loadBitmap
import app.navigation.Destination
import app.state2.StateSubscriber
import app.state.AccountState
import app.state.AppReducer
import app.util.circleCrop
import app.util.isEmptyCaptureResult
import app.util.latestAvatar
import app.util.launchImagePicker
import app.util.mainActivity

class ChildProfileAddPictureFragment : OwletFragment(R.layout.fragment_child_profile_add_picture), StateSubscriber<Reference.Monitoree.ChildMonitoree?>
{
	companion object
	{
		@JvmStatic
		fun newInstance(monitoreeId: String?, childName: String): ChildProfileAddPictureFragment
		{
			// The two arguments are stored under the keys read back in onStart and onViewCreated.
			val fragment = ChildProfileAddPictureFragment()
			fragment.apply {
				arguments = Bundle().apply {
					putString("child-id", monitoreeId)
					putString("child-name", childName)
				}
			}
			return fragment
		}
	}

	val binding by viewBindingFragment(FragmentChildProfileAddPictureBinding::bind)

	/**
	 * Filled by the image picker callback; it is used as the picture source only when
	 * isEmptyCaptureResult(data) holds.
	 */
	private var pictureUri: Uri? = null
	private lateinit var childId: String
	private var monitoree: Reference.Monitoree? = null
	/**
	 * Starting at 0.0 means the first avatar with any other timestamp triggers a download.
	 */
	private var lastAvatarTimestamp: Double = 0.0
	private var pictureUploaded: Boolean = false

	/**
	 * The view shows a square-cropped, circle-cropped copy, while the original bitmap is what is
	 * dispatched for upload.
	 */
	private fun setPictureAndUpload(bitmap: Bitmap)
	{
		binding.childProfilePicture.setImageBitmap(bitmap.cropSquare().circleCrop())
		setLabels()
		binding.childProfilePictureLoading.visibility = View.GONE
		// The flag is set before the dispatch, so any state update caused by the upload finds it
		// set and does not download over the local picture.
		pictureUploaded = true
		GalbeLiaApp.store.dispatch(FirebaseStorageAction.UploadNewAvatar(childId, bitmap))
	}

	@SuppressLint("CheckResult")
	private fun loadPicture(uri: Uri?)
	{
		binding.childProfilePictureLoading.visibility = View.VISIBLE
		// The callback acts only on success with a non-null bitmap; otherwise nothing is done and
		// the loading indicator is left visible.
		ImageLoader.with(binding.childProfilePicture).asBitmap().load(uri).loadBitmap { success, bitmap ->
			if (success && bitmap != null)
				setPictureAndUpload(bitmap)
		}
	}

	private fun updateAvatar(newMonitoree: Reference.Monitoree)
	{
		val avatar = newMonitoree.latestAvatar() ?: return
		// A download happens only for an unseen timestamp and only while no local picture was
		// picked. For example, a stored 0.0 and an avatar at 12.5 gives a download and stores
		// 12.5, and a repeat of the same state is skipped.
		if (avatar.timestamp != lastAvatarTimestamp && !pictureUploaded)
		{
			pictureUploaded = false
			lastAvatarTimestamp = avatar.timestamp
			downloadAvatar(newMonitoree, avatar)
		}
	}

	private fun downloadAvatar(newMonitoree: Reference.Monitoree, avatar: Avatar)
	{
		// If no Firebase app is available, nothing is downloaded; the download URL is resolved
		// asynchronously.
		getFirebaseApp(GalbeLiaApp.store.state.core)?.let { firebaseApp ->
			binding.let { binding ->
				getAvatarStorageReference(firebaseApp, newMonitoree.id, avatar.filename).downloadUrl
						.addOnSuccessListener { uri ->
							val target = binding.childProfilePicture ?: return@addOnSuccessListener

							// Any pending request on the view is cleared first, so an earlier load
							// cannot finish over the new one.
							ImageLoader.with(target).clear(target)
							ImageLoader.with(target)
									.load(uri)
									.apply(RequestOptions.circleCropTransform())
									.placeholder(R.drawable.ic_babyface_placeholder_big)
									.into(target)
							setLabels()
						}
			}
		}
	}

	/**
	 * Switches the title, subtitle and button to the wording for a screen with a picture; the
	 * wording for no picture is set in onActivityResult.
	 */
	private fun setLabels()
	{
		binding.apply {
			addPictureTitle.setText(R.string.child_profile_nice_pic)
			addPictureSubtitle.setText(R.string.child_profile_change_from_home)
			next.setText(R.string.navigate_next)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
	{
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK)
		{
			// Result of the image picker
			if (requestCode == 2)
			{
				// The image source is the first clipData item if present, then pictureUri for an
				// empty capture result, then data.data; a null source loads nothing.
				val thumbMaybe = when
				{
					data?.clipData != null && data.clipData.itemCount > 0 -> data.clipData.getItemAt(0).uri
					isEmptyCaptureResult(data) -> pictureUri
					data != null -> data.data
					else -> null
				}
				thumbMaybe?.let { thumb -> loadPicture(thumb) }
			}

		}
		else
		{
			// Any result other than OK resets the prompt with a skip button; firstName is null
			// until the first state has arrived.
			binding.apply {
				addPictureTitle.setText(resources.getString(R.string.child_profile_add_picture, monitoree?.firstName))
				addPictureSubtitle.setText(R.string.child_profile_do_it_later)
				next.setText(R.string.navigate_skip)
			}
		}
	}

	override fun onStart()
	{
		super.onStart()
		// childId must be set before subscribing, because the mapping lambda reads it; a missing
		// argument becomes an empty string.
		childId = arguments?.getString("child-id") ?: ""
		// The whole app state is mapped to this child's monitoree, which is delivered to newState;
		// the unsubscribe in onStop pairs with this.
		GalbeLiaApp.store.subscribeMapped(this) {
			AppReducer.getChildMonitorees(it.core.firebaseDatabase)[childId]
		}

		binding.apply {
			upNavigation.setOnClickListener(::onBackClicked)
			next.setOnClickListener(::onNextClicked)
		}
	}

	override fun onStop()
	{
		GalbeLiaApp.store.unsubscribe(this)
		super.onStop()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		val name = arguments?.getString("child-name") ?: ""
		binding.addPictureTitle.text = resources.getString(R.string.child_profile_add_picture, name)
	}

	override fun newState(state: Reference.Monitoree.ChildMonitoree?)
	{
		// Null states are ignored, so the picture stays unclickable until the monitoree exists.
		if (state == null) return

		monitoree = state
		binding.let { binding ->
			binding.childProfilePicture.setOnClickListener(::onChangePictureClicked)
			updateAvatar(state)
		}
	}

	private fun onChangePictureClicked(view: View)
	{
		// Passing this fragment routes the picker result back to onActivityResult.
		mainActivity().launchImagePicker(this) { uri -> pictureUri = uri }
	}

	private fun onNextClicked(view: View)
	{
		val section = GalbeLiaApp.store.state.app.navigationState.deviceSetupState
		// A null device type falls back to DefaultState, which leads to YoureOwlSet.
		val persistence = section.deviceType ?: AccountState.DefaultState

		// A null flag counts as false.
		when (section.cameraProfileAddChildFlow ?: false)
		{
			true ->
			{
				GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.YoureOwlSet(HomeTab.None)))
			}

			else ->
			{
				val destination = when (persistence)
				{
					is AccountState.ApiVersionState ->
					{
						// The third choice depends on the dreamOnboarding feature flag, which
						// selects either SockSetupFinished or the same OTA screen as the second
						// choice.
						persistence.chooseThreeWay(
								Destination.YoureOwlSet(HomeTab.None),
								Destination.SockSetupOtaUpdatingV3(HomeTab.BabyReadings),
								if (GalbeLiaApp.store.state.sock.featureFlagState.dreamOnboarding.value) Destination.SockSetupFinished else Destination.SockSetupOtaUpdatingV3(HomeTab.BabyReadings)
						                          )
					}

					is AccountState.PlanState ->
					{
						Destination.SettingsHome
					}

					is AccountState.DefaultState ->
					{
						Destination.YoureOwlSet(HomeTab.None)
					}
				}

				GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(destination))
			}
		}
	}

	private fun onBackClicked(view: View)
	{
		onBackPressed2()
	}

	override fun onBackPressed2(): Boolean
	{
		// Returning true reports that back was handled here; the up button goes through the same
		// path.
		GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
		return true
	}
}
