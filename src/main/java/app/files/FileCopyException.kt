/*
 * Reports a file copy error as an IOException whose message is built from the source, an optional
 * destination and an optional detail.
 */
package app.files

import java.io.File
import java.io.IOException

open class FileCopyException : IOException {
    /**
     * For example, src a.txt, dest b.txt and msg "denied" give "a.txt -> b.txt: denied", and any
     * null part is left out.
     */
    constructor(src: File, dest: File?, msg: String?) : super(
        buildString {
            append(src.toString())
            if (dest != null) {
                append(" -> $dest")
            }
            if (msg != null) {
                append(": $msg")
            }
        }
    )

    /**
     * Keeps the bounds error as the cause under a fixed message.
     */
    constructor(e: IndexOutOfBoundsException) : super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.",
        e
    )
}
