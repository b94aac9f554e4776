// Stand-in for kotlin.jvm.functions.Function0 under an invented name (an interface extending it, for Java implementers).
package app.functions

interface VoidCallback : () -> Any?
