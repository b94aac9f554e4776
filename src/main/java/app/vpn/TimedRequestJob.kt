package app.vpn

import app.session.RequestSession
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal class TimedRequestJob( private val session: RequestSession, private val params: () -> Any? ) {

    suspend fun run(): Long? {
        // The permit taken here must be given back exactly once, either by releaseOnce on a failed
        // launch or by the completion handler.
        session.mutex.acquire()
        val flag = AtomicBoolean(false)
        val result = CompletableDeferred<Long?>()
        // If launching fails, the permit is released here
        val handle = try {
            session.scope.launch {
                SessionCleanupJob( result, params, flag, session, null ).invoke( this, null )
            }
        } catch (t: Throwable) {
            releaseOnce( flag, session )
            throw t
        }
        // Registered after launch; if the job already finished, the handler still runs
        // immediately, so the result is always completed.
        handle.invokeOnCompletion { releaseOnce( flag, session ); if ( !result.isCompleted ) result.complete( null ) }
        return result.await()
    }

    companion object {

        @JvmStatic
        fun releaseOnce( flag: AtomicBoolean, session: RequestSession ) {
            // The flag makes release idempotent, so the launch-failure path and the completion
            // handler cannot both release the permit.
            if ( flag.compareAndSet( false, true ) ) {
                session.mutex.release()
            }
        }
    }
}
