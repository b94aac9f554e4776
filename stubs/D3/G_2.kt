// Stand-in for kotlin.Unit's instance under its minified name (D3.G_2.a).
@file:Suppress("ClassName")

package D3

object G_2 {
    /** Unit. */
    @JvmField val a: Unit = Unit
}
