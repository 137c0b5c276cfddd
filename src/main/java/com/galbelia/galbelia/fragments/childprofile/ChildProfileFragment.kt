/*
 * Shows and edits one child monitoree's profile, chosen by the id passed to newInstance, and lets
 * the user change the avatar, start linking a device, or delete the profile. Store emissions reach
 * newState, which records the user id, binds the child only when it differs from the one already
 * shown, and hides the add-device prompt once a service lists the child. Picker callbacks only
 * update working fields, and nothing is written until Done passes validateInput and saveChild
 * dispatches an UpdateMonitoree. Deletion runs through the view model, whose state renderState
 * turns into navigation home or an error dialog, while a picked image returns through
 * onActivityResult, is loaded as a bitmap, previewed and dispatched for upload.
 */
package com.galbelia.galbelia.fragments.childprofile

import app.ui.adapters.DeviceListAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentChildProfileBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.ChildProfileViewModel2 as DeleteChildProfileViewModel
import com.galbelia.owletcore.core.FirebaseStorageAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.owletcore.firebase.objects.getOwletBirthDate
import com.galbelia.owletcore.firebase.objects.getOwletDueDate
import com.galbelia.owletcore.firebase.objects.owletGender
import com.galbelia.owletcore.firebase.objects.owletRaces
import com.galbelia.owletcore.firebase.objects.owletRelationship
import com.galbelia.owletcore.firebase.objects.getStringArray
import app.state2.CoreState
import com.galbelia.owletcore.redux.SharedPreferencesAction
import app.glide.ImageLoader
import app.glide.loadBitmap as onBitmapLoaded
import app.network.cropSquare
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.network.Region2 as Region
import app.state.childMonitorees
import org.kodein.di.android.x.viewmodel.viewModel
import app.navigation.Destination as Screen
import app.analytics.EntryPoint
import app.network.seconds
import app.util.addOnDateClick
import app.util.addOnGenderClick
import app.util.addOnNicuStayClick
import app.util.addOnRaceClick
import app.util.addOnRelationshipClick
import app.util.circleCrop
import app.util.hasChildNamed
import app.util.isEmptyCaptureResult
import app.util.latestAvatar
import app.util.launchImagePicker
import app.util.mainActivity
import app.util.owletActivity
import util.runIfViewAttached
import app.util.safePost
import app.util.setDateText
import app.util.setGenderText
import app.util.setNicuStayText
import app.util.setRelationshipText
import app.util.ScrollViewHelper
import app.util.showConfirmDialog
import app.util.showMessageDialog

class ChildProfileFragment : OwletFragment(R.layout.fragment_child_profile) {

    /**
     * Uri handed back by the image picker callback; onActivityResult falls back to it when
     * isEmptyCaptureResult reports that the result intent carries no item.
     */
    private var pickedUri: Uri? = null
    /**
     * Assigned in onCreate only when arguments exist; an empty value makes saveChild return early.
     */
    private lateinit var childId: String
    private val viewModel: DeleteChildProfileViewModel by viewModel()
    private val binding by viewBindingFragment(FragmentChildProfileBinding::bind)
    /**
     * Gender, relationship, races, dates and nicuStay are working copies: bindChild fills them
     * from the stored child, picker callbacks overwrite them, and saveChild sends them.
     */
    private var gender: Gender = Gender.Unknown()
    private var currentMonitoree: Reference.Monitoree? = null
    private var relationship: Relationship = Relationship.Unknown()
    private var races: ArrayList<Race> = arrayListOf()
    /**
     * Name as last loaded from the store; while the typed name still equals it, validateInput
     * skips the in-use check so a child never clashes with its own name.
     */
    private lateinit var currentFirstName: String
    /**
     * Timestamp of the avatar last requested for display; updateAvatar skips the download when the
     * newest avatar carries the same value.
     */
    private var lastAvatarTimestamp = 0.0
    /**
     * Dates are held in seconds, derived from timeInMillis, and stay null until a stored value or
     * a picker sets them.
     */
    private var dueDate: Double? = null
    private var birthDate: Double? = null
    private var nicuStay = false
    /**
     * Taken from core.userId on each store update; saveChild does nothing while it is null or
     * empty.
     */
    private var parentUserId: String? = null
    private var isSaving: Boolean = false
    /**
     * Becomes true once a locally picked bitmap is previewed and dispatched; from then on
     * updateAvatar no longer replaces the picture with downloaded avatars.
     */
    private var avatarUploaded = false

    companion object {
        private const val ARG_CHILD_ID = "child-id"
        /**
         * onActivityResult handles only results that carry this request code.
         */
        private const val REQUEST_CODE_PICK_PHOTO = 2

        /**
         * Stores the monitoree id under ARG_CHILD_ID, which onCreate reads back into childId.
         */
        @JvmStatic
        fun newInstance(monitoreeId: String): ChildProfileFragment = ChildProfileFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CHILD_ID, monitoreeId)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing string under the key becomes an empty id.
            childId = it.getString(ARG_CHILD_ID) ?: ""
        }
    }

    override fun onStart() {
        super.onStart()
        val binding = binding
        binding.upNavigation.setOnClickListener(::onBackClick)
        binding.removeMonitoree.removeButton.setOnClickListener(::onDeleteClick)

        ScrollViewHelper.configure(binding.scrollView, requireContext())
        binding.addNewDevice.setOnClickListener(::onAccountClick)
        // The race field is hidden for the EuropeMiddleEastIndiaAfrica region and shown for every
        // other locale, read from the store each time the fragment starts.
        binding.raceView.visibility =
            if (GalbeLiaApp.store.stateFlow.value.core.configuration.locale == Region.EuropeMiddleEastIndiaAfrica) View.GONE else View.VISIBLE
        binding.doneButton.text = resources.getString(R.string.done)
        binding.doneButton.setOnClickListener(::onDoneClick)

        val deviceList = binding.childProfileDeviceList
        val context = deviceList.context
        deviceList.layoutManager = LinearLayoutManager(context)
        deviceList.adapter = DeviceListAdapter(childId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Both flows are collected only while the view lifecycle is at least STARTED; they are
            // cancelled on stop and relaunched on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getState()
                    .onEach(::renderState)
                    .launchIn(this)

                // Mapping to the core slice plus distinctUntilChanged means newState runs only
                // when core changes, not on every store emission.
                GalbeLiaApp.store.stateFlow.map { it.core }
                    .distinctUntilChanged()
                    .onEach(::newState)
                    .launchIn(this)
            }
        }
    }

    /**
     * Earlier errors are cleared first, then every rule is checked without stopping, so each
     * failing field shows its message. Example: an empty name and no dates return false with
     * errors on both the name and birth date fields.
     */
    private fun validateInput(): Boolean = with(binding) {
        var valid = true
        firstNameView.textLayout.error = null
        birthDateView.textLayout.error = null
        val firstName = firstNameView.editText.text.toString().trim()
        if (firstName.isEmpty()) {
            runIfViewAttached {
                firstNameView.textLayout.error = getString(R.string.name_cant_be_empty)
            }
            valid = false
        }
        // The isInitialized guard covers validation before any child has been bound.
        if ((!::currentFirstName.isInitialized || firstName != currentFirstName) && firstName.hasChildNamed()) {
            runIfViewAttached {
                firstNameView.textLayout.error = getString(R.string.name_cant_be_in_use)
            }
            valid = false
        }

        val birthDate = birthDateView.editText.text
        val dueDate = dueDateView.editText.text
        // Either date alone is enough; the error goes on the birth date field only when both are
        // empty.
        if (birthDate.isEmpty() && dueDate.isEmpty()) {
            runIfViewAttached {
                birthDateView.textLayout.error = getString(R.string.no_birthday_selected)
            }
            valid = false
        }
        return valid
    }

    private fun saveChild() {
        // Returns silently without a user id, a child id or a matching child in the store.
        if (parentUserId.isNullOrEmpty() || childId.isEmpty()) return
        val childMonitoree =
            GalbeLiaApp.store.state.core.firebaseDatabase.childMonitorees.values.firstOrNull { it.id == childId }
                ?: return

        // Last name and avatars are copied from the stored child, the name comes from the field,
        // and the other values come from the working fields, so a field never touched keeps what
        // bindChild loaded.
        GalbeLiaApp.store.dispatch(
            WriteAction.UpdateMonitoree(
                childId,
                parentUserId!!,
                binding.firstNameView.text.trim().toString(),
                childMonitoree.lastName,
                birthDate,
                null,
                gender,
                relationship,
                dueDate,
                nicuStay,
                races,
                childMonitoree.avatars
            )
        )
    }

    private fun newState(core: CoreState) {
        // Returns when there is no view, because every step below touches binding.
        if (view == null) return
        parentUserId = core.userId
        safePost {
            bindChild(findMonitoree(core.firebaseDatabase.monitorees) as? Reference.Monitoree.ChildMonitoree)
        }
        // The loop stops at the first service whose serviceUserKeys maps childId to true; if none
        // does, the prompt's visibility is left as it was.
        for ((_, device) in core.firebaseDatabase.services) {
            if (device.serviceUserKeys[childId] == true) {
                // A device is already linked to this child, so the add-device prompt is hidden
                safePost {
                    binding.addDeviceLayout.visibility = View.GONE
                    binding.addDeviceDivider.visibility = View.VISIBLE
                }
                return
            }
        }
    }

    private fun bindChild(newChild: Reference.Monitoree.ChildMonitoree?) {
        // Skipping a child equal to the one shown keeps unrelated store emissions from resetting
        // the form and the working fields while the user edits.
        if (newChild == null || newChild == currentMonitoree) return

        // An absent date leaves the previously held value in place.
        newChild.getOwletDueDate()?.let { dueDate = it.timeInMillis.seconds }
        newChild.getOwletBirthDate()?.let { birthDate = it.timeInMillis.seconds }
        gender = newChild.owletGender
        relationship = newChild.owletRelationship
        races = newChild.owletRaces
        nicuStay = newChild.nicuStay

        bindMonitoree(newChild)
        binding.monitoreeName.text =
            resources.getString(R.string.childs_profile, newChild.firstName)
        // Replaces the listener bindMonitoree attached; both store the picker's uri in pickedUri.
        binding.childProfilePicture.setOnClickListener(::onAvatarClick)

        updateAvatar(newChild)
        // Recorded last, so the next emission of an equal child is skipped.
        currentMonitoree = newChild
    }

    private fun updateAvatar(newChild: Reference.Monitoree) {
        // Example: a newest avatar stamped 5.0 against a stored 0.0 is loaded and 5.0 is kept; the
        // next emission with that avatar returns early.
        val latestAvatar = newChild.latestAvatar ?: return
        if (latestAvatar.timestamp == lastAvatarTimestamp || avatarUploaded) return
        lastAvatarTimestamp = latestAvatar.timestamp
        avatarUploaded = false
        loadAvatar(newChild, latestAvatar)
    }

    private fun loadAvatar(newChild: Reference.Monitoree, avatar: Avatar) {
        // Returns when the state has no Firebase app; otherwise the download URL resolves
        // asynchronously and the listener checks the view because it may have been destroyed
        // meanwhile.
        val firebaseApp =
            GalbeLiaApp.store.state.core.getFirebaseApp() ?: return
        val reference =
            getAvatarStorageReference(firebaseApp, newChild.id, avatar.filename).downloadUrl
        reference.addOnSuccessListener { uri: Uri? ->
            if (view == null) return@addOnSuccessListener
            binding.childProfilePictureChange.visibility = View.VISIBLE
            ImageLoader.with(binding.childProfilePicture)
                .load(uri)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.child_profile_add_picture)
                .into(binding.childProfilePicture)
        }
    }

    /**
     * Fills the form from the stored child and attaches pickers that write only to working fields;
     * nothing reaches the store until saveChild.
     */
    private fun bindMonitoree(child: Reference.Monitoree.ChildMonitoree) = with(binding) {
        devicesLinkedTo.text =
            String.format(
                resources.getString(R.string.devices_linked_to_child),
                child.firstName
            )
        currentFirstName = child.firstName
        firstNameView.editText.setText(child.firstName)
        child.getOwletBirthDate()?.let {
            birthDateView.editText.setDateText(
                it
            )
        }
        child.getOwletDueDate()?.let { dueDateView.editText.setDateText(it) }
        nicuStayView.editText.setNicuStayText(
            child.nicuStay
        )
        genderView.editText.setGenderText(
            child.owletGender
        )
        relationshipView.editText.setRelationshipText(
            child.owletRelationship
        )
        genderView.editText.addOnGenderClick { gender = it }
        birthDateView.editText.addOnDateClick { birthDate = it }
        dueDateView.editText.addOnDateClick { dueDate = it }
        nicuStayView.editText.addOnNicuStayClick { nicuStay = it }
        relationshipView.editText.addOnRelationshipClick {
            relationshipView.editText.setRelationshipText(it)
            relationship = it
        }
        refreshRaceText()
        setupRaceSelection()
        binding.childProfilePicture.setOnClickListener(::onPickPhotoClick)
    }

    private fun setupRaceSelection() {
        // Re-registers itself after each change so the next click receives the updated list; a
        // race is added only when absent and removed only when present, so the list holds no
        // duplicates.
        binding.raceView.editText.addOnRaceClick(races) { race, checked ->
            if (checked && !races.contains(race)) {
                races.add(race)
            }
            if (!checked && races.contains(race)) {
                races.remove(race)
            }
            refreshRaceText()
            setupRaceSelection()
        }
    }

    private fun refreshRaceText() {
        // Localized names are joined with the default ", " separator; an empty list yields empty
        // text.
        binding.raceView.setText(races.getStringArray(requireContext()).joinToString())
    }

    private fun onAvatarClick(view: View) {
        mainActivity().launchImagePicker(this) {
            pickedUri = it
        }
    }

    private fun onDeleteClick(view: View) {
        confirmRemoveMonitoree()
    }

    /**
     * On confirm, when this is the only child (count of one or less), message preferences are
     * dispatched before the view model deletes; the result returns through renderState.
     */
    private fun confirmRemoveMonitoree() {
        val didYouMachine = getString(R.string.are_you_sure_remove_monitoree)
        val okDelete = getString(R.string.ok)
        val cancelBtn = getString(R.string.cancel)
        context?.showConfirmDialog(
            "",
            didYouMachine,
            okDelete,
            cancelBtn,
            {
                isSaving = true
                val childrenCount =
                    GalbeLiaApp.store.state.core.firebaseDatabase.childMonitorees.size
                if (childrenCount <= 1) {
                    disableMessages()
                }
                viewModel.deleteProfile(childId)
            }
        )
    }

    /**
     * Calls removeProfileData on the view model before showing the failure dialog.
     */
    private fun showDeleteError() {
        viewModel.removeProfileData(childId)
        requireContext().showMessageDialog(
            getString(R.string.child_profile_remove_monitoree),
            getString(R.string.delete_child_profile_error),
            R.string.ok
        )
    }

    /**
     * Deleting navigates home as soon as it is emitted; states other than Deleting and Failed are
     * ignored.
     */
    private fun renderState(uiState: DeleteChildProfileViewModel.ChildProfileState) {
        if (uiState is DeleteChildProfileViewModel.ChildProfileState.Deleting) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                    Screen.Home
                )
            )
        } else if (uiState is DeleteChildProfileViewModel.ChildProfileState.Failed) {
            showDeleteError()
        }
    }

    private fun disableMessages() {
        with(GalbeLiaApp.store) {
            dispatch(SharedPreferencesAction.DisableSockMessage(false))
            dispatch(SharedPreferencesAction.DisableCameraMessage(false))
        }
    }

    /**
     * Only a successful, non-null bitmap reaches uploadAvatar; any other result is dropped.
     */
    @SuppressLint("CheckResult")
    private fun loadBitmap(uri: Uri) {
        val request = ImageLoader.with(mainActivity()).asBitmap().load(uri)
        request.onBitmapLoaded { success, bitmap ->
            if (success && bitmap != null) {
                uploadAvatar(bitmap)
            }
        }
    }

    private fun uploadAvatar(bitmap: Bitmap) {
        // Returns when there is no view; the preview is cropped to a square and then a circle,
        // while the dispatched bitmap is the one passed in.
        if (view == null) return
        binding.childProfilePicture.setImageBitmap(bitmap.cropSquare().circleCrop())
        binding.childProfilePictureChange.visibility = View.VISIBLE
        avatarUploaded = true
        GalbeLiaApp.store.dispatch(
            FirebaseStorageAction.UploadNewAvatar(
                childId,
                bitmap
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Prefers the first clipData item, then pickedUri when isEmptyCaptureResult holds, else
        // data.data; a null result loads nothing.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CODE_PICK_PHOTO) return
        val clipData = data?.clipData
        val resultUri = if (clipData != null && clipData.itemCount > 0) {
            clipData.getItemAt(0).uri
        } else if (isEmptyCaptureResult(data)) {
            pickedUri
        } else {
            data?.data
        }

        resultUri?.let {
            loadBitmap(it)
        }
    }

    /**
     * Returns null when the map has no entry for childId, which bindChild then ignores.
     */
    private fun findMonitoree(monitoreeSelected: HashMap<String, Reference.Monitoree>) =
        monitoreeSelected[childId]

    private fun onPickPhotoClick(view: View) {
        mainActivity().launchImagePicker(this) {
            pickedUri = it
        }
    }

    private fun onBackClick(view: View) {
        owletActivity().onBackPressed()
    }

    /**
     * Navigation is dispatched right after saveChild whenever validation passes, including when
     * saveChild returned early.
     */
    private fun onDoneClick(view: View) {
        if (validateInput()) {
            saveChild()
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Screen.DefaultState()))
        }
    }

    private fun onAccountClick(view: View) {
        // Setup state is reset before this child's id is set as the service user, then the
        // device-type screen opens with the account-tab entry point.
        with(GalbeLiaApp.store) {
            dispatch(DeviceSetupAction.ResetDeviceSetup)
            dispatch(DeviceSetupAction.SetServiceUserId(childId))
            dispatch(
                NavigationAction.ShowFullScreen(Screen.WhichDeviceDoYouHave(EntryPoint.ACCOUNT_TAB))
            )
        }
    }
}
