/*
 * Shows a bottom sheet with a reminder image and a learn-more link, driven by a view model that
 * the Kodein DI container supplies. The view is inflated in onCreateView, and onViewCreated then
 * collects the view model's UI state, re-binding the link and image on each emission. Any
 * dismissal of the sheet is reported back to the view model. The binding exists only between
 * onCreateView and onDestroyView, so rendering is tied to the view's lifecycle rather than the
 * fragment's.
 */
package com.galbelia.galbelia.fragments.notifications

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.CleanSockReminderSheetBinding
import app.setup2.SockReminderViewModel
import app.state2.Store
import app.state3.AppState2
import app.util.openUrl
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider

class CleanSockReminderBottomSheetFragment : BottomSheetDialogFragment(), DIAware {

  override val di by closestDI()

  /**
   * The view model is built once per fragment through the custom factory, which asks the DI
   * container for it.
   */
  private val viewModel: SockReminderViewModel by viewModels {
    ViewModelFactory(this)
  }

  private val store by instance<Store<AppState2>>()

  private var _binding: CleanSockReminderSheetBinding? = null

  /**
   * Throws if used before onCreateView or after onDestroyView, so only call it while the view
   * exists.
   */
  private val binding get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = CleanSockReminderSheetBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases the view references once the view is gone, while the fragment
    // itself may live on.
    _binding = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // onDismiss runs for every way the sheet closes, including the dismiss button, a swipe or a
    // tap outside, so the view model is told each time.
    viewModel.dismissReminderBottomSheet()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection is cancelled when the view drops below STARTED and restarts when it returns, so
      // render never touches a destroyed binding.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiStateFlow.collect(::render)
      }
    }
    binding.dismissButton.setOnClickListener { dismiss() }
  }

  private fun render(state: SockReminderViewModel.UiState) = with(state) {
    bindLearnMore(learnMoreAboutCleaningSockLink)
    loadImage(imageUrl)
  }

  private fun bindLearnMore(learnMoreLink: String) = with(binding.learnMoreButton) {
    // Each render replaces the previous listener, so a click always opens the most recently
    // emitted link.
    setOnClickListener {
      requireContext().openUrl(learnMoreLink)
    }
  }

  private fun loadImage(imageUrl: String?) {
    // A null URL leaves whatever image is already shown in place.
    if (imageUrl == null) return
    // Binding the request to this fragment lets Glide stop it with the fragment's lifecycle.
    Glide.with(this)
      .load(imageUrl)
      .centerCrop()
      .into(binding.cleanSockReminderImage)
      .clearOnDetach()
  }

  // Resolves the view model from the fragment's DI container.
  private class ViewModelFactory(
    private val diAware: DIAware,
    private val arg: Any? = null
  ) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // With the default null arg, the provider looks up the untagged SockReminderViewModel
      // binding, whatever modelClass was requested.
      val provider: () -> SockReminderViewModel = diAware.direct.provider(tag = arg)
      return provider.invoke() as T
    }
  }

  /**
   * Callers obtain the sheet through create(), which takes no arguments.
   */
  companion object Factory {
    fun create() = CleanSockReminderBottomSheetFragment()
  }
}
