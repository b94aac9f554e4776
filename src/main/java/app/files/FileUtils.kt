package app.files

import app.common.CollectAsStateHelper
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader

abstract class FileUtils : CollectAsStateHelper() {
    companion object {
        @JvmStatic
        fun readLines(file: File): ArrayList<String> {
            val lines = ArrayList<String>()
            BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8)).use { reader ->
                reader.lineSequence().forEach { lines.add(it) }
            }
            return lines
        }

        @JvmStatic
        fun copyFile(src: File, dest: File) {
            // Fails before touching dest, so a missing source leaves the destination intact.
            if (!src.exists()) {
                throw CopyPreconditionException(src, null, "The source file doesn't exist.")
            }
            // An existing dest is removed first; a directory that is not empty makes delete fail
            // and aborts.
            if (dest.exists() && !dest.delete()) {
                throw CopyPreconditionException(src, dest, "Tried to overwrite the destination, but failed to delete it.")
            }
            if (!src.isDirectory) {
                // A dest without a parent yields null here, so no directories are created.
                val destParent = dest.parentFile
                destParent?.mkdirs()
                FileInputStream(src).use { input ->
                    FileOutputStream(dest).use { output ->
                        input.copyTo(output, 8192)
                    }
                }
            } else if (!dest.mkdirs()) {
                throw FileCopyException(src, dest, "Failed to create target directory.")
            }
        }
    }
}
