/*
 * One Function0 that writes a fixed value into a single MutableState, with kind choosing the
 * value: null, an empty string, true, false, an empty list or a MainTab. Most kinds call setValue
 * directly. Kinds 6, 17, 18 and 21 go through ComposeWidgets.writeFlag, and kinds 10 and 11 go
 * through ComposeWidgets.setBoolState. Several kinds write the same value, and any kind not
 * listed, including negatives and numbers above 25, falls to the default and stores an empty list.
 */
package app.ui;

import app.ui3.AppListComposables;
import app.ui3.ComposeWidgets;
import app.ui3.MainTab;

import kotlin.jvm.functions.Function0;

import kotlin.collections.EmptyList;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class SetStateAction implements Function0 {
    public final int kind;
    /**
     * The one state every kind writes to; readers of it expect the type the chosen kind writes,
     * such as a Boolean for kinds 3 to 5 and a MainTab for 19 and 20.
     */
    public final MutableState $tmp0;

    public SetStateAction(MutableState mutableState2, int kind) {
        this.kind = kind;
        this.$tmp0 = mutableState2;
    }

    @Override
    public final Object invoke() {
        // The shared empty list, written by kind 8 and the default branch.
        EmptyList vpnAllowedList = EmptyList.INSTANCE;
        Unit unitV = Unit.INSTANCE;
        MutableState state = this.$tmp0;
        switch (this.kind) {
            case 0:
                // Kinds 0, 1, 7 and 25 clear the state to null.
                state.setValue(null);
                return unitV;
            case 1:
                state.setValue(null);
                return unitV;
            case 2:
                float f = AppListComposables.ItemHeight;
                // Kind 2 resets text to an empty string rather than null.
                state.setValue("");
                return unitV;
            case 3:
                state.setValue(true);
                return unitV;
            case 4:
                state.setValue(false);
                return unitV;
            case 5:
                state.setValue(false);
                return unitV;
            case 6:
                // Kind 6 clears the flag through writeFlag; kinds 17, 18 and 21 set it the same
                // way.
                ComposeWidgets.writeFlag(state, false);
                return unitV;
            case 7:
                state.setValue(null);
                return unitV;
            case 8:
                state.setValue(vpnAllowedList);
                return unitV;
            case 9:
                state.setValue(false);
                return unitV;
            case 10:
                // Kind 10 writes true and kind 11 writes false through setBoolState instead of
                // setValue.
                ComposeWidgets.setBoolState(state, true);
                return unitV;
            case 11:
                ComposeWidgets.setBoolState(state, false);
                return unitV;
            case 12:
                state.setValue(true);
                return unitV;
            case 13:
                state.setValue(false);
                return unitV;
            case 14:
                float f2 = ComposeWidgets.spacing;
                state.setValue(true);
                return unitV;
            case 15:
                float f3 = ComposeWidgets.spacing;
                state.setValue(true);
                return unitV;
            case 16:
                float f4 = ComposeWidgets.spacing;
                state.setValue(true);
                return unitV;
            case 17:
                ComposeWidgets.writeFlag(state, true);
                return unitV;
            case 18:
                ComposeWidgets.writeFlag(state, true);
                return unitV;
            case 19:
                MainTab servers = MainTab.SERVERS;
                float f5 = ComposeWidgets.spacing;
                // Kinds 19 and 20 switch the selected tab to SERVERS and HOME.
                state.setValue(servers);
                return unitV;
            case 20:
                MainTab home = MainTab.HOME;
                float f6 = ComposeWidgets.spacing;
                state.setValue(home);
                return unitV;
            case 21:
                ComposeWidgets.writeFlag(state, true);
                return unitV;
            case 22:
                float f7 = ComposeWidgets.spacing;
                state.setValue(false);
                return unitV;
            case 23:
                float f8 = ComposeWidgets.spacing;
                state.setValue(false);
                return unitV;
            case 24:
                float f9 = ComposeWidgets.spacing;
                state.setValue(false);
                return unitV;
            case 25:
                float f10 = ComposeWidgets.spacing;
                state.setValue(null);
                return unitV;
            default:
                float f11 = ComposeWidgets.spacing;
                state.setValue(vpnAllowedList);
                return unitV;
        }
    }
}
