// Stand-in for androidx.work.impl.DefaultRunnableScheduler.
package scheduler

typealias RunnableScheduler = androidx.work.impl.DefaultRunnableScheduler
