/*
 * Runs one of three actions over six shared Compose state slots, chosen by kind. Kind 0 walks back
 * through open UI layers and closes one per call. The default kind copies routing settings from a
 * MainUiState into four slots and sets the fifth to true. Kind 1 reads those same four slots,
 * hands them to a callback and sets the fifth back to false, so the two kinds share one slot
 * layout.
 */
package app.ui3;

import collections.Iterables;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import app.billing.RoutingMode;
import app.billing.RoutingSettings;

public final class BackHandlerAction implements Function0 {
    public final MutableState showDialog;
    public final MutableState showMenu;
    public final MutableState screen;
    public final MutableState drawer;
    public final MutableState tab;
    public final Object previousTab;
    /**
     * Selects the branch in invoke; the first constructor fixes it at 0.
     */
    public final int kind;

    public BackHandlerAction(final MutableState showDialog, final MutableState showMenu, final MutableState screen, final MutableState drawer, final MutableState tab, final MutableState previousTab) {
        this.kind = 0;
        this.showDialog = showDialog;
        this.showMenu = showMenu;
        this.screen = screen;
        this.drawer = drawer;
        this.tab = tab;
        this.previousTab = previousTab;
    }

    /**
     * previousTab is typed Object because its meaning depends on kind: a MutableState for 0, a
     * Function4 for 1 and a MainUiState otherwise.
     */
    public BackHandlerAction(final Object previousTab, final MutableState showDialog, final MutableState showMenu, final MutableState screen, final MutableState drawer, final MutableState tab, final int kind) {
        this.kind = kind;
        this.previousTab = previousTab;
        this.showDialog = showDialog;
        this.showMenu = showMenu;
        this.screen = screen;
        this.drawer = drawer;
        this.tab = tab;
    }

    @Override
    public final Object invoke() {
        final Unit instance = Unit.INSTANCE;
        final MutableState showDialog = this.showDialog;
        final MutableState showMenu = this.showMenu;
        final MutableState screen = this.screen;
        final MutableState drawer = this.drawer;
        final MutableState tab = this.tab;
        final Object previousTab = this.previousTab;
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                // Layers close in a fixed order, one per call: dialog, menu, settings section,
                // drawer, then tab. With both dialog and menu open, the first back press closes
                // only the dialog and the second closes the menu.
                if ((Boolean)showDialog.getValue()) {
                    showDialog.setValue(Boolean.FALSE);
                } else if ((Boolean)showMenu.getValue()) {
                    showMenu.setValue(Boolean.FALSE);
                } else if ((SettingsSection) screen.getValue() != SettingsSection.ROOT) {
                    screen.setValue(SettingsSection.ROOT);
                } else if ((Boolean) drawer.getValue()) {
                    drawer.setValue(Boolean.FALSE);
                } else {
                    final MainTab mainTab = (MainTab) tab.getValue();
                    if (mainTab == MainTab.SETTINGS) {
                        // Leaving SETTINGS restores the tab held in the previousTab state; any
                        // other tab, HOME included, goes to HOME.
                        tab.setValue((MainTab) ((MutableState) previousTab).getValue());
                    } else {
                        tab.setValue(MainTab.HOME);
                    }
                }
                return instance;
            }
            // In kind 1, previousTab is the four-argument save callback and the state slots hold mode, text and
            // two booleans; tab is cleared afterwards.
            case 1: {
                RoutingMode mode = (RoutingMode) showDialog.getValue();
                String text = (String) showMenu.getValue();
                Boolean bool1 = (Boolean) screen.getValue();
                // Unboxing here throws a NullPointerException if either slot holds null, before
                // the callback runs.
                bool1.booleanValue();
                Boolean bool2 = (Boolean) drawer.getValue();
                bool2.booleanValue();
                ((Function4) previousTab).invoke(mode, text, bool1, bool2);
                // Reached only after the callback returns; if the callback throws, this slot is
                // not cleared.
                tab.setValue(Boolean.FALSE);
                return instance;
            }
            default: {
                final MainUiState state = (MainUiState) previousTab;
                RoutingMode mode = state.getRoutingSettings().getMode();
                showDialog.setValue(mode);
                RoutingSettings routing = state.getRoutingSettings();
                // The custom domains are joined with a newline between entries into the single
                // text slot that kind 1 later passes on.
                showMenu.setValue(Iterables.joinToString(routing.getCustomDomains(), "\n", null, null, null, 62));
                screen.setValue(routing.getSubscriptionBypassLanRu());
                drawer.setValue(routing.getSubscriptionCustomDomains());
                // Set last, after all four values are in place.
                tab.setValue(Boolean.TRUE);
                return instance;
            }
        }
    }
}
