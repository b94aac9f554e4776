package app.common

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import app.ui.MimeTypes
import app.ui3.ResultMessageTask
import com.dorrevo.vpnclient.MainActivity
import kotlinx.coroutines.launch

/**
 * Imports text from the panel (a pasted link or a subscription address) with a result message.
 * This is kind 6 of app.config.LambdaDispatcher, whose other kinds (library code) keep that file
 * from compiling; point this name at it when it does.
 */
class ActivityHandler(val kind: Int, val activity: MainActivity) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val raw = arg as String
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch { ResultMessageTask(viewModel, raw).invoke(this) }
        return Unit
    }
}

/** Opens the file picker for the import types. */
@Suppress("UNCHECKED_CAST")
class LauncherHandler(val kind: Int, val launcher: ActivityResultLauncher<*>) : () -> Any? {
    override fun invoke(): Any? {
        (launcher as ActivityResultLauncher<Array<String>>).launch(MimeTypes.MIME_TYPES)
        return Unit
    }
}
