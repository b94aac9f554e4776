/*
 * Composable content lambda selected by index. Index 0 lays out a row with two radio options,
 * checked when type equals "plan" or "amount". Each option's click handler is an IndexedCallback
 * built from 10 or 11 and onChange, and it is remembered per option. Any other index lays out a
 * column with the auto update mode title followed by L.B0_2.a, which receives type and onChange
 * directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui3

import com.dorrevo.vpnclient.R
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

class OrderDetailsLambda(
    val index: Int,
    val type: String,
    val onChange: Function1<Any?, Unit>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        when (index) {
            0 -> {
                val composer = composerArg as Composer
                // Skips when nothing changed since the last composition.
                if ((((changedArg as Number).toInt()) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.a_2.h(b0.n_2.a, 4)
                    val rowPolicy = w.T_2.a(w.l_2.a, b0.b_2.m, composer, 0)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materializedRow = b0.a_2.d(composer, rowModifier)
                    val factory = ComposeUiNode.Constructor
                    // This opens the row node that both radio options are emitted into; endNode at
                    // the end of the branch closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    P.d_2.S(composer, ComposeUiNode.SetMeasurePolicy, rowPolicy)
                    P.d_2.S(composer, ComposeUiNode.SetResolvedCompositionLocals, locals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is set only on first insert or when the remembered hash no
                    // longer matches.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        q.a_2.j(hash, composer, hash, setKeyHash)
                    }
                    P.d_2.S(composer, ComposeUiNode.SetModifier, materializedRow)

                    val planModifier = w.V_2.b()
                    val planText = CollectAsStateHelper.stringResource(R.string.subscriptionpd_org_profiles, composer)
                    val type = this.type
                    // This is an exact string comparison, so any type other than "plan" or
                    // "amount" leaves both options unchecked.
                    val checked = type == "plan"
                    composer.startReplaceGroup(5004770)
                    val onChange = this.onChange
                    // changed is called on every composition, before the remembered value is read,
                    // so the slot positions stay aligned between compositions.
                    val planChanged = composer.changed(onChange)
                    var planAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The callback is rebuilt only when onChange differs from the last composition
                    // or no value was stored yet (Composer.Empty); otherwise the stored instance
                    // is reused, so the option sees a stable lambda.
                    if (planChanged || planAction === empty) {
                        planAction = IndexedCallback(10, onChange)
                        composer.updateRememberedValue(planAction)
                    }
                    val onPlanClick = planAction as Function0<Unit>
                    composer.endReplaceGroup()
                    ContactUiHelpers.radioOption(0, composer, onPlanClick, planModifier, planText, checked)

                    val amountModifier = w.V_2.b()
                    val amountText = CollectAsStateHelper.stringResource(R.string.subscriptionpd_org_amount, composer)
                    val checkedAmount = type == "amount"
                    // The group key matches the plan option's key, but this group occupies its own
                    // slots, so the amount callback is remembered separately.
                    composer.startReplaceGroup(5004770)
                    val amountChanged = composer.changed(onChange)
                    var amountAction = composer.rememberedValue()
                    if (amountChanged || amountAction === empty) {
                        // The code 11 distinguishes this callback from the plan option's 10; both
                        // wrap the same onChange.
                        amountAction = IndexedCallback(11, onChange)
                        composer.updateRememberedValue(amountAction)
                    }
                    val onAmountClick = amountAction as Function0<Unit>
                    composer.endReplaceGroup()
                    ContactUiHelpers.radioOption(0, composer, onAmountClick, amountModifier, amountText, checkedAmount)
                    // Ends the row after both options have been emitted.
                    composer.endNode()
                }
                return Unit
            }

            else -> {
                val composer = composerArg as Composer
                // The skip test matches index 0: low bits of 2 together with a skipping composer
                // leave the group unchanged.
                if (((((changedArg as Number).toInt()) and 3) == 2) && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = w.l_2.g(12)
                    val modifier = b0.n_2.a
                    val columnPolicy = w.u_2.a(spacing, b0.b_2.p, composer, 6)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materializedColumn = b0.a_2.d(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    P.d_2.S(composer, ComposeUiNode.SetMeasurePolicy, columnPolicy)
                    P.d_2.S(composer, ComposeUiNode.SetResolvedCompositionLocals, locals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        q.a_2.j(hash, composer, hash, setKeyHash)
                    }
                    // The materialized modifier is applied last, after the measure policy, the
                    // locals and the key hash have been set.
                    P.d_2.S(composer, ComposeUiNode.SetModifier, materializedColumn)
                    L.E1_2.b(
                        CollectAsStateHelper.stringResource(R.string.subscriptionpd_org_auto_update_mode, composer),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070
                    )
                    val fieldModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                    val label = ContactTextStyles.contactListStyle
                    // Unlike index 0, this passes this.type and this.onChange straight through
                    // without remembering a wrapper.
                    L.B0_2.a(
                        this.type, this.onChange, fieldModifier, false, false, null, label, null, null, null, null,
                        null, null, false, null, null, null, false, 0, 2, null, null, null, composer, 1573248,
                        805306368, 0, 7864248
                    )
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
