package d4

/** kotlinx.coroutines.Job under its minified name (AppVpnService.sessionHolder). */
typealias t0_2 = kotlinx.coroutines.Job
