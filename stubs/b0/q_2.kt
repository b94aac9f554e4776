// Stand-in for androidx.compose.ui.Modifier under its short name, with then(other) as its short-named member i.
@file:Suppress("ClassName")

package b0

import androidx.compose.ui.Modifier

typealias q_2 = Modifier

/** Modifier.then(other). */
fun Modifier.i(other: Modifier): Modifier = then(other)
