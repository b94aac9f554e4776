/*
 * Composable content lambda whose index selects one of four bodies drawn with the given data and
 * selected flag. Index 0 lays out a box holding a badge surface, but only when selected. Index 1
 * shows either an element tinted with secondaryColor or an icon, depending on selection. Index 2
 * lays out a row with an arrow icon and a show less or show more label. Any other index renders
 * data as text. For indices 0 to 2, data must be a CardColors; for the rest, it must be a String.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui3

import L.*
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode
import com.dorrevo.vpnclient.R

class OrderContentLambda(
    val index: Int,
    val data: Any,
    val selected: Boolean,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val unit = Unit
        val baseModifier = b0.n_2.a
        when (index) {
            0 -> {
                val composer = composerArg as Composer
                // Skips when nothing changed since the last composition.
                if ((3 and (changedArg as Number).toInt()) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (selected) {
                    val boxPolicy = w.p_2.e(b0.b_2.h, false)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val boxModifier = b0.a_2.d(composer, baseModifier)
                    val factory = ComposeUiNode.Constructor
                    // A node is created only while inserting. On recomposition the existing node
                    // is reused and only the setter calls below update it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    P.d_2.S(composer, ComposeUiNode.SetMeasurePolicy, boxPolicy)
                    P.d_2.S(composer, ComposeUiNode.SetResolvedCompositionLocals, locals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written only on first insert or when the
                    // remembered hash differs, which avoids a redundant update on each
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        q.a_2.j(hash, composer, hash, setKeyHash)
                    }
                    P.d_2.S(composer, ComposeUiNode.SetModifier, boxModifier)
                    val shape = B.e_2.a
                    // The cast throws ClassCastException if a String was passed with index 0.
                    val colors = data as CardColors
                    val surfaceModifier = androidx.compose.foundation.layout.c_2.j(baseModifier, 11)
                    val content = ContactTextStyles.contactNavStyle
                    L.x1_2.a(surfaceModifier, shape, colors.badgeColor, 0L, 0.0f, 0.0f, null, content, composer, 12582918, 120)
                    // Closes the node opened by startReusableNode; nothing is emitted at all when
                    // selected is false.
                    composer.endNode()
                }
                return unit
            }

            1 -> {
                val composer = composerArg as Composer
                // This uses the same skip test as index 0: low bits equal to 2 mean the arguments
                // are unchanged.
                if (((((changedArg as Number).toInt()) and 3) == 2) && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (selected) {
                    // Each branch uses its own replace-group key, so toggling selected swaps the
                    // group rather than reusing the other branch's slots.
                    composer.startReplaceGroup(-1018842912)
                    L.O0_2.a(
                        androidx.compose.foundation.layout.c_2.j(baseModifier, 18),
                        (data as CardColors).secondaryColor,
                        2,
                        0L,
                        0,
                        composer,
                        390,
                        24
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1018561649)
                    L.h0_2.a(a.a_2.F(), null, null, 0L, composer, 48, 12)
                    composer.endReplaceGroup()
                }
                return unit
            }

            2 -> {
                val composer = composerArg as Composer
                if ((3 and (changedArg as Number).toInt()) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.a_2.i(baseModifier, 11, 7)
                    val rowPolicy = w.T_2.a(w.l_2.g(6), b0.b_2.n, composer, 54)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materializedRow = b0.a_2.d(composer, rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    P.d_2.S(composer, ComposeUiNode.SetMeasurePolicy, rowPolicy)
                    P.d_2.S(composer, ComposeUiNode.SetResolvedCompositionLocals, locals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        q.a_2.j(hash, composer, hash, setKeyHash)
                    }
                    P.d_2.S(composer, ComposeUiNode.SetModifier, materializedRow)
                    var arrowIcon: o0.f?
                    if (selected) {
                        // The arrow-up vector is built once and cached.
                        arrowIcon = s0.c_2.c_3
                        // The cache lives in the shared field s0.c_2.c_3. Only a null value there
                        // triggers the build, and later compositions reuse the stored vector.
                        if (arrowIcon == null) {
                            val builder = o0.e_2("Outlined.KeyboardArrowUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = o0.G_2.a
                            val fill = i0.S_2(i0.t_2.b)
                            val path = ArrayList<androidx.compose.ui.graphics.vector.PathNode>(32)
                            path.add(o0.n_2(7.41f, 15.41f))
                            path.add(o0.m_2(12.0f, 10.83f))
                            path.add(o0.u_2(4.59f, 4.58f))
                            path.add(o0.m_2(18.0f, 14.0f))
                            path.add(o0.u_2(-6.0f, -6.0f))
                            path.add(o0.u_2(-6.0f, 6.0f))
                            path.add(o0.u_2(1.41f, 1.41f))
                            path.add(o0.j_2.c)
                            // The path is attached with its fill before builder.b() produces the
                            // vector, which is then written to the cache.
                            o0.e_2.a(builder, path, fill)
                            arrowIcon = builder.b()
                            s0.c_2.c_3 = arrowIcon
                        }
                    } else {
                        // The unselected icon comes from e2.f.D() and is not cached here.
                        arrowIcon = e2.f.D()
                    }
                    val iconModifier = androidx.compose.foundation.layout.c_2.j(baseModifier, 14)
                    val key = data as CardColors
                    // The icon and the label both use actionColor, so they share one tint.
                    L.h0_2.a(arrowIcon, null, iconModifier, key.actionColor, composer, 432, 0)
                    // The label follows the same flag as the icon: show_less when selected and
                    // show_more otherwise.
                    val label = CollectAsStateHelper.stringResource(if (selected) R.string.show_less else R.string.show_more, composer)
                    // The style copies typography entry n, read from the composition, with the
                    // values 12.5 and 15 passed in.
                    val labelStyle = J0.J.a(
                        (composer.consume(L.K1_2.a) as L.J1_2).n,
                        0L,
                        U3.a_2.D(12.5),
                        null,
                        null,
                        0L,
                        U3.a_2.E(15),
                        null,
                        null,
                        16646141
                    )
                    val labelWeight = O0.k_2.h
                    L.E1_2.b(
                        label, null, key.actionColor, 0L, null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, labelStyle, composer, 196608, 0, 65498
                    )
                    composer.endNode()
                }
                return unit
            }

            else -> {
                val composer = composerArg as Composer
                if (((((changedArg as Number).toInt()) and 3) == 2) && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val textModifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.c_2.b(baseModifier, 1.0f),
                        6,
                        9
                    )
                    val textStyle = (composer.consume(L.K1_2.a) as L.J1_2).m
                    val textWeight = O0.k_2.i
                    composer.startReplaceGroup(-1899125827)
                    // The replace group brackets this choice because consume runs only when
                    // selected is false. A selected item uses i0.t_2.c, and otherwise entry s of
                    // the consumed value is used.
                    val color = if (selected) i0.t_2.c else (composer.consume(L.M_2.a) as L.K_2).s
                    composer.endReplaceGroup()
                    val textAlign = U0.i(3)
                    // The cast to String throws if this branch, which includes negative indices,
                    // receives a CardColors.
                    L.E1_2.b(
                        data as String, textModifier, color, 0L, null, textWeight, null, 0L, null, textAlign, 0L, 2,
                        false, 1, 0, null, textStyle, composer, 196608, 3120, 54744
                    )
                }
                return unit
            }
        }
    }
}
