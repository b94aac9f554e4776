// Stands in for the lambda group holding PreferenceDataStoreFactory's produce-path lambda (class id 2).
package L

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

/** Turns the file producer into the okio path OkioStorage wants, as PreferenceDataStoreFactory does. */
class N0_2(@Suppress("UNUSED_PARAMETER") kind: Int, private val produceFile: () -> Any?) : () -> Path {
    override fun invoke(): Path {
        val file = produceFile() as File
        check(file.extension == "preferences_pb") {
            "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
        }
        return file.absoluteFile.toOkioPath()
    }
}
