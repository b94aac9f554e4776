// Stands in for the R8-merged class N_2; new N_2(17) is DataStore's NoOpCorruptionHandler.
package androidx.lifecycle

/** Marker for "no corruption handler": a corrupt file is not replaced, the read fails. */
class N_2(@Suppress("UNUSED_PARAMETER") kind: Int)
