// Stand-ins for d4.m0_2 / d4.r_2: kotlinx.coroutines Job and CompletableDeferred.
package d4

typealias m0_2 = kotlinx.coroutines.Job
typealias r_2 = kotlinx.coroutines.CompletableDeferred<*>
