// Stand-in for io.ktor.utils.io.ByteChannel under its short name, with the two members the
// callers use: j() = isClosedForWrite, d(cause) = cancel(cause).
@file:Suppress("ClassName")

package io.ktor.utils.io

typealias k_2 = ByteChannel

/** isClosedForWrite. */
fun ByteChannel.j(): Boolean = isClosedForWrite

/** cancel(cause). */
fun ByteChannel.d(cause: Throwable) {
    cancel(cause)
}
