/*
 * Renders one of thirty fixed pieces of UI content through a single two-argument function object,
 * chosen by the index each instance holds. invoke casts o1 to P.p_2 and o2 to Number. Each branch
 * then tests the low two bits of o2 together with composer.B(), and calls composer.P() in place of
 * any output when both hold. The other branches emit resource strings, icons, or row, column and
 * box groups, each opened with composer.Y() and closed by a matching composer.p(true). Four
 * outlined vector icons are built on first use and kept in static fields of other classes. The
 * companion object holds one shared instance per index from 0 to 29.
 */
package app.ui3

import L.*
import P.*
import com.dorrevo.vpnclient.R

/** Composable content lambdas; [index] selects which one [invoke] renders. */
class ScreenContent(@JvmField val index: Int) : (Any?, Any?) -> Any? {

    /**
     * Renders index 17: a padded row holding a badge, then a two-line text column, then a trailing
     * icon. The row opens first and the column second. So the first composer.p(true) closes the
     * column and the last one closes the row. The trailing L.h0_2.a call sits between those two
     * closings, so it is a child of the row, not of the column.
     */
    private fun composeAccountInfo(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        // o2 is masked with 3. Values such as 2, 6 or 10 give 2 and leave the choice to
        // composer.B(). Values such as 0, 1, 3 or 7 go straight to the else branch, and because of
        // && composer.B() is not called for them. A null or wrongly typed o1 or o2 makes the cast
        // throw before anything is emitted. Every method and branch in this class begins with this
        // same test.
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            val modifierCompanion = b0.n_2.a
            // spacing is used twice: as the second value of the padding below and as the argument
            // to w.l_2.g for rowPolicy. With 11f, changing it alters both the row's padding and
            // the value its policy is built from.
            val spacing = 11f
            val paddedModifier = androidx.compose.foundation.layout.a_2.i(modifierCompanion, 12f, spacing)
            // The trailing 54 passed with the row policy differs from the 0 used for the column
            // policy further down.
            val rowPolicy = w.T_2.a(w.l_2.g(spacing), b0.b_2.n, composer, 54)
            // rowKeyHash is read from composer.P_3 before the group opens. It is compared with
            // composer.K() only after the policy and locals setters have run.
            val rowKeyHash = composer.P_3
            val rowLocals = composer.m()
            val rowModifier = b0.a_2.d(composer, paddedModifier)
            val constructor = A0.j_2.b
            // Opens the row group. The policy, locals and modifier must be computed before this
            // call, and the setters below must follow it. The call is balanced by the last
            // composer.p(true) in this method.
            composer.Y()
            // Exactly one of composer.l(constructor) or composer.h0() runs, depending on
            // composer.O. constructor is the A0.j_2.b value read above and is reused for the
            // column.
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = A0.j_2.e
            // The setter values from A0.j_2 are kept in locals (setMeasurePolicy, setLocals,
            // setKeyHash, setModifier) so the nested column can pass the same ones in the same
            // order.
            P.d_2.S(composer, setMeasurePolicy, rowPolicy)
            val setLocals = A0.j_2.d
            P.d_2.S(composer, setLocals, rowLocals)
            val setKeyHash = A0.j_2.f
            // q.a_2.j runs when composer.O is true or when composer.K() differs from rowKeyHash.
            // When composer.O is false and the two hashes are equal, the call is skipped.
            if (composer.O || composer.K() != rowKeyHash) {
                q.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = A0.j_2.c
            // The modifier setter runs last, after the key-hash step, and the column below repeats
            // this order.
            P.d_2.S(composer, setModifier, rowModifier)
            // The badge is sized with 34f on the bare modifier companion, and its shape is built
            // from 10f. white is shared by the badge background, badge content, title, note and
            // trailing icon.
            val badgeModifier = androidx.compose.foundation.layout.c_2.j(modifierCompanion, 34f)
            val badgeShape = B.e_2.a(10f)
            val white = i0.t_2.c
            // The badge background is white with its alpha scaled to 0.16, over a shape with
            // corner value 10. Its content is LAYERS_ICON.
            L.x1_2.a(badgeModifier, badgeShape, i0.t_2.b(0.16f, white), white, 0.0f, 0.0f, null, LAYERS_ICON,
                    composer, 12586374, 112)
            // The column's modifier comes from w.V_2.b() with no arguments. It is not chained from
            // modifierCompanion as the row's padded modifier is.
            val columnModifier = w.V_2.b()
            val columnPolicy = w.u_2.a(w.l_2.c, b0.b_2.p, composer, 0)
            // columnKeyHash is read after the row group was opened, so it can differ from
            // rowKeyHash. The key-hash check for the column compares against this value, not the
            // row's.
            val columnKeyHash = composer.P_3
            val columnLocals = composer.m()
            val columnMaterialized = b0.a_2.d(composer, columnModifier)
            // Opens the nested column. Everything up to the first composer.p(true) below is
            // emitted inside it.
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            P.d_2.S(composer, setMeasurePolicy, columnPolicy)
            P.d_2.S(composer, setLocals, columnLocals)
            if (composer.O || composer.K() != columnKeyHash) {
                q.a_2.j(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            P.d_2.S(composer, setModifier, columnMaterialized)
            // The title text is looked up through the composer by resource id, so a missing string
            // resource fails here at composition time.
            val title = E4.d_2.K(R.string.plan_badge_title, composer)
            // The typography value is read through composer.k and cast to L.J1_2. The title copies
            // its m member and the note copies its o member, each with its own size and other
            // values changed.
            val typographyLocal = L.K1_2.a
            // titleStyle is J0.J.a applied to the m style with U3.a_2.D(13.5) as the third
            // argument. composeSection builds its label style with these same arguments.
            val titleStyle = J0.J.a((composer.k(typographyLocal) as L.J1_2).m, 0L, U3.a_2.D(13.5), null, null, 0L, 0L, null, null,
                    16777213)
            // The title is drawn in plain white with weight O0.k_2.i. Its alpha is not scaled,
            // unlike the note and the icon.
            L.E1_2.b(title, null, white, 0L, null, O0.k_2.i, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                    196992, 0, 65498)
            val note = E4.d_2.K(R.string.plan_badge_note, composer)
            // noteStyle passes two sizes, U3.a_2.E(11) and U3.a_2.E(14), where titleStyle passes
            // only one.
            val noteStyle = J0.J.a((composer.k(typographyLocal) as L.J1_2).o, 0L, U3.a_2.E(11), null, null, 0L, U3.a_2.E(14), null,
                    null, 16646141)
            // The note colour is white with alpha scaled to 0.72, between the badge's 0.16 and the
            // trailing icon's 0.7.
            val noteColor = i0.t_2.b(0.72f, white)
            L.E1_2.b(note, null, noteColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, noteStyle, composer, 384,
                    3120, 55290)
            // Closes the column. The trailing icon after this call is a child of the row.
            composer.p(true)
            // The trailing icon comes from U3.a_2.A(), sized 18f, tinted white at 0.7 alpha, with
            // no content description. Case 10 draws the same icon at its end.
            L.h0_2.a(U3.a_2.A(), null, androidx.compose.foundation.layout.c_2.j(modifierCompanion, 18f), i0.t_2.b(0.7f, white),
                    composer, 3504, 0)
            // Closes the row opened at the top of this method. It must stay the last call of the
            // else branch.
            composer.p(true)
        }
        // Every method and branch returns Unit, whatever was emitted or skipped.
        return Unit
    }

    /**
     * Renders index 19 as a single text from R.string.close_label with all other arguments at
     * their defaults. This is the same call that case 5 of invoke makes inline.
     */
    private fun composeCaption(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            L.E1_2.b(E4.d_2.K(R.string.close_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 131070)
        }
        return Unit
    }

    /**
     * Renders index 20 as a single default-styled text from R.string.tap_to_connect_hint.
     */
    private fun composeHint(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            L.E1_2.b(E4.d_2.K(R.string.tap_to_connect_hint, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 131070)
        }
        return Unit
    }

    /**
     * Renders index 21: a padded row holding a small dot and a status label. It opens one group
     * and closes it once at the end.
     */
    private fun composeLabelRow(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            val modifierCompanion = b0.n_2.a
            // spacing is 5f, used both as the second padding value (after 9f) and as the argument
            // to w.l_2.g for the row policy.
            val spacing = 5f
            val paddedModifier = androidx.compose.foundation.layout.a_2.i(modifierCompanion, 9f, spacing)
            val rowPolicy = w.T_2.a(w.l_2.g(spacing), b0.b_2.n, composer, 54)
            val rowKeyHash = composer.P_3
            val rowLocals = composer.m()
            val rowModifier = b0.a_2.d(composer, paddedModifier)
            val constructor = A0.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            P.d_2.S(composer, A0.j_2.e, rowPolicy)
            P.d_2.S(composer, A0.j_2.d, rowLocals)
            val setKeyHash = A0.j_2.f
            if (composer.O || composer.K() != rowKeyHash) {
                q.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            P.d_2.S(composer, A0.j_2.c, rowModifier)
            // Small coloured dot in front of the label
            w.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(modifierCompanion, 6f),
                    i0.K_2.d(4286447536L), B.e_2.a), composer, 0)
            // The label text comes from R.string.status_online. It uses the typography o member
            // with sizes E(11) and E(13), and weight O0.k_2.i.
            val label = E4.d_2.K(R.string.status_online, composer)
            val labelStyle = J0.J.a((composer.k(L.K1_2.a) as L.J1_2).o, 0L, U3.a_2.E(11), null, null, 0L, U3.a_2.E(13), null, null,
                    16646141)
            L.E1_2.b(label, null, 0L, 0L, null, O0.k_2.i, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer,
                    196608, 0, 65502)
            // Closes the row. The dot and the label are its only children.
            composer.p(true)
        }
        return Unit
    }

    /**
     * Renders index 22: the cached layers icon at 18f inside a centred box. composeAccountInfo
     * passes LAYERS_ICON as the content of its badge, so this method also runs inside that badge.
     */
    private fun composeLayersIcon(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            // center is b0.b_2.h, the same value passed to w.p_2.e for the boxes in cases 10, 12
            // and 16.
            val center = b0.b_2.h
            val modifierCompanion = b0.n_2.a
            val boxPolicy = w.p_2.e(center, false)
            val boxKeyHash = composer.P_3
            val boxLocals = composer.m()
            val boxModifier = b0.a_2.d(composer, modifierCompanion)
            val constructor = A0.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            P.d_2.S(composer, A0.j_2.e, boxPolicy)
            P.d_2.S(composer, A0.j_2.d, boxLocals)
            val setKeyHash = A0.j_2.f
            if (composer.O || composer.K() != boxKeyHash) {
                q.a_2.j(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            P.d_2.S(composer, A0.j_2.c, boxModifier)
            // Vector icon is built once and cached
            var layersIcon = E4.d_2.c_3
            // The icon is built only while E4.d_2.c_3 is null, and the result is written back to
            // that field. Later calls, from this method or from any other code reading that field,
            // reuse the same object instead of rebuilding it.
            if (layersIcon == null) {
                // The builder gets the name "Outlined.Layers" and 24.0f for each of its four size
                // values. The path below is made of three segments, each ended by a path.d() call.
                val builder = o0.e_2("Outlined.Layers", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = o0.G_2.a
                // fill wraps i0.t_2.b in i0.S_2, and it is the only paint handed to the builder
                // with the path.
                val fill = i0.S_2(i0.t_2.b)
                val path = P.N0_2(2)
                path.k(11.99f, 18.54f)
                path.j(-7.37f, -5.73f)
                path.i(3.0f, 14.07f)
                path.j(9.0f, 7.0f)
                path.j(9.0f, -7.0f)
                path.j(-1.63f, -1.27f)
                path.d()
                path.k(12.0f, 16.0f)
                path.j(7.36f, -5.73f)
                path.i(21.0f, 9.0f)
                path.j(-9.0f, -7.0f)
                path.j(-9.0f, 7.0f)
                path.j(1.63f, 1.27f)
                path.i(12.0f, 16.0f)
                path.d()
                path.k(12.0f, 4.53f)
                path.i(17.74f, 9.0f)
                path.i(12.0f, 13.47f)
                path.i(6.26f, 9.0f)
                path.i(12.0f, 4.53f)
                path.d()
                // The points go to the builder through o0.e_2.a before builder.b() is called. The
                // value that b() returns is the one cached.
                o0.e_2.a(builder, path.d, fill)
                layersIcon = builder.b()
                E4.d_2.c_3 = layersIcon
            }
            // The icon is drawn with no content description and an 18f size modifier. The box is
            // the only group this method opens.
            L.h0_2.a(layersIcon, null, androidx.compose.foundation.layout.c_2.j(modifierCompanion, 18f), 0L, composer, 432, 8)
            // Closes the centred box opened above.
            composer.p(true)
        }
        return Unit
    }

    /**
     * Renders index 23. After the shared skip test it emits nothing, exactly like
     * composeEmptyContent and case 14 of invoke.
     */
    private fun composePlaceholder(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        }
        return Unit
    }

    /**
     * Renders index 24 as a single default-styled text from R.string.details_label.
     */
    private fun composeTitle(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            L.E1_2.b(E4.d_2.K(R.string.details_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 131070)
        }
        return Unit
    }

    /**
     * Renders index 25 as a single default-styled text from R.string.copy_link.
     */
    private fun composeMessage(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            L.E1_2.b(E4.d_2.K(R.string.copy_link, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 131070)
        }
        return Unit
    }

    /**
     * Renders index 26: a row with a 16f icon, a w.e_2.b call given c_2.n(6f), and a section
     * label, closed once at the end.
     */
    private fun composeSection(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            val modifierCompanion = b0.n_2.a
            // Only one padding value, 11f, is given here, with 0.0f and 1 as the other arguments.
            // Case 1 uses this same form with 12f.
            val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifierCompanion, 0.0f, 11f, 1)
            // Unlike the other rows, this row's policy uses w.l_2.d directly instead of a w.l_2.g
            // gap.
            val rowPolicy = w.T_2.a(w.l_2.d, b0.b_2.n, composer, 54)
            val rowKeyHash = composer.P_3
            val rowLocals = composer.m()
            val rowModifier = b0.a_2.d(composer, paddedModifier)
            val constructor = A0.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            P.d_2.S(composer, A0.j_2.e, rowPolicy)
            P.d_2.S(composer, A0.j_2.d, rowLocals)
            val setKeyHash = A0.j_2.f
            if (composer.O || composer.K() != rowKeyHash) {
                q.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            P.d_2.S(composer, A0.j_2.c, rowModifier)
            // The icon comes from s0.c_2.v(), the same source used by case 1 and case 15.
            L.h0_2.a(s0.c_2.v(), null, androidx.compose.foundation.layout.c_2.j(modifierCompanion, 16f), 0L, composer, 432, 8)
            w.e_2.b(composer, androidx.compose.foundation.layout.c_2.n(6f))
            // The label text comes from R.string.account_section, with the same style arguments as
            // the title of composeAccountInfo.
            val label = E4.d_2.K(R.string.account_section, composer)
            val labelStyle = J0.J.a((composer.k(L.K1_2.a) as L.J1_2).m, 0L, U3.a_2.D(13.5), null, null, 0L, 0L, null, null,
                    16777213)
            val weight = O0.k_2.i
            L.E1_2.b(label, null, 0L, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer,
                    196608, 0, 65502)
            // Closes the row. The icon, the w.e_2.b call and the label are its children, in that
            // order.
            composer.p(true)
        }
        return Unit
    }

    /**
     * Renders index 27: the cached public icon drawn directly, with no group opened, so this
     * method has no composer.p(true).
     */
    private fun composePublicIcon(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            // Vector icon is built once and cached
            var publicIcon = androidx.datastore.preferences.protobuf.k0_2.d
            // The cache is the static field androidx.datastore.preferences.protobuf.k0_2.d. It is
            // filled on the first call that finds it null and reused after that.
            if (publicIcon == null) {
                // The builder gets the name "Outlined.Public". The path is made of three segments,
                // each ended by path.d().
                val builder = o0.e_2("Outlined.Public", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = o0.G_2.a
                val fill = i0.S_2(i0.t_2.b)
                val path = P.N0_2(2)
                path.k(12.0f, 2.0f)
                path.e(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                path.m(4.48f, 10.0f, 10.0f, 10.0f)
                path.m(10.0f, -4.48f, 10.0f, -10.0f)
                path.l(17.52f, 2.0f, 12.0f, 2.0f)
                path.d()
                path.k(4.0f, 12.0f)
                path.f(0.0f, -0.61f, 0.08f, -1.21f, 0.21f, -1.78f)
                path.i(8.99f, 15.0f)
                path.p(1.0f)
                path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.p(1.93f)
                path.e(7.06f, 19.43f, 4.0f, 16.07f, 4.0f, 12.0f)
                path.d()
                path.k(17.89f, 17.4f)
                path.f(-0.26f, -0.81f, -1.0f, -1.4f, -1.9f, -1.4f)
                path.h(-1.0f)
                path.p(-3.0f)
                path.f(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.h(-6.0f)
                path.p(-2.0f)
                path.h(2.0f)
                path.f(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.i(10.99f, 7.0f)
                path.h(2.0f)
                path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.p(-0.41f)
                path.e(17.92f, 5.77f, 20.0f, 8.65f, 20.0f, 12.0f)
                path.f(0.0f, 2.08f, -0.81f, 3.98f, -2.11f, 5.4f)
                path.d()
                o0.e_2.a(builder, path.d, fill)
                publicIcon = builder.b()
                androidx.datastore.preferences.protobuf.k0_2.d = publicIcon
            }
            // The icon is drawn with both the content description and the modifier passed as null.
            L.h0_2.a(publicIcon, null, null, 0L, composer, 48, 12)
        }
        return Unit
    }

    /**
     * Renders index 28. It emits nothing beyond the shared skip test, so its output matches
     * composePlaceholder and case 14.
     */
    private fun composeEmptyContent(o1: Any?, o2: Any?): Any? {
        val composer = o1 as P.p_2
        if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        }
        return Unit
    }

    /**
     * Chooses the branch from index. modifierCompanion is read for every index, including branches
     * that never use it. Indices 17 and 19 to 28 call the private methods above, while 0 to 16 and
     * 18 are inline. Index 29 and any value outside 0 to 28 fall through to else.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val modifierCompanion = b0.n_2.a
        return when (index) {
            // Case 0 draws the E4.d_2.m() icon. It is the only icon in this class given a content
            // description, taken from R.string.cd_actions.
            0 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.h0_2.a(E4.d_2.m(), E4.d_2.K(R.string.cd_actions, composer), null, 0L, composer, 0, 12)
                }
                Unit
            }
            // Case 1 renders a row with an icon and a banner text, both tinted white.
            1 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // The padding gives only 12f, with 0.0f and 1 as the other arguments, the same
                    // form composeSection uses with 11f.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifierCompanion, 0.0f, 12f, 1)
                    val arrangement = w.l_2.a
                    // The row policy is built from w.i(8f, w.k_2(2, 1)) rather than the w.l_2.g
                    // gap used by the other rows.
                    val rowPolicy = w.T_2.a(w.i(8f, w.k_2(2, 1)), b0.b_2.n, composer, 54)
                    val rowKeyHash = composer.P_3
                    val rowLocals = composer.m()
                    val rowModifier = b0.a_2.d(composer, paddedModifier)
                    val constructor = A0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    P.d_2.S(composer, A0.j_2.e, rowPolicy)
                    P.d_2.S(composer, A0.j_2.d, rowLocals)
                    val setKeyHash = A0.j_2.f
                    if (composer.O || composer.K() != rowKeyHash) {
                        q.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    P.d_2.S(composer, A0.j_2.c, rowModifier)
                    val icon = s0.c_2.v()
                    val white = i0.t_2.c
                    // The s0.c_2.v() icon is sized 16f and tinted white.
                    L.h0_2.a(icon, null, androidx.compose.foundation.layout.c_2.j(modifierCompanion, 16f), white, composer, 3504, 0)
                    // The banner text comes from R.string.subscription_active_banner, uses the
                    // typography i member unchanged and is drawn in white with weight O0.k_2.i.
                    val title = E4.d_2.K(R.string.subscription_active_banner, composer)
                    val titleStyle = (composer.k(L.K1_2.a) as L.J1_2).i
                    L.E1_2.b(title, null, white, 0L, null, O0.k_2.i, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                            composer, 196992, 0, 65498)
                    // Closes the row. It is the only group case 1 opens.
                    composer.p(true)
                }
                Unit
            }
            // Case 2 draws the E4.d_2.m() icon with an 11f modifier and no description. Case 7
            // makes exactly the same call.
            2 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.h0_2.a(E4.d_2.m(), null, androidx.compose.foundation.layout.a_2.h(modifierCompanion, 11f), 0L, composer, 432, 8)
                }
                Unit
            }
            // Case 3 renders the R.string.active_tag text with 6f and 2f padding, the typography o
            // style and weight O0.k_2.i.
            3 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val label = E4.d_2.K(R.string.active_tag, composer)
                    val labelStyle = (composer.k(L.K1_2.a) as L.J1_2).o
                    val weight = O0.k_2.i
                    // The colour is the s member of the L.M_2.a value read through the composer.
                    // Case 10 uses this same member for its subtitle and trailing icon.
                    val color = (composer.k(L.M_2.a) as L.K_2).s
                    L.E1_2.b(label, androidx.compose.foundation.layout.a_2.i(modifierCompanion, 6f, 2f), color, 0L, null, weight,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196656, 0, 65496)
                }
                Unit
            }
            // Case 4 renders R.string.url_check_failed in the w member of the L.M_2.a colour
            // value, with the other arguments at their defaults.
            4 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.E1_2.b(E4.d_2.K(R.string.url_check_failed, composer), null, (composer.k(L.M_2.a) as L.K_2).w, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                }
                Unit
            }
            // Case 5 renders the same default-styled close_label text as composeCaption.
            5 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.E1_2.b(E4.d_2.K(R.string.close_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 0, 0, 131070)
                }
                Unit
            }
            // Case 6 renders a single default-styled text from R.string.selected_marker.
            6 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.E1_2.b(E4.d_2.K(R.string.selected_marker, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 0, 0, 131070)
                }
                Unit
            }
            // Case 7 is identical to case 2: the same icon, 11f modifier and arguments.
            7 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.h0_2.a(E4.d_2.m(), null, androidx.compose.foundation.layout.a_2.h(modifierCompanion, 11f), 0L, composer, 432, 8)
                }
                Unit
            }
            // Case 8 renders a single default-styled text from R.string.plans_label.
            8 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.E1_2.b(E4.d_2.K(R.string.plans_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 0, 0, 131070)
                }
                Unit
            }
            // Case 9 draws the cached settings icon directly, with no group opened.
            9 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Vector icon is built once and cached
                    var settingsIcon = E4.l_2.d
                    // The cache is E4.l_2.d. It is built only while that field is null and stored
                    // back there afterwards.
                    if (settingsIcon == null) {
                        // The builder gets the name "Outlined.Settings". The path is made of four
                        // segments, each ended by path.d().
                        val builder = o0.e_2("Outlined.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = o0.G_2.a
                        val fill = i0.S_2(i0.t_2.b)
                        val path = P.N0_2(2)
                        path.k(19.43f, 12.98f)
                        path.f(0.04f, -0.32f, 0.07f, -0.64f, 0.07f, -0.98f)
                        path.f(0.0f, -0.34f, -0.03f, -0.66f, -0.07f, -0.98f)
                        path.j(2.11f, -1.65f)
                        path.f(0.19f, -0.15f, 0.24f, -0.42f, 0.12f, -0.64f)
                        path.j(-2.0f, -3.46f)
                        path.f(-0.09f, -0.16f, -0.26f, -0.25f, -0.44f, -0.25f)
                        path.f(-0.06f, 0.0f, -0.12f, 0.01f, -0.17f, 0.03f)
                        path.j(-2.49f, 1.0f)
                        path.f(-0.52f, -0.4f, -1.08f, -0.73f, -1.69f, -0.98f)
                        path.j(-0.38f, -2.65f)
                        path.e(14.46f, 2.18f, 14.25f, 2.0f, 14.0f, 2.0f)
                        path.h(-4.0f)
                        path.f(-0.25f, 0.0f, -0.46f, 0.18f, -0.49f, 0.42f)
                        path.j(-0.38f, 2.65f)
                        path.f(-0.61f, 0.25f, -1.17f, 0.59f, -1.69f, 0.98f)
                        path.j(-2.49f, -1.0f)
                        path.f(-0.06f, -0.02f, -0.12f, -0.03f, -0.18f, -0.03f)
                        path.f(-0.17f, 0.0f, -0.34f, 0.09f, -0.43f, 0.25f)
                        path.j(-2.0f, 3.46f)
                        path.f(-0.13f, 0.22f, -0.07f, 0.49f, 0.12f, 0.64f)
                        path.j(2.11f, 1.65f)
                        path.f(-0.04f, 0.32f, -0.07f, 0.65f, -0.07f, 0.98f)
                        path.f(0.0f, 0.33f, 0.03f, 0.66f, 0.07f, 0.98f)
                        path.j(-2.11f, 1.65f)
                        path.f(-0.19f, 0.15f, -0.24f, 0.42f, -0.12f, 0.64f)
                        path.j(2.0f, 3.46f)
                        path.f(0.09f, 0.16f, 0.26f, 0.25f, 0.44f, 0.25f)
                        path.f(0.06f, 0.0f, 0.12f, -0.01f, 0.17f, -0.03f)
                        path.j(2.49f, -1.0f)
                        path.f(0.52f, 0.4f, 1.08f, 0.73f, 1.69f, 0.98f)
                        path.j(0.38f, 2.65f)
                        path.f(0.03f, 0.24f, 0.24f, 0.42f, 0.49f, 0.42f)
                        path.h(4.0f)
                        path.f(0.25f, 0.0f, 0.46f, -0.18f, 0.49f, -0.42f)
                        path.j(0.38f, -2.65f)
                        path.f(0.61f, -0.25f, 1.17f, -0.59f, 1.69f, -0.98f)
                        path.j(2.49f, 1.0f)
                        path.f(0.06f, 0.02f, 0.12f, 0.03f, 0.18f, 0.03f)
                        path.f(0.17f, 0.0f, 0.34f, -0.09f, 0.43f, -0.25f)
                        path.j(2.0f, -3.46f)
                        path.f(0.12f, -0.22f, 0.07f, -0.49f, -0.12f, -0.64f)
                        path.j(-2.11f, -1.65f)
                        path.d()
                        path.k(17.45f, 11.27f)
                        path.f(0.04f, 0.31f, 0.05f, 0.52f, 0.05f, 0.73f)
                        path.f(0.0f, 0.21f, -0.02f, 0.43f, -0.05f, 0.73f)
                        path.j(-0.14f, 1.13f)
                        path.j(0.89f, 0.7f)
                        path.j(1.08f, 0.84f)
                        path.j(-0.7f, 1.21f)
                        path.j(-1.27f, -0.51f)
                        path.j(-1.04f, -0.42f)
                        path.j(-0.9f, 0.68f)
                        path.f(-0.43f, 0.32f, -0.84f, 0.56f, -1.25f, 0.73f)
                        path.j(-1.06f, 0.43f)
                        path.j(-0.16f, 1.13f)
                        path.j(-0.2f, 1.35f)
                        path.h(-1.4f)
                        path.j(-0.19f, -1.35f)
                        path.j(-0.16f, -1.13f)
                        path.j(-1.06f, -0.43f)
                        path.f(-0.43f, -0.18f, -0.83f, -0.41f, -1.23f, -0.71f)
                        path.j(-0.91f, -0.7f)
                        path.j(-1.06f, 0.43f)
                        path.j(-1.27f, 0.51f)
                        path.j(-0.7f, -1.21f)
                        path.j(1.08f, -0.84f)
                        path.j(0.89f, -0.7f)
                        path.j(-0.14f, -1.13f)
                        path.f(-0.03f, -0.31f, -0.05f, -0.54f, -0.05f, -0.74f)
                        path.m(0.02f, -0.43f, 0.05f, -0.73f)
                        path.j(0.14f, -1.13f)
                        path.j(-0.89f, -0.7f)
                        path.j(-1.08f, -0.84f)
                        path.j(0.7f, -1.21f)
                        path.j(1.27f, 0.51f)
                        path.j(1.04f, 0.42f)
                        path.j(0.9f, -0.68f)
                        path.f(0.43f, -0.32f, 0.84f, -0.56f, 1.25f, -0.73f)
                        path.j(1.06f, -0.43f)
                        path.j(0.16f, -1.13f)
                        path.j(0.2f, -1.35f)
                        path.h(1.39f)
                        path.j(0.19f, 1.35f)
                        path.j(0.16f, 1.13f)
                        path.j(1.06f, 0.43f)
                        path.f(0.43f, 0.18f, 0.83f, 0.41f, 1.23f, 0.71f)
                        path.j(0.91f, 0.7f)
                        path.j(1.06f, -0.43f)
                        path.j(1.27f, -0.51f)
                        path.j(0.7f, 1.21f)
                        path.j(-1.07f, 0.85f)
                        path.j(-0.89f, 0.7f)
                        path.j(0.14f, 1.13f)
                        path.d()
                        path.k(12.0f, 8.0f)
                        path.f(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                        path.m(1.79f, 4.0f, 4.0f, 4.0f)
                        path.m(4.0f, -1.79f, 4.0f, -4.0f)
                        path.m(-1.79f, -4.0f, -4.0f, -4.0f)
                        path.d()
                        path.k(12.0f, 14.0f)
                        path.f(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        path.m(0.9f, -2.0f, 2.0f, -2.0f)
                        path.m(2.0f, 0.9f, 2.0f, 2.0f)
                        path.m(-0.9f, 2.0f, -2.0f, 2.0f)
                        path.d()
                        o0.e_2.a(builder, path.d, fill)
                        settingsIcon = builder.b()
                        E4.l_2.d = settingsIcon
                    }
                    // The icon is drawn with a null description and a null modifier, the same as
                    // the public and person icons.
                    L.h0_2.a(settingsIcon, null, null, 0L, composer, 48, 12)
                }
                Unit
            }
            // Case 10 renders a row with three children: a coloured box holding an icon, a title
            // and subtitle column, and a trailing icon. Three groups open, and they close in
            // reverse order: box, then column, then row.
            10 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(modifierCompanion, 14f)
                    // spacing 12f is used both as the argument to w.l_2.g for the row policy and
                    // as the value passed to B.e_2.a for the box's shape, so changing it affects
                    // both.
                    val spacing = 12f
                    val rowPolicy = w.T_2.a(w.l_2.g(spacing), b0.b_2.n, composer, 54)
                    val rowKeyHash = composer.P_3
                    val rowLocals = composer.m()
                    val rowModifier = b0.a_2.d(composer, paddedModifier)
                    val constructor = A0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = A0.j_2.e
                    P.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = A0.j_2.d
                    P.d_2.S(composer, setLocals, rowLocals)
                    val setKeyHash = A0.j_2.f
                    if (composer.O || composer.K() != rowKeyHash) {
                        q.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = A0.j_2.c
                    P.d_2.S(composer, setModifier, rowModifier)
                    // The box is sized 40f. Its background comes from the a member of the colour
                    // value read through L.M_2.a, which case 18 also uses as its icon tint.
                    val boxSize = androidx.compose.foundation.layout.c_2.j(modifierCompanion, 40f)
                    val colorSchemeLocal = L.M_2.a
                    val boxBackground = androidx.compose.foundation.a_2.b(boxSize, (composer.k(colorSchemeLocal) as L.K_2).a,
                            B.e_2.a(spacing))
                    val boxPolicy = w.p_2.e(b0.b_2.h, false)
                    val boxKeyHash = composer.P_3
                    val boxLocals = composer.m()
                    val boxModifier = b0.a_2.d(composer, boxBackground)
                    // Opens the box group inside the row, reusing the same constructor and setters
                    // as the row.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    P.d_2.S(composer, setMeasurePolicy, boxPolicy)
                    P.d_2.S(composer, setLocals, boxLocals)
                    if (composer.O || composer.K() != boxKeyHash) {
                        q.a_2.j(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    P.d_2.S(composer, setModifier, boxModifier)
                    // The V1.G_2.w() icon is tinted with the b member of the colour value, the
                    // same icon that case 12 draws at 23f.
                    L.h0_2.a(V1.G_2.w(), null, null, (composer.k(colorSchemeLocal) as L.K_2).b, composer, 48, 4)
                    // Closes the box, so the column that follows is the row's second child, not a
                    // child of the box.
                    composer.p(true)
                    val columnModifier = w.V_2.b()
                    // The column policy passes w.l_2.g(2f) and 6, where composeAccountInfo passes
                    // w.l_2.c and 0.
                    val columnPolicy = w.u_2.a(w.l_2.g(2f), b0.b_2.p, composer, 6)
                    val columnKeyHash = composer.P_3
                    val columnLocals = composer.m()
                    val columnMaterialized = b0.a_2.d(composer, columnModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    P.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    P.d_2.S(composer, setLocals, columnLocals)
                    if (composer.O || composer.K() != columnKeyHash) {
                        q.a_2.j(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    P.d_2.S(composer, setModifier, columnMaterialized)
                    // The title comes from R.string.guest_row_title, in the typography i style
                    // with weight O0.k_2.j rather than the O0.k_2.i used elsewhere.
                    val title = E4.d_2.K(R.string.guest_row_title, composer)
                    val typographyLocal = L.K1_2.a
                    val titleStyle = (composer.k(typographyLocal) as L.J1_2).i
                    L.E1_2.b(title, null, 0L, 0L, null, O0.k_2.j, null, 0L, null, null, 0L, 2, false, 1, 0, null, titleStyle,
                            composer, 196608, 3120, 55262)
                    // The subtitle comes from R.string.guest_row_subtitle, in the typography l
                    // style and the s colour member.
                    val subtitle = E4.d_2.K(R.string.guest_row_subtitle, composer)
                    val subtitleStyle = (composer.k(typographyLocal) as L.J1_2).l
                    L.E1_2.b(subtitle, null, (composer.k(colorSchemeLocal) as L.K_2).s, 0L, null, null, null, 0L, null, null, 0L,
                            2, false, 2, 0, null, subtitleStyle, composer, 0, 3120, 55290)
                    // Closes the column. The trailing icon after this call is the row's third
                    // child.
                    composer.p(true)
                    // The trailing U3.a_2.A() icon is tinted with the s member, matching the
                    // subtitle.
                    L.h0_2.a(U3.a_2.A(), null, null, (composer.k(colorSchemeLocal) as L.K_2).s, composer, 48, 4)
                    // Closes the row, the last of the three groups opened in this case.
                    composer.p(true)
                }
                Unit
            }
            // Case 11 renders a single default-styled text from R.string.sign_out.
            11 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.E1_2.b(E4.d_2.K(R.string.sign_out, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 0, 0, 131070)
                }
                Unit
            }
            // Case 12 draws the V1.G_2.w() icon at 23f inside a box that uses the center value
            // b0.b_2.h.
            12 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val boxPolicy = w.p_2.e(b0.b_2.h, false)
                    val boxKeyHash = composer.P_3
                    val boxLocals = composer.m()
                    val boxModifier = b0.a_2.d(composer, modifierCompanion)
                    val constructor = A0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    P.d_2.S(composer, A0.j_2.e, boxPolicy)
                    P.d_2.S(composer, A0.j_2.d, boxLocals)
                    val setKeyHash = A0.j_2.f
                    if (composer.O || composer.K() != boxKeyHash) {
                        q.a_2.j(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    P.d_2.S(composer, A0.j_2.c, boxModifier)
                    L.h0_2.a(V1.G_2.w(), null, androidx.compose.foundation.layout.c_2.j(modifierCompanion, 23f), 0L, composer, 432, 8)
                    // Closes the box, the only group in this case.
                    composer.p(true)
                }
                Unit
            }
            // Case 13 draws the E4.l_2.v() icon with a null description and a null modifier.
            13 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.h0_2.a(E4.l_2.v(), null, null, 0L, composer, 48, 12)
                }
                Unit
            }
            // Case 14 emits nothing beyond the shared skip test.
            14 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                }
                Unit
            }
            // Case 15 draws the s0.c_2.v() icon with a null description and a null modifier.
            15 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.h0_2.a(s0.c_2.v(), null, null, 0L, composer, 48, 12)
                }
                Unit
            }
            // Case 16 draws the s0.c_2.s() icon at 18f inside a box that uses the center value
            // b0.b_2.h.
            16 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val boxPolicy = w.p_2.e(b0.b_2.h, false)
                    val boxKeyHash = composer.P_3
                    val boxLocals = composer.m()
                    val boxModifier = b0.a_2.d(composer, modifierCompanion)
                    val constructor = A0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    P.d_2.S(composer, A0.j_2.e, boxPolicy)
                    P.d_2.S(composer, A0.j_2.d, boxLocals)
                    val setKeyHash = A0.j_2.f
                    if (composer.O || composer.K() != boxKeyHash) {
                        q.a_2.j(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    P.d_2.S(composer, A0.j_2.c, boxModifier)
                    L.h0_2.a(s0.c_2.s(), null, androidx.compose.foundation.layout.c_2.j(modifierCompanion, 18f), 0L, composer, 432, 8)
                    // Closes the box, the only group in this case.
                    composer.p(true)
                }
                Unit
            }
            17 -> composeAccountInfo(o1, o2)
            // Case 18 draws the e2.f.E() icon with 12f padding, tinted with the a colour member.
            18 -> {
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    L.h0_2.a(e2.f.E(), null, androidx.compose.foundation.layout.a_2.h(modifierCompanion, 12f),
                            (composer.k(L.M_2.a) as L.K_2).a, composer, 432, 0)
                }
                Unit
            }
            // Indices 19 to 28 each go to their own private method. Swapping two of these entries
            // changes what the matching companion field renders.
            19 -> composeCaption(o1, o2)
            20 -> composeHint(o1, o2)
            21 -> composeLabelRow(o1, o2)
            22 -> composeLayersIcon(o1, o2)
            23 -> composePlaceholder(o1, o2)
            24 -> composeTitle(o1, o2)
            25 -> composeMessage(o1, o2)
            26 -> composeSection(o1, o2)
            27 -> composePublicIcon(o1, o2)
            28 -> composeEmptyContent(o1, o2)
            else -> {
                // Reached by index 29 (PERSON_ICON) and by any index outside 0 to 28, such as
                // ScreenContent(30) or ScreenContent(-1). All of these draw the cached person
                // icon.
                val composer = o1 as P.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Vector icon is built once and cached
                    var personIcon = U3.a_2.g
                    // The cache is U3.a_2.g. It is filled on the first call that finds it null and
                    // shared by every later call.
                    if (personIcon == null) {
                        // The builder gets the name "Outlined.PersonOutline", with the same size
                        // values as the other three icons.
                        val builder = o0.e_2("Outlined.PersonOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = o0.G_2.a
                        val fill = i0.S_2(i0.t_2.b)
                        val path = P.N0_2(2)
                        path.k(12.0f, 5.9f)
                        path.f(1.16f, 0.0f, 2.1f, 0.94f, 2.1f, 2.1f)
                        path.m(-0.94f, 2.1f, -2.1f, 2.1f)
                        path.l(9.9f, 9.16f, 9.9f, 8.0f)
                        path.m(0.94f, -2.1f, 2.1f, -2.1f)
                        // nodes is read once from path.d and is the list passed to o0.e_2.a below.
                        // The other icons read path.d again at that point instead.
                        val nodes = path.d
                        // Relative move to the start of the body outline
                        nodes.add(o0.v_2(0.0f, 9.0f))
                        path.f(2.97f, 0.0f, 6.1f, 1.46f, 6.1f, 2.1f)
                        path.p(1.1f)
                        path.i(5.9f, 18.1f)
                        path.i(5.9f, 17.0f)
                        path.f(0.0f, -0.64f, 3.13f, -2.1f, 6.1f, -2.1f)
                        path.k(12.0f, 4.0f)
                        path.e(9.79f, 4.0f, 8.0f, 5.79f, 8.0f, 8.0f)
                        path.m(1.79f, 4.0f, 4.0f, 4.0f)
                        path.m(4.0f, -1.79f, 4.0f, -4.0f)
                        path.m(-1.79f, -4.0f, -4.0f, -4.0f)
                        path.d()
                        path.k(12.0f, 13.0f)
                        path.f(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                        path.p(3.0f)
                        path.h(16.0f)
                        path.p(-3.0f)
                        path.f(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                        path.d()
                        // nodes is passed here together with the same fill as the other icons.
                        // Then builder.b() produces the value that is cached.
                        o0.e_2.a(builder, nodes, fill)
                        personIcon = builder.b()
                        U3.a_2.g = personIcon
                    }
                    L.h0_2.a(personIcon, null, null, 0L, composer, 48, 12)
                }
                Unit
            }
        }
    }

    /**
     * Holds one shared instance for each index from 0 to 29, each named by the content it renders.
     * Because instances hold only index, they can be reused freely. The constructor is public, so
     * further instances can exist, and any index other than 0 to 28 renders the person icon.
     */
    companion object {
        @JvmField val DESCRIBED_ICON = ScreenContent(0)
        @JvmField val ICON_TITLE_ROW = ScreenContent(1)
        /**
         * PADDED_ICON and PADDED_ICON_ALT run identical code.
         */
        @JvmField val PADDED_ICON = ScreenContent(2)
        @JvmField val ACCENT_LABEL = ScreenContent(3)
        @JvmField val TINTED_TEXT = ScreenContent(4)
        /**
         * CAPTION_TEXT and CAPTION render the same close_label text, one inline and one through
         * composeCaption.
         */
        @JvmField val CAPTION_TEXT = ScreenContent(5)
        @JvmField val DETAIL_TEXT = ScreenContent(6)
        @JvmField val PADDED_ICON_ALT = ScreenContent(7)
        @JvmField val NOTE_TEXT = ScreenContent(8)
        @JvmField val SETTINGS_ICON = ScreenContent(9)
        @JvmField val ACCOUNT_ROW = ScreenContent(10)
        @JvmField val ACTION_TEXT = ScreenContent(11)
        @JvmField val BOXED_LARGE_ICON = ScreenContent(12)
        @JvmField val PLAIN_ICON = ScreenContent(13)
        /**
         * EMPTY, PLACEHOLDER and EMPTY_CONTENT all emit nothing beyond the skip test.
         */
        @JvmField val EMPTY = ScreenContent(14)
        @JvmField val LEADING_ICON = ScreenContent(15)
        @JvmField val BOXED_ICON = ScreenContent(16)
        @JvmField val ACCOUNT_INFO = ScreenContent(17)
        @JvmField val ACCENT_ICON = ScreenContent(18)
        @JvmField val CAPTION = ScreenContent(19)
        @JvmField val HINT = ScreenContent(20)
        @JvmField val LABEL_ROW = ScreenContent(21)
        /**
         * LAYERS_ICON is also used as the badge content inside ACCOUNT_INFO.
         */
        @JvmField val LAYERS_ICON = ScreenContent(22)
        @JvmField val PLACEHOLDER = ScreenContent(23)
        @JvmField val TITLE = ScreenContent(24)
        @JvmField val MESSAGE = ScreenContent(25)
        @JvmField val SECTION = ScreenContent(26)
        @JvmField val PUBLIC_ICON = ScreenContent(27)
        @JvmField val EMPTY_CONTENT = ScreenContent(28)
        @JvmField val PERSON_ICON = ScreenContent(29)
    }
}
