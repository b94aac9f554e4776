// Stand-in for androidx.work.impl.WorkLauncher.
package launch

typealias Launcher = androidx.work.impl.WorkLauncher
