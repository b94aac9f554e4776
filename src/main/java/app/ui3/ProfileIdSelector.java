package app.ui3;

import P.ComposerUtils;
import P.EmptyComposerValue;
import S3.VoidCallback;
import app.billing.TunnelSettings;

/**
 * Creates a state seeded from customDns in mode 0, or from pingTestUrl otherwise.
 */
public final class ProfileIdSelector implements VoidCallback {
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
                return ComposerUtils.createState(state.customDns, EmptyComposerValue.INSTANCE);
            }
            default -> {
                return ComposerUtils.createState(state.pingTestUrl, EmptyComposerValue.INSTANCE);
            }
        }
    }
}
