// Stand-in for coroutines.Delays: delay = kotlinx.coroutines.delay.
package coroutines

object Delays {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
