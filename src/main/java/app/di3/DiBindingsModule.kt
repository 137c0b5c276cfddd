package app.di3

import app.dashboard.DashboardViewModel
import com.galbelia.galbelia.fragments.infopages.SleepQualityIndicatorsTooltipViewModel
import app.dashboard.HomeViewModel
import app.devicesetup.DeviceSetupViewModel
import app.setup2.AlertViewModel
import app.setup2.AppInfoViewModel
import app.setup2.AvatarViewModel
import app.setup2.BackPressViewModel
import app.setup2.CameraSetupViewModel
import app.setup2.CameraSetupViewModel2
import app.setup2.ChildProfileViewModel
import app.setup2.ChildProfileViewModel2
import app.setup2.ConnectBaseViewModel
import app.setup2.ConnectionStepViewModel
import app.setup2.ConsentViewModel
import app.setup2.DismissViewModel
import app.setup2.DreamEducationViewModel
import app.setup2.DreamSetupViewModel
import com.galbelia.galbelia.viewmodels.DreamSleepEventDetailViewModel as DreamSleepDetailViewModel
import app.setup2.PrileNixSetupIntroViewModel
import app.setup2.FullScreenViewModel
import app.setup2.HomeDetailDreamViewModel
import app.setup2.HomeGlobalSleepStatusViewModel
import app.setup2.InboxViewModel
import app.setup2.InfoViewModel
import app.setup2.IrritationViewModel
import app.setup2.LoginViewModel
import app.setup2.MoveAsNeededViewModel
import app.setup2.ProfileSetupViewModel
import app.setup2.ProfileSetupViewModel2
import app.setup2.ProfileViewModel
import app.setup2.RegistrationCompleteViewModel
import app.setup2.SetupEducationViewModel
import app.setup2.SetupNavigationViewModel
import app.setup2.SetupNavigationViewModel2
import app.setup2.SetupViewModel
import app.setup2.SetupViewModel2
import app.setup2.SetupViewModelBase
import app.setup2.SignUpViewModel
import app.setup2.SleepEventsViewModel
import app.setup2.SleepEventsViewModel2
import app.setup2.SleepHistoryViewModel
import app.setup2.SleepQualityIndicatorViewModel
import app.setup2.SockNavViewModel
import app.setup2.SockPairingViewModel
import app.setup2.SockPresenceViewModel
import app.setup2.SockRegistrationViewModel
import app.setup2.SockReminderViewModel
import app.setup2.SockSetupViewModel
import app.setup2.SockSetupViewModel2
import app.setup2.SockSetupViewModel3
import app.setup2.SockSetupViewModel4
import app.setup2.SockSetupViewModel5
import app.setup2.SockTutorialSleepSafetyViewModel
import app.setup2.StoreViewModel
import app.setup2.SupportViewModel
import app.setup2.TipViewModel
import app.setup2.WeightInputViewModel
import app.setup2.WellnessAlertViewModel
import app.setup2.WifiSetupViewModel
import app.setup2.WifiSetupViewModel2
import app.dornevik.ui.DorneVikViewModel
import app.state.AccountState
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.new

/**
 * Registers the factory and provider bindings on a DI builder.
 */
internal object DiBindingsModule : (DI.Builder) -> Unit {
  /**
   * Binding order here does not matter, because dependencies are looked up at retrieval, not at
   * registration. Binding any of these types a second time in the same container fails when the
   * container is built, unless overriding is allowed.
   */
  override fun invoke(builder: DI.Builder) {
    with(builder) {
      // AlertViewModel takes the store, the image loader and the dispatchers, so a plain instance
      // lookup (the screens' `by viewModel()`) builds it like the providers below.
      bindProvider<AlertViewModel> { new(::AlertViewModel) }
      // Each provider below builds a fresh instance on every retrieval. new(::X) resolves each
      // constructor parameter by type from this container when the instance is built. A missing
      // dependency therefore fails at that point, not when this module is applied.
      // Built with the fixed build values ProviderBinding9 holds; new() has no Int/String/Date to give.
      bindProvider<AppInfoViewModel> { ProviderBinding9.INSTANCE(this) }
      bindProvider<AvatarViewModel> { new(::AvatarViewModel) }
      bindProvider<BackPressViewModel> { new(::BackPressViewModel) }
      // DorneVikViewModel takes only the store.
      bindProvider<DorneVikViewModel> { new(::DorneVikViewModel) }
      bindProvider<CameraSetupViewModel> { new(::CameraSetupViewModel) }
      bindProvider<CameraSetupViewModel2> { new(::CameraSetupViewModel2) }
      bindProvider<ChildProfileViewModel> { new(::ChildProfileViewModel) }
      bindProvider<ChildProfileViewModel2> { new(::ChildProfileViewModel2) }
      bindProvider<ConnectBaseViewModel> { new(::ConnectBaseViewModel) }
      bindProvider<ConnectionStepViewModel> { new(::ConnectionStepViewModel) }
      bindProvider<ConsentViewModel> { new(::ConsentViewModel) }
      bindProvider<DismissViewModel> { new(::DismissViewModel) }
      bindProvider<DreamEducationViewModel> { new(::DreamEducationViewModel) }
      bindProvider<DreamSetupViewModel> { new(::DreamSetupViewModel) }
      // AccountState is sealed, so there is no constructor to run: each retrieval gets the default
      // state. No binding here keeps one shared instance.
      bindProvider<AccountState> { AccountState.DefaultState }
      bindProvider<DreamSleepDetailViewModel> { new(::DreamSleepDetailViewModel) }
      bindProvider<PrileNixSetupIntroViewModel> { new(::PrileNixSetupIntroViewModel) }
      bindProvider<FullScreenViewModel> { new(::FullScreenViewModel) }
      // Not the dream app, default loading timeouts (as ConfigBindingProvider builds it).
      bindProvider<HomeDetailDreamViewModel> { HomeDetailDreamViewModel(store = instance(), false, dateTimeProvider = instance()) }
      bindProvider<InboxViewModel> { new(::InboxViewModel) }
      bindProvider<InfoViewModel> { new(::InfoViewModel) }
      bindProvider<IrritationViewModel> { new(::IrritationViewModel) }
      bindProvider<LoginViewModel> { new(::LoginViewModel) }
      bindProvider<MoveAsNeededViewModel> { new(::MoveAsNeededViewModel) }
      bindProvider<ProfileSetupViewModel2> { new(::ProfileSetupViewModel2) }
      bindProvider<ProfileViewModel> { new(::ProfileViewModel) }
      bindProvider<RegistrationCompleteViewModel> { new(::RegistrationCompleteViewModel) }
      bindProvider<SetupEducationViewModel> { new(::SetupEducationViewModel) }
      bindProvider<SetupNavigationViewModel> { new(::SetupNavigationViewModel) }
      bindProvider<HomeViewModel> { new(::HomeViewModel) }
      bindProvider<SetupNavigationViewModel2> { new(::SetupNavigationViewModel2) }
      bindProvider<SetupViewModel> { new(::SetupViewModel) }
      // The setup view model for a device that is not a camera plan (ViewModelsModules' SetupViewModelBase factory asks for it).
      bindProvider<app.setup2.DeviceSetupViewModel> { ProviderBinding6.INSTANCE(this) }
      // The camera positioning tutorial's view model, for the plan its destination carries.
      bindFactory<AccountState.PlanState, DeviceSetupViewModel> { planState -> DeviceFactoryBinding(this, planState) }
      // A care app, not a dream app (ProviderBinding7).
      bindProvider<SetupViewModel2> { ProviderBinding7.INSTANCE(this) }
      bindProvider<SleepEventsViewModel> { new(::SleepEventsViewModel) }
      bindProvider<SleepEventsViewModel2> { new(::SleepEventsViewModel2) }
      bindProvider<SleepHistoryViewModel> { new(::SleepHistoryViewModel) }
      bindProvider<SleepQualityIndicatorViewModel> { new(::SleepQualityIndicatorViewModel) }
      bindProvider<SleepQualityIndicatorsTooltipViewModel> { new(::SleepQualityIndicatorsTooltipViewModel) }
      bindProvider<SockNavViewModel> { new(::SockNavViewModel) }
      bindProvider<SockPresenceViewModel> { new(::SockPresenceViewModel) }
      bindProvider<SockRegistrationViewModel> { new(::SockRegistrationViewModel) }
      bindProvider<SockSetupViewModel5> { new(::SockSetupViewModel5) }
      bindProvider<SockTutorialSleepSafetyViewModel> { new(::SockTutorialSleepSafetyViewModel) }
      bindProvider<StoreViewModel> { new(::StoreViewModel) }
      bindProvider<SupportViewModel> { new(::SupportViewModel) }
      bindProvider<TipViewModel> { new(::TipViewModel) }
      bindProvider<WeightInputViewModel> { new(::WeightInputViewModel) }
      bindProvider<WellnessAlertViewModel> { new(::WellnessAlertViewModel) }
      bindProvider<WifiSetupViewModel> { new(::WifiSetupViewModel) }
      bindProvider<WifiSetupViewModel2> { new(::WifiSetupViewModel2) }
    }
  }
}
