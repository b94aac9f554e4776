/*
 * Wraps a VpnProfile and a callback as a no-argument function. When invoked, it hands the callback
 * either the profile's id or a one-element list holding the profile, depending on kind.
 */
package app.ui3;

import kotlin.Unit;
import app.billing.VpnProfile;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import java.util.List;

public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final VpnProfile source;
    public final Function1 callback;

    /**
     * Fixes kind at 2, so invoke takes the default branch, which accepts a null source.
     */
    public ActionDispatcher(VpnProfile source, Function1 callback) {
        this.kind = 2;
        this.source = source;
        this.callback = callback;
    }

    public ActionDispatcher(Function1 callback, VpnProfile source, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                VpnProfile p = this.source;
                // Kind 0 calls getId without a null check, so source must be non-null here.
                String id = p.getId();
                this.callback.invoke(id);
                return Unit.INSTANCE;
            case 1:
                VpnProfile p2 = this.source;
                // The callback receives a list containing the profile itself, not its id.
                List uris = CollectionsKt.listOf(p2);
                this.callback.invoke(uris);
                return Unit.INSTANCE;
            default:
                VpnProfile p3 = this.source;
                // With a null source the callback never runs, and invoke still returns Unit.
                if (p3 != null) {
                    String pid = p3.getId();
                    this.callback.invoke(pid);
                }
                return Unit.INSTANCE;
        }
    }
}
