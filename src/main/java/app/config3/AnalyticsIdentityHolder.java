/*
 * Keeps an observable analytics identity that starts as AnalyticsIdentity.EMPTY. setIdentity
 * normalizes the given text through a4.l_2.L0 and stores a new identity holding that text, or a
 * null id when the text is empty.
 */
package app.config3;

import app.billing.AnalyticsIdentity;

import g4.M_2;
import g4.X_2;

public final class AnalyticsIdentityHolder {
    public final X_2 identityState = M_2.c(AnalyticsIdentity.EMPTY);

    public final void setIdentity(String query) {
        String string = a4.l_2.L0(query).toString();
        // An empty string after normalization becomes null, so an empty id is never stored from
        // here.
        String trimmed = string == null || string.length() <= 0 ? null : string;
        AnalyticsIdentity newState = new AnalyticsIdentity(trimmed, null);
        // A null expected value replaces the state unconditionally.
        this.identityState.k(null, newState);
    }
}
