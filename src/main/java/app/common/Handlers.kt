package app.common

import androidx.activity.result.ActivityResultLauncher
import app.ui.MimeTypes

/** Opens the file picker for the import types. */
@Suppress("UNCHECKED_CAST")
class LauncherHandler(val kind: Int, val launcher: ActivityResultLauncher<*>) : () -> Any? {
    /**
     * The cast is unchecked: the launcher must take an Array<String> of MIME types.
     */
    override fun invoke(): Any? {
        (launcher as ActivityResultLauncher<Array<String>>).launch(MimeTypes.MIME_TYPES)
        return Unit
    }
}
