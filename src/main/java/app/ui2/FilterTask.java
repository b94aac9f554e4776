/*
 * A task with two modes, selected by which constructor is used; kind records the mode. In mode 0,
 * a() puts the shared false value into the holder's d, and b() sets the mutable state to TRUE and
 * puts a true value into d. In mode 1, b() checks whether the filter is still installed on a view
 * that is attached. If it is, b() runs the view's whole text through w1.j_2 and, when the returned
 * text is a different object, sets it and restores the selection.
 */
package app.ui2;

import A4.o_2;
import P.f0_2;
import l.D_2;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FilterTask extends w1.g_2 {
    /**
     * kind is 0 from the state-and-holder constructor and 1 from the view-and-filter constructor;
     * it decides how target and payload are cast.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public FilterTask(f0_2 mutableState, o_2 valueHolder) {
        super();
        this.kind = 0;
        this.target = mutableState;
        this.payload = valueHolder;
    }

    @Override // w1.g_2
    public void a() {
        // a() does nothing in mode 1.
        switch (this.kind) {
            case 0:
                ((o_2) this.payload).d = TextRenderer.FALSE_STATE;
                return;
            default:
                return;
        }
    }

    @Override // w1.g_2
    public final void b() {
        switch (this.kind) {
            case 0:
                ((f0_2) this.target).setValue(Boolean.TRUE);
                ((o_2) this.payload).d = new BooleanValue(true);
                return;
            default:
                // Both are held weakly, so the task does not keep them alive. If either one has
                // been collected, nothing is done.
                TextView textView = (TextView) ((WeakReference) this.target).get();
                InputFilter filter = (InputFilter) ((WeakReference) this.payload).get();
                if (filter == null || textView == null) {
                    return;
                }
                InputFilter[] filters = textView.getFilters();
                if (filters == null) {
                    return;
                }
                // Compares by identity to confirm that this exact filter is still among the view's
                // filters. If it has been removed, the text is left as it is.
                int i = 0;
                while (true) {
                    int length = filters.length;
                    if (i < length) {
                        if (filters[i] != filter) {
                            i++;
                        } else {
                            // A view that is detached from its window is not reprocessed.
                            if (!textView.isAttachedToWindow()) {
                                return;
                            }
                            CharSequence charSequence = textView.getText();
                            w1.j_2 compat = w1.j_2.a();
                            // Null text counts as length 0, and the full range from 0 to the
                            // length is passed for processing.
                            int textLength = charSequence == null ? 0 : charSequence.length();
                            CharSequence processed = compat.f(0, textLength, 0, charSequence);
                            // An identical object means the helper changed nothing, so setText and
                            // the selection reset are avoided.
                            if (charSequence == processed) {
                                return;
                            }
                            // The selection offsets are read from the processed text before
                            // setText and applied to it again afterwards.
                            int selectionStart = Selection.getSelectionStart(processed);
                            int selectionEnd = Selection.getSelectionEnd(processed);
                            textView.setText(processed);
                            if (processed instanceof Spannable) {
                                Spannable spannable = (Spannable) processed;
                                // Both offsets valid: the range is restored. Only one valid: the
                                // caret goes to that offset. For example, start 3 and end -1 put
                                // the caret at 3. Neither valid: no selection is set.
                                if (selectionStart >= 0 && selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionStart, selectionEnd);
                                    return;
                                } else if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                    return;
                                } else {
                                    if (selectionEnd >= 0) {
                                        Selection.setSelection(spannable, selectionEnd);
                                        return;
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    } else {
                        return;
                    }
                }
        }
    }

    /**
     * Mode 1 constructor: keeps only weak references to the view and the filter.
     */
    public FilterTask(D_2 textView, y1.c_2 filter) {
        super();
        this.kind = 1;
        this.target = new WeakReference<>(textView);
        this.payload = new WeakReference<>(filter);
    }
}
