/*
 * Builds an import form inside a composer: a scrollable padded column holding a drag handle, a
 * header row (icon, caption, title, close button), a hint, a monospace text field bound to text
 * and onTextChange, a row of three source tiles, and a submit button. Each layout node is opened
 * by one repeated sequence of composer calls and is later followed by a p(true), so nesting
 * depends on keeping these paired. Callbacks and interaction sources are reused from composer
 * slots rather than rebuilt on every pass. The blank test on text switches the submit button
 * between a clickable look and a muted one with no click handler.
 */
package app.ui3

import L.*
import P.*
import b0.i
import com.dorrevo.vpnclient.R
import o1.*
import w.HorizontalAlign.HorizontalAlignElement
import app.callbacks.FocusCallback
import app.callbacks.TextFieldCallback

/**
 * onClose, onPaste, onOpenFile and onOtherSource go straight to UI elements, and onTextChange goes
 * to the field. onSubmit is only reached through two wrapper callbacks, and both of them also
 * receive focusManager.
 */
class ProfileImportSheetContent(
    val colors: ProfileColors,
    val text: String,
    val focusManager: androidx.compose.ui.focus.FocusManager,
    val onSubmit: () -> Any?,
    val onTextChange: (Any?) -> Any?,
    val onClose: () -> Any?,
    val onPaste: () -> Any?,
    val onOpenFile: () -> Any?,
    val onOtherSource: () -> Any?,
) : (Any?, Any?) -> Any? {

    /**
     * o2 must be a P.p_2 and o3 a Number, or the casts throw. When the two low bits of o3 equal 2
     * and composer.B() returns true, only composer.P() runs and nothing below is built. For
     * example, o3 = 6 gives 6 and 3 = 2, so B() decides. o3 = 7 gives 3 and always takes the build
     * path.
     */
    override fun invoke(o2: Any?, o3: Any?): Any? {
        val composer = o2 as P.p_2
        if (((o3 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            val scrollState = p2.e_2.j(composer)
            val emptyModifier = b0.n_2.a
            // The column modifier wraps emptyModifier in c_2.b with 1.0f and then the scroll
            // state. In the a_2.k call, horizontalPadding is passed three times and 10f once, so
            // changing horizontalPadding moves three sides together.
            val scrollable = p2.e_2.l(androidx.compose.foundation.layout.c_2.b(emptyModifier, 1.0f), scrollState)
            val horizontalPadding = 20f
            val padded = androidx.compose.foundation.layout.a_2.k(scrollable, horizontalPadding, 10f, horizontalPadding, horizontalPadding)
            // spacing (14) is reused for the column gap, the header icon's corner shape, the
            // submit button's shape and, when text is not blank, the button shadow value. Editing
            // it changes all four.
            val spacing = 14f
            val columnArrangement = w.l_2.g(spacing)
            val start = b0.b_2.p
            val columnPolicy = w.u_2.a(columnArrangement, start, composer, 6)
            // The same setup recurs for every layout below. P_3 and m() are read before Y(). Then
            // l(constructor) runs when O is true and h0() runs otherwise. The measure policy,
            // locals and modifier are then applied through P.d_2.S with the shared setter objects.
            val columnHash = composer.P_3
            val columnLocals = composer.m()
            val columnModifier = b0.a_2.d(composer, padded)
            val constructor = A0.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = A0.j_2.e
            P.d_2.S(composer, setMeasurePolicy, columnPolicy)
            val setLocals = A0.j_2.d
            P.d_2.S(composer, setLocals, columnLocals)
            val setHash = A0.j_2.f
            // q.a_2.j runs only when O is true or when the value from K() differs from the hash
            // read before Y(); otherwise the call is skipped.
            if (composer.O || !kotlin.jvm.internal.r_2.a(composer.K(), columnHash)) {
                q.a_2.j(columnHash, composer, columnHash, setHash)
            }
            val setModifier = A0.j_2.c
            P.d_2.S(composer, setModifier, columnModifier)

            // Drag handle at the top of the sheet
            val handleSize = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.n(38f), 5f)
            val palette = colors
            val handleColor = i0.t_2.b(0.8f, palette.handle)
            val circleShape = B.e_2.a
            val handle = androidx.compose.foundation.a_2.b(handleSize, handleColor, circleShape)
            val centerHorizontally = b0.b_2.q
            // Only the handle gets HorizontalAlignElement with centerHorizontally; the column
            // itself was set up with start.
            w.p_2.a(handle.i(HorizontalAlignElement(centerHorizontally)), composer, 0)

            // Header row: icon, titles and close button
            val centerVertically = b0.b_2.n
            // The header row uses a 12 gap and centerVertically, so the icon box, titles and close
            // button share one vertical center.
            val headerPolicy = w.T_2.a(w.l_2.g(12f), centerVertically, composer, 54)
            val headerHash = composer.P_3
            val headerLocals = composer.m()
            val headerModifier = b0.a_2.d(composer, emptyModifier)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            P.d_2.S(composer, setMeasurePolicy, headerPolicy)
            P.d_2.S(composer, setLocals, headerLocals)
            if (composer.O || !kotlin.jvm.internal.r_2.a(composer.K(), headerHash)) {
                q.a_2.j(headerHash, composer, headerHash, setHash)
            }
            P.d_2.S(composer, setModifier, headerModifier)
            val iconBoxSize = androidx.compose.foundation.layout.c_2.j(emptyModifier, 44f)
            // iconShape is built from spacing, so the icon's corners follow the same value as the
            // submit button's shape.
            val iconShape = B.e_2.a(spacing)
            val accent = palette.accent
            val iconBackground = i0.t_2.b(0.18f, accent)
            val headerIcon = ProfileEditorComposables.headerIcon
            L.x1_2.a(iconBoxSize, iconShape, iconBackground, palette.accent, 0.0f, 0.0f, null, headerIcon, composer, 12582918, 112)
            val titlesWeight = w.V_2.b()
            val titlesPolicy = w.u_2.a(w.l_2.c, start, composer, 0)
            val titlesHash = composer.P_3
            val titlesLocals = composer.m()
            val titlesModifier = b0.a_2.d(composer, titlesWeight)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            P.d_2.S(composer, setMeasurePolicy, titlesPolicy)
            P.d_2.S(composer, setLocals, titlesLocals)
            if (composer.O || !kotlin.jvm.internal.r_2.a(composer.K(), titlesHash)) {
                q.a_2.j(titlesHash, composer, titlesHash, setHash)
            }
            P.d_2.S(composer, setModifier, titlesModifier)
            val label = E4.d_2.K(R.string.import_sheet_caption, composer)
            val typography = L.K1_2.a
            val labelStyle = J0.J.a((composer.k(typography) as L.J1_2).n, 0L, U3.a_2.E(12), null, null, 0L, U3.a_2.E(15), null, null,
                    16646141)
            val labelColor = palette.textLabel
            L.E1_2.b(label, null, labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
            val title = E4.d_2.K(R.string.import_sheet_title, composer)
            val titleStyle = J0.J.a((composer.k(typography) as L.J1_2).g, 0L, U3.a_2.E(22), null, null, 0L, U3.a_2.E(26), null, null,
                    16646141)
            val semiBold = O0.k_2.j
            L.E1_2.b(title, null, palette.textPrimary, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                    65498)
            // This p(true) comes after the caption and title. The close button that follows is
            // therefore placed beside the titles in the header row, and the next p(true) after it
            // matches the header row.
            composer.p(true)
            val closeSize = androidx.compose.foundation.layout.c_2.j(emptyModifier, 34f)
            composer.V(1849434622)
            val cachedCloseSource = composer.K()
            val emptySlot = P.l_2.a
            // The interaction source is read from K() and created with q.a_2.h only when the slot
            // holds emptySlot, so later passes reuse the same instance. The submit button uses the
            // same group key 1849434622 for its own source.
            val closeInteraction = (if (cachedCloseSource === emptySlot) q.a_2.h(composer) else cachedCloseSource) as androidx.compose.foundation.interaction.MutableInteractionSource
            composer.p(false)
            // onClose is attached unwrapped, so tapping the close button does not go through
            // focusManager, unlike submit.
            val closeClickable = androidx.compose.foundation.a_2.d(closeSize, closeInteraction, null, false, null, onClose, 28)
            val closeIcon = ProfileEditorComposables.closeIcon
            L.x1_2.a(closeClickable, circleShape, palette.closeBackground, palette.textSecondary, 0.0f, 0.0f, null, closeIcon, composer, 12582912, 112)
            composer.p(true)

            // Hint above the input field
            val hint = E4.d_2.K(R.string.import_sheet_hint, composer)
            val hintPadding = androidx.compose.foundation.layout.a_2.l(emptyModifier, 2f, 0.0f, 0.0f, 0.0f, 14)
            val hintStyle = J0.J.a((composer.k(typography) as L.J1_2).n, 0L, U3.a_2.E(13), null, null, 0L, U3.a_2.E(16), null, null,
                    16646141)
            val medium = O0.k_2.h
            L.E1_2.b(hint, hintPadding, palette.textSecondary, 0L, null, medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 196656, 0,
                    65496)

            // Input field
            val fieldSize = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.b(emptyModifier, 1.0f),
                    132f, 156f)
            // cornerRadius sets both the field shape and the border shape. It is also the second
            // value passed to a_2.i next to 18f, so changing it also changes that spacing.
            val cornerRadius = 16f
            val fieldShape = B.e_2.a(cornerRadius)
            val fieldBackground = androidx.compose.foundation.a_2.b(fieldSize, palette.fieldBackground, fieldShape)
            val fieldBorder = o1.d_2.a(1.5f, accent)
            val fieldBorderShape = B.e_2.a(cornerRadius)
            val fieldBorderBrush = fieldBorder.b
            // The border is 1.5 wide in accent and is drawn over the palette.fieldBackground fill.
            val fieldModifier = androidx.compose.foundation.layout.a_2.i(fieldBackground.i(BorderModifierNodeElement(fieldBorder.a, fieldBorderBrush, fieldBorderShape)),
                    18f, cornerRadius)
            val bodyStyle = (composer.k(typography) as L.J1_2).l
            val monospace = O0.q_2.c
            val fontSize = U3.a_2.E(13)
            val lineHeight = U3.a_2.E(20)
            // The field text uses the body style with the monospace family, size 13, line height
            // 20 and palette.textPrimary.
            val fieldStyle = J0.J.a(bodyStyle, palette.textPrimary, fontSize, null, monospace, 0L, lineHeight, null, null, 16646108)
            val cursorBrush = i0.S_2(accent)
            val keyboardOptions = C.c0_2(0, 7, 119)
            composer.V(-1746271574)
            val currentText = this.text
            // The three change flags are OR-ed together. A change in currentText, focusManager or
            // onSubmit, or an empty slot, builds a new TextFieldCallback and stores it with e0;
            // otherwise the value from K() is reused.
            val textChanged = composer.f(currentText)
            val focus = this.focusManager
            val focusChanged = textChanged or composer.h(focus)
            val submit = onSubmit
            val submitChanged = focusChanged or composer.f(submit)
            var doneCallback = composer.K()
            if (submitChanged || doneCallback === emptySlot) {
                doneCallback = TextFieldCallback(currentText, focus, submit, 5)
                composer.e0(doneCallback)
            }
            val onDone = doneCallback as (Any?) -> Any?
            composer.p(false)
            // onDone is the only callback handed to keyboardActions. Submitting from the keyboard
            // therefore goes through the same text, focus and submit wrapper that was cached
            // above.
            val keyboardActions = C.b0_2(62, onDone)
            val decoration = X.g_2.b(645992730, ImportFieldDecoration(currentText, palette), composer)
            // currentText is passed first to the field and also to the done callback and the
            // decoration, so all three see the same text within one pass. Edits reach the caller
            // only through onTextChange.
            C.i.a(currentText, onTextChange, fieldModifier, false, false, fieldStyle, keyboardOptions, keyboardActions, false, 0, 0, null, null, null, cursorBrush, decoration, composer, 1572864, 196608,
                    16152)

            // Row of import sources
            val sourcesPolicy = w.T_2.a(w.l_2.g(9f), b0.b_2.m, composer, 6)
            val sourcesHash = composer.P_3
            val sourcesLocals = composer.m()
            val sourcesModifier = b0.a_2.d(composer, emptyModifier)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            P.d_2.S(composer, setMeasurePolicy, sourcesPolicy)
            P.d_2.S(composer, setLocals, sourcesLocals)
            if (composer.O || !kotlin.jvm.internal.r_2.a(composer.K(), sourcesHash)) {
                q.a_2.j(sourcesHash, composer, sourcesHash, setHash)
            }
            P.d_2.S(composer, setModifier, sourcesModifier)
            val pasteWeight = w.V_2.b()
            // The paste icon is kept in the static E4.l_2.b. The path is built and stored only
            // while that field is null, and later passes reuse the stored icon.
            var pasteIcon = E4.l_2.b
            if (pasteIcon == null) {
                val builder = o0.e_2("Outlined.ContentPaste", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = o0.G_2.a
                val fill = i0.S_2(i0.t_2.b)
                val path = P.N0_2(2)
                path.k(19.0f, 2.0f)
                path.h(-4.18f)
                path.e(14.4f, 0.84f, 13.3f, 0.0f, 12.0f, 0.0f)
                path.l(9.6f, 0.84f, 9.18f, 2.0f)
                path.i(5.0f, 2.0f)
                path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.p(16.0f)
                path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.h(14.0f)
                path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.i(21.0f, 4.0f)
                path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.d()
                path.k(12.0f, 2.0f)
                path.f(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.m(-0.45f, 1.0f, -1.0f, 1.0f)
                path.m(-1.0f, -0.45f, -1.0f, -1.0f)
                path.m(0.45f, -1.0f, 1.0f, -1.0f)
                path.d()
                path.k(19.0f, 20.0f)
                path.i(5.0f, 20.0f)
                path.i(5.0f, 4.0f)
                path.h(2.0f)
                path.p(3.0f)
                path.h(10.0f)
                path.i(17.0f, 4.0f)
                path.h(2.0f)
                path.p(16.0f)
                path.d()
                o0.e_2.a(builder, path.d, fill)
                pasteIcon = builder.b()
                E4.l_2.b = pasteIcon
            }
            // Each source tile gets its own V_2.b() modifier, an icon, a string resource and its
            // callback.
            ImportActions.actionTile(pasteWeight, pasteIcon, E4.d_2.K(R.string.import_source_paste, composer), onPaste, composer, 0)
            val fileWeight = w.V_2.b()
            // The file icon follows the same build-once pattern and is stored in U3.a_2.f_2.
            var fileIcon = U3.a_2.f_2
            if (fileIcon == null) {
                val builder = o0.e_2("Outlined.Description", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = o0.G_2.a
                val fill = i0.S_2(i0.t_2.b)
                val path = P.N0_2(2)
                path.k(8.0f, 16.0f)
                path.h(8.0f)
                path.p(2.0f)
                path.i(8.0f, 18.0f)
                path.d()
                path.k(8.0f, 12.0f)
                path.h(8.0f)
                path.p(2.0f)
                path.i(8.0f, 14.0f)
                path.d()
                path.k(14.0f, 2.0f)
                path.i(6.0f, 2.0f)
                path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.p(16.0f)
                path.f(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
                path.i(18.0f, 22.0f)
                path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.i(20.0f, 8.0f)
                path.j(-6.0f, -6.0f)
                path.d()
                path.k(18.0f, 20.0f)
                path.i(6.0f, 20.0f)
                path.i(6.0f, 4.0f)
                path.h(7.0f)
                path.p(5.0f)
                path.h(5.0f)
                path.p(11.0f)
                path.d()
                o0.e_2.a(builder, path.d, fill)
                fileIcon = builder.b()
                U3.a_2.f_2 = fileIcon
            }
            ImportActions.actionTile(fileWeight, fileIcon, E4.d_2.K(R.string.import_source_file, composer), onOpenFile, composer, 0)
            // The third tile's icon comes from e2.f.E() on every pass with no caching here. Its
            // label is import_source_qr and its action is onOtherSource.
            ImportActions.actionTile(w.V_2.b(), e2.f.E(), E4.d_2.K(R.string.import_source_qr, composer), this.onOtherSource, composer, 0)
            // This p(true) follows the three tiles and matches the sources row.
            composer.p(true)

            // Submit button, disabled while the text is blank
            val blank = a4.l_2.n0(currentText)
            // blank drives five things below: contentColor, the shadow value, the gradient, the
            // border color and whether a click modifier exists.
            val buttonShape = B.e_2.a(spacing)
            val contentColor: Long
            // Non-blank text uses i0.t_2.c as content color; blank text uses accent passed to
            // i0.t_2.b with 0.68.
            if (!blank) {
                contentColor = i0.t_2.c
            } else {
                contentColor = i0.t_2.b(0.68f, accent)
            }
            // The shadow value is spacing (14) when text is not blank and 0f when it is. The same
            // buttonShape goes to both outer calls.
            val buttonShadow = V1.G_2.h(androidx.datastore.preferences.protobuf.k0_2.W(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.b(emptyModifier,
                    1.0f), 58f), if (!blank) spacing else 0f, buttonShape, 24), buttonShape)
            val gradientColors: List<Any?>
            // Non-blank text gives a gradient from palette.gradientStart to accent. Blank text
            // gives palette.disabled to that same color passed through i0.t_2.b with 0.72.
            if (!blank) {
                gradientColors = E3.n_2.N(i0.t_2(palette.gradientStart), i0.t_2(accent))
            } else {
                val disabled = palette.disabled
                val fadedDisabled = i0.t_2.b(0.72f, disabled)
                gradientColors = E3.n_2.N(i0.t_2(disabled), i0.t_2(fadedDisabled))
            }
            val buttonBackground = androidx.compose.foundation.a_2.a(buttonShadow, androidx.lifecycle.N_2.g(gradientColors), null, 6)
            val buttonBorder = o1.d_2.a(1f, if (!blank) i0.t_2.f else i0.t_2.b(0.22f, accent))
            val buttonBorderBrush = buttonBorder.b
            val borderedButton = buttonBackground.i(BorderModifierNodeElement(buttonBorder.a, buttonBorderBrush, buttonShape))
            composer.V(1677542348)
            val clickModifier: b0.q_2
            // A click modifier is built only for non-blank text. For blank text clickModifier is
            // emptyModifier, so the button has no click handler and onSubmit cannot be reached
            // from it.
            if (!blank) {
                composer.V(1849434622)
                val cachedButtonSource = composer.K()
                val buttonInteraction = (if (cachedButtonSource === emptySlot) q.a_2.h(composer) else cachedButtonSource) as androidx.compose.foundation.interaction.MutableInteractionSource
                composer.p(false)
                composer.V(-1633490746)
                // Unlike the done callback, this FocusCallback is rebuilt only when focus or
                // submit changes or the slot is empty. Text is not among its inputs.
                val clickChanged = composer.h(focus) or composer.f(submit)
                var clickCallback = composer.K()
                if (clickChanged || clickCallback === emptySlot) {
                    clickCallback = FocusCallback(focus, 7, submit)
                    composer.e0(clickCallback)
                }
                val onClick = clickCallback as () -> Any?
                composer.p(false)
                clickModifier = androidx.compose.foundation.a_2.d(emptyModifier, buttonInteraction, null, false, null, onClick, 28)
            } else {
                clickModifier = emptyModifier
            }
            // This p(false) follows the group keyed 1677542348 on both branches, whether or not
            // the click modifier was built.
            composer.p(false)
            val buttonModifier = borderedButton.i(clickModifier)
            // The button is a box aligned with b0.b_2.h. Inside it sits a row whose gap comes from
            // w.l_2.a and whose items share centerVertically.
            val boxPolicy = w.p_2.e(b0.b_2.h, false)
            val boxHash = composer.P_3
            val boxLocals = composer.m()
            val boxModifier = b0.a_2.d(composer, buttonModifier)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            P.d_2.S(composer, setMeasurePolicy, boxPolicy)
            P.d_2.S(composer, setLocals, boxLocals)
            if (composer.O || !kotlin.jvm.internal.r_2.a(composer.K(), boxHash)) {
                q.a_2.j(boxHash, composer, boxHash, setHash)
            }
            P.d_2.S(composer, setModifier, boxModifier)
            val buttonRowPolicy = w.T_2.a(w.l_2.a, centerVertically, composer, 48)
            val buttonRowHash = composer.P_3
            val buttonRowLocals = composer.m()
            val buttonRowModifier = b0.a_2.d(composer, emptyModifier)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            P.d_2.S(composer, setMeasurePolicy, buttonRowPolicy)
            P.d_2.S(composer, setLocals, buttonRowLocals)
            if (composer.O || !kotlin.jvm.internal.r_2.a(composer.K(), buttonRowHash)) {
                q.a_2.j(buttonRowHash, composer, buttonRowHash, setHash)
            }
            P.d_2.S(composer, setModifier, buttonRowModifier)
            // The icon and the submit label both use contentColor, so both follow the blank state
            // together.
            L.h0_2.a(U3.a_2.x(), null, null, contentColor, composer, 48, 4)
            w.e_2.b(composer, androidx.compose.foundation.layout.c_2.n(8f))
            L.E1_2.b(E4.d_2.K(R.string.import_submit, composer), null, contentColor, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as L.J1_2).h, composer, 196608, 0, 65498)
            // These three p(true) calls follow the button row, the box and the outer column in
            // reverse order of their setup, matching the pattern used after the titles column and
            // the header row.
            composer.p(true)
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }
}
