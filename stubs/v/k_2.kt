// Stand-in for androidx.compose.foundation.interaction.MutableInteractionSource under its minified name.
@file:Suppress("ClassName")

package v

typealias k_2 = androidx.compose.foundation.interaction.MutableInteractionSource
