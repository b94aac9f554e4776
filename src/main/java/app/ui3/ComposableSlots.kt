/*
 * Supplies fixed pieces of UI content as function objects that a caller invokes with a scope, a
 * composer and an int flag. Each instance carries one index, and invoke switches on it to emit a
 * single localized text, an icon and text pair, a header or notice built by a helper, or, for
 * index 0, a hand-built row holding an icon and a label. Every branch applies the same test of the
 * flag and composer.B() before drawing, and otherwise makes one call to composer.P(). The
 * companion exposes one prebuilt instance for each index from 0 to 28, so the index is fixed when
 * an instance is created.
 */
package app.ui3

import com.dorrevo.vpnclient.R
import L.*
import P.*

/**
 * Composable content slots for lazy list items and button labels; [index] picks the slot.
 */
class ComposableSlots(@JvmField val index: Int) : (Any, P.p_2, Int) -> Unit {
    // The scope argument is never read in any branch; only the composer and the int flag affect
    // the output. The flag test is the same in all 29 branches: with flag 0, (0 and 17) xor 16
    // gives 16, so content is emitted; with 17 it gives 1, so content is also emitted; with 16 or
    // 18 it gives 0, and emission then depends on composer.B() returning false.
    override fun invoke(
        scope: Any,
        composerIn: P.p_2,
        _invoking_dispatch: Int
    ) {
        // Indices 0 through 27 each have their own case, while 28 and any other value, negative or
        // larger, fall into else. Several indices render identical content: 4, 11, 19, 21 and 27
        // all show button_examples, 10 and 13 show the same extensions header, and 18 and else
        // both show tonal_icon_button. Editing one of these cases does not change its twins.
        when (index) {
            0 -> {
                val composer: P.p_2 = composerIn
                // When this guard is false, none of the row setup below runs, and the matching
                // else only calls composer.P(). A new case added to the switch would need the same
                // guard and fallback to behave like its neighbours.
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Row layout: icon followed by a label
                    val modifier = b0.n_2.a
                    // The base modifier is used twice: the row gets the result of a_2.i with 4 and
                    // 8, and the icon further down gets c_2.j with 15 applied to the same
                    // unmodified base, not to padded.
                    val padded = androidx.compose.foundation.layout.a_2.i(modifier, 4, 8)
                    // The measure policy is built from w.l_2.g(9) and b0.b_2.m before the node is
                    // started, so it already exists when the first S call stores it on the node.
                    val measurePolicy = w.T_2.a(w.l_2.g(9), b0.b_2.m, composer, 54)
                    // composer.P_3 is read before the node starts. It is later compared with
                    // composer.K() to decide whether this value has to be written to the node
                    // again.
                    val keyHash = composer.P_3
                    val localMap = composer.m()
                    // materialized is derived from padded at this point, before Y(), but it is
                    // only stored on the node after the measure policy, the local map and the key
                    // hash.
                    val materialized = b0.a_2.d(composer, padded)
                    val factory = A0.j_2.b
                    // From here to p(true) the calls run in a fixed order: Y(), then either
                    // l(factory) or h0(), the S calls for measurePolicy and localMap, the key-hash
                    // check, the S call for materialized, the icon, the label, and finally
                    // p(true).
                    composer.Y()
                    // composer.O picks between passing factory to composer.l and calling
                    // composer.h0(). The same flag also forces the key-hash write in the check
                    // further down, even when K() already matches.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    P.d_2.S(composer, A0.j_2.e, measurePolicy)
                    P.d_2.S(composer, A0.j_2.d, localMap)
                    val setKeyHash = A0.j_2.f
                    // The write runs when composer.O is set or K() differs from the captured
                    // value. For example, keyHash 7 with K() returning 7 and O false skips it,
                    // while K() returning 3 calls q.a_2.j with keyHash twice, the composer and
                    // setKeyHash.
                    if (composer.O || composer.K() != keyHash) {
                        q.a_2.j(keyHash, composer, keyHash, setKeyHash)
                    }
                    P.d_2.S(composer, A0.j_2.c, materialized)
                    val icon = androidx.datastore.preferences.protobuf.k0_2.J()
                    val colorScheme = L.M_2.a
                    // The icon tint and the label color further down both come from the s field of
                    // the same colorScheme lookup, so the two always match. The label also takes
                    // its text style from the l field read through K1_2.a.
                    val tint = (composer.k(colorScheme) as L.K_2).s
                    L.h0_2.a(icon, null, androidx.compose.foundation.layout.c_2.j(modifier, 15), tint, composer, 432, 0)
                    val label = E4.d_2.K(R.string.apps_label, composer)
                    val style = (composer.k(L.K1_2.a) as L.J1_2).l
                    L.E1_2.b(label, null, (composer.k(colorScheme) as L.K_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, style, composer, 0, 0, 65530)
                    // p(true) is the last call of the row, after both children, so any further
                    // child of this row has to be placed before it.
                    composer.p(true)
                } else {
                    composer.P()
                }
            }

            1 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Index 1 shows only the dismiss_toasts_notice string through
                    // SettingsUiHelpers.NoticeText, passing the composer and a trailing 0.
                    SettingsUiHelpers.NoticeText(
                        E4.d_2.K(R.string.dismiss_toasts_notice, composer),
                        composer,
                        0
                    )
                } else {
                    composer.P()
                }
            }

            2 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Index 2 hands SettingsUiHelpers.IconHeader a vector, the app_icons title and
                    // the apps_header_subtitle text, all resolved on each invocation except the
                    // vector, which is cached.
                    SettingsUiHelpers.IconHeader(
                        // "Outlined.Apps" vector, built once and cached
                        androidx.datastore.preferences.protobuf.k0_2.b
                            ?: run {
                                // This block runs only while k0_2.b is null. Its result is stored
                                // back into that field, so every later invocation of index 2 gets
                                // the same vector object without building it again.
                                val builder = o0.e_2(
                                    "Outlined.Apps",
                                    24.0f,
                                    24.0f,
                                    24.0f,
                                    24.0f,
                                    0L,
                                    0,
                                    false,
                                    96
                                )
                                val fillType = o0.G_2.a
                                val fillColor = i0.t_2.b
                                // fillBrush is built from i0.t_2.b, and it is the single paint
                                // attached to the path in the o0.e_2.a call below.
                                val fillBrush = i0.S_2(fillColor)
                                val pathBuilder = P.N0_2(2)
                                // The shape is made of nine subpaths, each begun by k(x, y) and
                                // ended by d(). They start at (4,8), (10,20), (4,20), (4,14),
                                // (10,14), (16,4), (10,8), (16,14) and (16,20), all inside the 24
                                // by 24 size given to the builder.
                                pathBuilder.k(4.0f, 8.0f)
                                pathBuilder.h(4.0f)
                                pathBuilder.i(8.0f, 4.0f)
                                pathBuilder.i(4.0f, 4.0f)
                                pathBuilder.p(4.0f)
                                pathBuilder.d()
                                pathBuilder.k(10.0f, 20.0f)
                                pathBuilder.h(4.0f)
                                pathBuilder.p(-4.0f)
                                pathBuilder.h(-4.0f)
                                pathBuilder.p(4.0f)
                                pathBuilder.d()
                                pathBuilder.k(4.0f, 20.0f)
                                pathBuilder.h(4.0f)
                                pathBuilder.p(-4.0f)
                                pathBuilder.i(4.0f, 16.0f)
                                pathBuilder.p(4.0f)
                                pathBuilder.d()
                                pathBuilder.k(4.0f, 14.0f)
                                pathBuilder.h(4.0f)
                                pathBuilder.p(-4.0f)
                                pathBuilder.i(4.0f, 10.0f)
                                pathBuilder.p(4.0f)
                                pathBuilder.d()
                                pathBuilder.k(10.0f, 14.0f)
                                pathBuilder.h(4.0f)
                                pathBuilder.p(-4.0f)
                                pathBuilder.h(-4.0f)
                                pathBuilder.p(4.0f)
                                pathBuilder.d()
                                pathBuilder.k(16.0f, 4.0f)
                                pathBuilder.p(4.0f)
                                pathBuilder.h(4.0f)
                                pathBuilder.i(20.0f, 4.0f)
                                pathBuilder.h(-4.0f)
                                pathBuilder.d()
                                pathBuilder.k(10.0f, 8.0f)
                                pathBuilder.h(4.0f)
                                pathBuilder.i(14.0f, 4.0f)
                                pathBuilder.h(-4.0f)
                                pathBuilder.p(4.0f)
                                pathBuilder.d()
                                pathBuilder.k(16.0f, 14.0f)
                                pathBuilder.h(4.0f)
                                pathBuilder.p(-4.0f)
                                pathBuilder.h(-4.0f)
                                pathBuilder.p(4.0f)
                                pathBuilder.d()
                                pathBuilder.k(16.0f, 20.0f)
                                pathBuilder.h(4.0f)
                                pathBuilder.p(-4.0f)
                                pathBuilder.h(-4.0f)
                                pathBuilder.p(4.0f)
                                pathBuilder.d()
                                // pathBuilder.d is read only after the ninth d() call, so every
                                // subpath above is part of the path passed to o0.e_2.a.
                                val path = pathBuilder.d
                                o0.e_2.a(builder, path, fillBrush)
                                // builder.b() produces the finished vector. The also block assigns
                                // it to k0_2.b and still returns it, so the same object becomes
                                // the first argument of IconHeader.
                                val result = builder.b()
                                result.also { androidx.datastore.preferences.protobuf.k0_2.b = it }
                            },
                        E4.d_2.K(R.string.app_icons, composer),
                        E4.d_2.K(R.string.apps_header_subtitle, composer),
                        composer,
                        0
                    )
                } else {
                    composer.P()
                }
            }

            3 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Index 3 and most later indices emit one localized string through L.E1_2.b,
                    // with every other argument left at null, zero or false and the final 131070.
                    // Between these cases only the string resource differs.
                    L.E1_2.b(E4.d_2.K(R.string.sensors, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            4 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.button_examples, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            5 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.settings, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            6 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.trackers_miniature_description, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            7 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.other, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            8 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.text_button_examples, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            9 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.notifications, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            10 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Index 10 passes the dismiss-all-extensions title and description to
                    // ContactUiHelpers.SectionHeader, and index 13 repeats exactly the same call.
                    ContactUiHelpers.SectionHeader(
                        E4.d_2.K(R.string.pref_dismiss_all_extensions_title, composer),
                        E4.d_2.K(R.string.pref_dismiss_all_extensions_desc, composer),
                        composer,
                        0
                    )
                } else {
                    composer.P()
                }
            }

            11 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.button_examples, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            12 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.outlined_button, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            13 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    ContactUiHelpers.SectionHeader(
                        E4.d_2.K(R.string.pref_dismiss_all_extensions_title, composer),
                        E4.d_2.K(R.string.pref_dismiss_all_extensions_desc, composer),
                        composer,
                        0
                    )
                } else {
                    composer.P()
                }
            }

            14 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Index 14 uses the same section header helper with the auto-restart title and
                    // description strings.
                    ContactUiHelpers.SectionHeader(
                        E4.d_2.K(R.string.pref_enable_auto_restart_title, composer),
                        E4.d_2.K(R.string.pref_enable_auto_restart_desc, composer),
                        composer,
                        0
                    )
                } else {
                    composer.P()
                }
            }

            15 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.tonal_button, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            16 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.contained_button, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            17 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Index 17 emits three elements in order: the icon from V1.G_2.w(), then
                    // w.e_2.b with c_2.n(8), then the with_icon_button label. Here the icon goes
                    // through L.h0_2.a with null modifier and 0L color, unlike the tinted icon in
                    // index 0.
                    L.h0_2.a(V1.G_2.w(), null, null, 0L, composer, 48, 12)
                    w.e_2.b(composer, androidx.compose.foundation.layout.c_2.n(8))
                    L.E1_2.b(E4.d_2.K(R.string.with_icon_button, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            18 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.tonal_icon_button, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            19 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.button_examples, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            20 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.monitors, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            21 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.button_examples, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            22 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Index 22 follows the same three-step pattern as index 17, with the icon
                    // taken from e2.f.E() and the add_by_qr label, separated by the same c_2.n(8).
                    L.h0_2.a(e2.f.E(), null, null, 0L, composer, 48, 12)
                    w.e_2.b(composer, androidx.compose.foundation.layout.c_2.n(8))
                    L.E1_2.b(E4.d_2.K(R.string.add_by_qr, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            23 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.outlined_icon_button, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            24 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Index 24 shows the expand-apps-list title and description through
                    // ContactUiHelpers.SectionHeader, using the same call shape as indices 10, 13
                    // and 14.
                    ContactUiHelpers.SectionHeader(
                        E4.d_2.K(R.string.pref_expand_apps_list_title, composer),
                        E4.d_2.K(R.string.pref_expand_apps_list_desc, composer),
                        composer,
                        0
                    )
                } else {
                    composer.P()
                }
            }

            25 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.reorder, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            26 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    // Index 26 emits the add_subscription string in the plain single-text form
                    // used by index 3.
                    L.E1_2.b(E4.d_2.K(R.string.add_subscription, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            27 -> {
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.button_examples, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }

            else -> {
                // This branch serves index 28 and any index outside 0 to 28. It renders
                // tonal_icon_button, the same as index 18, so an unexpected index still shows that
                // label rather than throwing.
                val composer: P.p_2 = composerIn
                if (((_invoking_dispatch and 17) xor 16) != 0 || !composer.B()) {
                    L.E1_2.b(E4.d_2.K(R.string.tonal_icon_button, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.P()
                }
            }
        }
    }

    // Each constant is created once when the companion initializes and holds no state except its
    // index, so the same instance can be invoked any number of times.
    companion object {
        /**
         * Index 0 is the only case that builds its own row node; all the other constants delegate
         * to text, icon or header helpers.
         */
        @JvmField val ICON_TEXT_ROW_ITEM = ComposableSlots(0)
        @JvmField val DISMISS_TOASTS_NOTICE_ITEM = ComposableSlots(1)
        @JvmField val APP_ICONS_ITEM = ComposableSlots(2)
        @JvmField val SENSORS_TEXT_BUTTON_CONTENT = ComposableSlots(3)
        @JvmField val BUTTON_EXAMPLES_TEXT_BUTTON_CONTENT = ComposableSlots(4)
        @JvmField val SETTINGS_BUTTON_CONTENT = ComposableSlots(5)
        @JvmField val TRACKERS_MINIATURE_DESCRIPTION_BUTTON_CONTENT = ComposableSlots(6)
        @JvmField val OTHER_BUTTON_CONTENT = ComposableSlots(7)
        @JvmField val TEXT_BUTTON_EXAMPLES_BUTTON_CONTENT = ComposableSlots(8)
        @JvmField val NOTIFICATIONS_BUTTON_CONTENT = ComposableSlots(9)
        @JvmField val DISMISS_ALL_EXTENSIONS_ITEM = ComposableSlots(10)
        /**
         * The suffixes _2 to _5 mark extra instances whose content repeats an earlier index, for
         * example index 11 repeating the button_examples text of index 4.
         */
        @JvmField val BUTTON_EXAMPLES_TEXT_BUTTON_CONTENT_2 = ComposableSlots(11)
        @JvmField val OUTLINED_BUTTON_CONTENT = ComposableSlots(12)
        @JvmField val DISMISS_ALL_EXTENSIONS_ITEM_2 = ComposableSlots(13)
        @JvmField val ENABLE_AUTO_RESTART_ITEM = ComposableSlots(14)
        /**
         * Index 15 renders tonal_button and index 22 renders add_by_qr with an icon, so the
         * content of each constant has to be checked in invoke rather than read from its name.
         */
        @JvmField val TONAL_BUTTON_OUTLINED_BUTTON_CONTENT = ComposableSlots(15)
        @JvmField val CONTAINED_BUTTON_CONTENT = ComposableSlots(16)
        @JvmField val WITH_ICON_BUTTON_CONTENT = ComposableSlots(17)
        @JvmField val TONAL_ICON_BUTTON_CONTENT = ComposableSlots(18)
        @JvmField val BUTTON_EXAMPLES_TEXT_BUTTON_CONTENT_3 = ComposableSlots(19)
        @JvmField val MONITORS_TEXT_BUTTON_CONTENT = ComposableSlots(20)
        @JvmField val BUTTON_EXAMPLES_TEXT_BUTTON_CONTENT_4 = ComposableSlots(21)
        @JvmField val ICON_OUTLINED_BUTTON_CONTENT = ComposableSlots(22)
        @JvmField val OUTLINED_ICON_BUTTON_CONTENT = ComposableSlots(23)
        @JvmField val EXPAND_APPS_LIST_ITEM = ComposableSlots(24)
        @JvmField val REORDER_TEXT_BUTTON_CONTENT = ComposableSlots(25)
        @JvmField val LABEL_BUTTON_CONTENT = ComposableSlots(26)
        @JvmField val BUTTON_EXAMPLES_TEXT_BUTTON_CONTENT_5 = ComposableSlots(27)
        /**
         * Index 28 has no case of its own in the switch and reaches the else branch.
         */
        @JvmField val TONAL_ICON_BUTTON_CONTENT_2 = ComposableSlots(28)
    }
}
