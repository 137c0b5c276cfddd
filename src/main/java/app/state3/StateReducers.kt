/*
 * Pure reducers for the account info, audio manager and deleted monitoree slices. Each returns a
 * copied state for the one or two actions it handles and the same instance for any other action,
 * so every action can be folded through all of them.
 */
package app.state3

import com.galbelia.galbelia.redux.AccountInfoAction
import com.galbelia.galbelia.redux.AudioManagerAction
import com.galbelia.galbelia.redux.DeletedMonitoreeAction
import app.state2.Action

fun reduceAccountInfo(action: Action, state: AccountInfoState): AccountInfoState
{
  return when (action)
  {
    is AccountInfoAction.UpdateHooAreYouAction ->
    {
      // Every profile field is overwritten, even with empty values, and the action's zipCode fills
      // zip.
      state.copy(
       firstName = action.firstName,
       lastName = action.lastName,
       birthday = action.birthday,
       country = action.country,
       city = action.city,
       state = action.state,
       zip = action.zipCode
      )
    }
    else -> state
  }
}

fun reduceAudioManager(action: Action, state: AudioManagerState): AudioManagerState
{
  return when(action)
  {
    is AudioManagerAction.AudioModeAndVolumeUpdate ->
    {
      state.copy(
       audioMode = action.audioMode,
       volume = action.volume
      )
    }
    else -> state
  }
}

fun reduceDeletedMonitoree(action: Action, state: DeletedMonitoreeState): DeletedMonitoreeState
{
  return when (action)
  {
    is DeletedMonitoreeAction.AddDeletedMonitoree ->
    {
      state.copy(monitoreeId = action.monitoreeId)
    }
    is DeletedMonitoreeAction.ClearAddedMonitoree ->
    {
      state.copy(monitoreeId = "")
    }
    else -> state
  }
}
