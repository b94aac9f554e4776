/*
 * A clickable text span that keeps a link object, while clicking it does nothing.
 */
package app.ui2;

import J0.l_2;

import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkClickSpan extends ClickableSpan {
    public final l_2 link;

    public LinkClickSpan(l_2 link) {
        this.link = link;
    }

    @Override
    public final void onClick(View widget) {
        // Clicking the span performs no action.
    }
}
