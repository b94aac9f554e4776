/*
 * This file routes activity and UI results into the main activity's view model and Compose state.
 * One branch resumes or abandons a pending profile after a VPN-permission prompt. Another records
 * a profile pick and may switch profiles. The rest open a URL, run a request finish step, copy a
 * dialog payload into three states, and handle a text submit that clears focus. The fields change
 * type from branch to branch, and both secondary constructors only place arguments into them, one
 * with a fixed kind.
 */
package app.ui

import android.app.Activity
import androidx.compose.material3.SnackbarHostState
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.connection.ConnectionHelpers
import app.connection.DefaultStateStore
import app.connection.DisconnectedState
import app.viewmodel.DialogPayload
import app.viewmodel.HandlePermissionDeniedTask
import app.ui3.MainUiState
import com.dorrevo.vpnclient.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several callbacks in one class; [kind] selects the one that runs.
class ResultHandlerLambda(
    val activity: Any?,
    val state: Any?,
    val callback: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * kind comes first here; state, activity and callback go into the fields of the same names.
     */
    constructor(kind: Int, state: Any?, activity: Any?, callback: Any?, marker: Boolean) :
        this(activity, state, callback, kind)

    /**
     * Kind is fixed to 1. callback must be a function taking the profile id, and it is called when
     * the active profile changes.
     */
    constructor(activity: MainActivity, callback: (Any?) -> Any?, state: MutableState<*>) :
        this(activity, state, callback, 1)

    override fun invoke(p: Any?): Any? = when (this.kind) {
        0 -> {
            val result = p as ActivityResult
            // The pending id is read and cleared before the result is checked, so it is used up
            // whether the prompt was accepted or not.
            val pendingState = this.state as MutableState<String?>
            val pending = pendingState.value
            pendingState.value = null
            val resultCode = result.resultCode
            val mainActivity = this.activity as MainActivity
            // A cancelled prompt or a blank id counts as a denial.
            if (resultCode == Activity.RESULT_OK && pending != null && !pending.isBlank()) {
                // The pending id is selected again, then passed with the context held in callback
                // to s0.c_2.I.
                mainActivity.viewModel.selectProfile(pending)
                s0.c_2.I(this.callback as Context, pending)
            } else {
                val vm = mainActivity.viewModel
                // On denial the time is recorded, the connection state is forced to
                // DisconnectedState, and HandlePermissionDeniedTask runs in the view model scope.
                vm.lastPermissionDeniedAt = System.currentTimeMillis()
                (vm.vpnManager.stateStore() as DefaultStateStore).setState(DisconnectedState)
                vm.viewModelScope.launch(block = HandlePermissionDeniedTask(vm, null))
            }
            Unit
        }
        1 -> {
            val profileId = p as String
            // The current connection state decides which profile counts as active before the new
            // selection is stored.
            val engineState = (this.state as MutableState<MainUiState>).value.connectionState
            val mainActivity = this.activity as MainActivity
            val previousName = MainActivity.activeProfileId(mainActivity, engineState)
            val vm = mainActivity.viewModel
            // The new id is stored even when blank, but only a non-blank id is preloaded.
            vm.selectedProfileId.value = profileId
            if (!profileId.isBlank()) {
                vm.profilePreloader.preload(profileId)
            }
            // callback runs only when a profile was active and differs from the new id. With "A"
            // active, picking "B" calls it with "B"; picking "A" does nothing more.
            if (previousName != null && previousName != profileId) {
                (this.callback as (Any?) -> Any?).invoke(profileId)
            }
            Unit
        }
        2 -> {
            val url = p as String
            // A null result from U3.a_2.M shows the invalid-URL snackbar in the scope held in
            // state. Otherwise the returned string is opened with ACTION_VIEW.
            val target = U3.a_2.M(url)
            val mainActivity = this.activity as MainActivity
            if (target == null) {
                (this.state as CoroutineScope).launch(
                    block = ShowInvalidUrlMessage(this.callback as SnackbarHostState, mainActivity, null)
                )
            } else {
                // FLAG_ACTIVITY_NEW_TASK makes the viewer start in a new task.
                mainActivity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            Unit
        }
        3 -> {
            // finishOnce gets the flag held in state and the session held in callback. The
            // deferred in activity is then checked with S, and U is called with null only when S
            // returns false.
            ConnectionHelpers.finishOnce(this.state as AtomicBoolean, this.callback as app.session.RequestSession)
            val job: kotlinx.coroutines.Job = this.activity as kotlinx.coroutines.CompletableDeferred<*>
            if (!job.S()) {
                job.U(null)
            }
            Unit
        }
        4 -> {
            // In this branch state, activity and callback are all MutableState values, receiving
            // the title, message and code respectively.
            val payload = p as DialogPayload
            (this.state as MutableState<String?>).value = payload.title
            (this.activity as MutableState<String?>).value = payload.message
            (this.callback as MutableState<Int?>).value = payload.code
            Unit
        }
        else -> {
            // Here activity holds the entered text. Only non-blank text clears focus and runs the
            // callback; blank text does nothing.
            if (!(this.activity as String).isBlank()) {
                (this.state as androidx.compose.ui.focus.FocusManager).clearFocus(false)
                (this.callback as () -> Any?).invoke()
            }
            Unit
        }
    }
}
