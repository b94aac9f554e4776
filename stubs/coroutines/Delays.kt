// Stand-in for kotlinx.coroutines.delay, as coroutines.Delays.delay.
package coroutines

object Delays {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
