/*
 * Casts its argument to String and returns it trimmed, and TRIMMER holds one shared instance.
 */
package app.config3

internal class TrimmedStringMapper : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return (v as String).trim()
    }

    companion object {
        @kotlin.jvm.JvmField
        val TRIMMER = TrimmedStringMapper()
    }
}
