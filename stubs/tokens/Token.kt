// Stand-in for androidx.work.impl.StartStopToken.
package tokens

typealias Token = androidx.work.impl.StartStopToken
