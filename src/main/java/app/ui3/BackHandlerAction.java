package app.ui3;

import app.collections.Iterables;
import app.composer.MutableState2;
import kotlin.Unit;
import app.functions.ItemRenderer;
import app.functions.VoidCallback;
import app.billing.RoutingMode;
import app.billing.RoutingSettings;

/**
 * kind 0 handles back navigation; kinds 1 and 2 apply or load routing settings through the same
 * six slots.
 */
public final class BackHandlerAction implements VoidCallback {
    public final MutableState2 showDialog;
    public final MutableState2 showMenu;
    public final MutableState2 screen;
    public final MutableState2 drawer;
    public final MutableState2 tab;
    public final Object previousTab;
    public final int kind;

    public BackHandlerAction(final MutableState2 showDialog, final MutableState2 showMenu, final MutableState2 screen, final MutableState2 drawer, final MutableState2 tab, final MutableState2 previousTab) {
        this.kind = 0;
        this.showDialog = showDialog;
        this.showMenu = showMenu;
        this.screen = screen;
        this.drawer = drawer;
        this.tab = tab;
        this.previousTab = previousTab;
    }

    public BackHandlerAction(final Object previousTab, final MutableState2 showDialog, final MutableState2 showMenu, final MutableState2 screen, final MutableState2 drawer, final MutableState2 tab, final int kind) {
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
        final MutableState2 showDialog = this.showDialog;
        final MutableState2 showMenu = this.showMenu;
        final MutableState2 screen = this.screen;
        final MutableState2 drawer = this.drawer;
        final MutableState2 tab = this.tab;
        final Object previousTab = this.previousTab;
        final int kind = this.kind;
        switch (kind) {
            // Back closes the innermost open layer first: dialog, then menu, then a settings
            // subscreen, then the drawer, and only then changes tab.
            case 0: {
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
                    // Leaving Settings restores the tab saved before it was opened; any other tab
                    // goes to HOME.
                    if (mainTab == MainTab.SETTINGS) {
                        tab.setValue((MainTab) ((MutableState2) previousTab).getValue());
                    } else {
                        tab.setValue(MainTab.HOME);
                    }
                }
                return instance;
            }
            // In kind 1, previousTab is an ItemRenderer and the state slots hold mode, text and
            // two booleans; tab is cleared afterwards.
            case 1: {
                RoutingMode mode = (RoutingMode) showDialog.getValue();
                String text = (String) showMenu.getValue();
                Boolean bool1 = (Boolean) screen.getValue();
                // The unboxing calls throw early if either boolean state is null.
                bool1.booleanValue();
                Boolean bool2 = (Boolean) drawer.getValue();
                bool2.booleanValue();
                ((ItemRenderer) previousTab).render(mode, text, bool1, bool2);
                tab.setValue(Boolean.FALSE);
                return instance;
            }
            // The default kind seeds the editing states from state.routingSettings and then sets
            // tab to true.
            default: {
                final MainUiState state = (MainUiState) previousTab;
                RoutingMode mode = state.routingSettings.mode;
                float spacing = ContactUiHelpers.spacing;
                showDialog.setValue(mode);
                RoutingSettings routing = state.routingSettings;
                // Custom domains become one per line; for example ["a.com","b.com"] turns into
                // "a.com\nb.com".
                showMenu.setValue(Iterables.joinToString(routing.customDomains, "\n", null, null, null, 62));
                screen.setValue(routing.subscriptionBypassLanRu);
                drawer.setValue(routing.subscriptionCustomDomains);
                tab.setValue(Boolean.TRUE);
                return instance;
            }
        }
    }
}
