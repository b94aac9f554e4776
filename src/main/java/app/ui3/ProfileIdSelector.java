/*
 * Zero-argument factory that builds a new Compose mutable state seeded from TunnelSettings: the
 * custom DNS value in mode 0, the ping test URL in any other mode.
 */
package app.ui3;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;
import app.billing.TunnelSettings;

public final class ProfileIdSelector implements Function0 {
    public final int mode;
    public final TunnelSettings state;

    public ProfileIdSelector(TunnelSettings state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0 -> {
                // Structural equality means a later assignment of an equal value does not count as
                // a change; each invoke returns a new state object.
                return SnapshotStateKt.mutableStateOf(state.getCustomDns(), SnapshotStateKt.structuralEqualityPolicy());
            }
            default -> {
                return SnapshotStateKt.mutableStateOf(state.pingTestUrl, SnapshotStateKt.structuralEqualityPolicy());
            }
        }
    }
}
