package app.files

import app.collections.TaggedValue
import java.io.BufferedReader
import java.util.NoSuchElementException

class LineIterator(private val reader: TaggedValue) : Iterator<String> {
    private var finished = false
    private var nextLine: String? = null

    override fun hasNext(): Boolean {
        // Reads at most one line ahead, so repeated hasNext calls never skip a line.
        if (nextLine == null && !finished) {
            nextLine = (reader.value as BufferedReader).readLine()
            if (nextLine == null) {
                // Once the reader returns null it is never read again.
                finished = true
            }
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        } else {
            val res = nextLine
            nextLine = null
            return res!!
        }
    }
}
