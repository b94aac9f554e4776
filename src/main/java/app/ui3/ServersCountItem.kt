/*
 * Composable header content that lays out a full row holding a column of two texts, followed by an
 * icon button wired to onClick. The title is servers_label, styled from typography entry f in
 * primaryColor. The subtitle is servers_header_counts, formatted with animationRes, icon and a
 * plural noun chosen by icon, in secondaryTextColor. The row node is opened first and the column
 * node inside it. The column is closed before the button is added, so the button sits beside the
 * column inside the row.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui3

import com.dorrevo.vpnclient.R
import L.*
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode
import app.ui3.CardColors

public class ServersCountItem(
    val onClick: Function0<Unit>,
    val info: CardColors,
    val animationRes: Int,
    val icon: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(item: Any?, composer: Any?, index: Any?): Any {
        val composer = composer as Composer
        val index = (index as Number).toInt()
        // Skips when nothing changed since the last composition.
        if ((index and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }

        val rowModifier = androidx.compose.foundation.layout.c_2.b(b0.n_2.a, 1.0f)
        val rowPolicy = w.T_2.a(w.l_2.e, b0.b_2.m, composer, 54)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val materializedRow = b0.a_2.d(composer, rowModifier)
        // The same factory and the setter keys below are reused for the nested column node.
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        P.d_2.S(composer, setMeasurePolicy, rowPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        P.d_2.S(composer, setLocals, rowLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            q.a_2.j(rowHash, composer, rowHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        P.d_2.S(composer, setModifier, materializedRow)

        val columnModifier = w.V_2.b()
        val columnPolicy = w.u_2.a(w.l_2.c, b0.b_2.p, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val materializedColumn = b0.a_2.d(composer, columnModifier)
        // This opens a second node while the row is still open, which nests the column inside the
        // row.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        P.d_2.S(composer, setMeasurePolicy, columnPolicy)
        P.d_2.S(composer, setLocals, columnLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            q.a_2.j(columnHash, composer, columnHash, setKeyHash)
        }
        P.d_2.S(composer, setModifier, materializedColumn)

        val title = CollectAsStateHelper.stringResource(R.string.servers_label, composer)
        val typography = L.K1_2.a
        val titleBase = (composer.consume(typography) as L.J1_2).f
        val titleFontSize = U3.a_2.E(26)
        val titleLineHeight = U3.a_2.E(30)
        // The title style copies typography entry f with the values 26, -0.5 and 30 passed in.
        val titleStyle = J0.J.a(titleBase, 0L, titleFontSize, null, null, U3.a_2.D(-0.5), titleLineHeight, null, null, 16646013)
        val titleWeight = O0.k_2.j
        val info = this.info
        L.E1_2.b(
            title, null, info.primaryColor, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            titleStyle, composer, 196608, 0, 65498
        )

        // The argument order matches servers_header_counts: animationRes first, icon second, and
        // the plural noun third.
        val args = arrayOfNulls<Any>(3)
        args[0] = animationRes
        val count = icon
        args[1] = count
        // The word form is picked from the three given forms by the count held in icon.
        args[2] = ContactUiHelpers.pluralForm(count, "сервер", "сервера", "серверов")
        val subtitle = CollectAsStateHelper.formatStringResource(
            R.string.servers_header_counts,
            args,
            composer
        )
        val subtitleStyle = J0.J.a(
            (composer.consume(typography) as L.J1_2).l,
            0L,
            U3.a_2.D(12.5),
            null,
            null,
            0L,
            U3.a_2.E(16),
            null,
            null,
            16646141
        )
        L.E1_2.b(
            subtitle, null, info.secondaryTextColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
            subtitleStyle, composer, 0, 3120, 55290
        )
        // Closes the column, so the icon button that follows becomes its sibling in the row.
        composer.endNode()

        ContactUiHelpers.iconButton(
            false,
            true,
            null,
            onClick,
            ContactTextStyles.contactSectionStyle,
            composer,
            24624,
            5,
        )
        // Closes the row opened at the start.
        composer.endNode()
        return Unit
    }
}
