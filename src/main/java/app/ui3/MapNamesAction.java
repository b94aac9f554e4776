/*
 * Captures a list, a callback and a MutableState. On invoke it hands the list to the callback
 * either as is or mapped to the ids of its VpnProfile elements, and it also writes to the state.
 */
package app.ui3;

import kotlin.Unit;
import app.billing.VpnProfile;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.List;

public final class MapNamesAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final List items;
    /**
     * Kind 0 passes false to setBoolState for this state, while other kinds write an empty list to
     * it.
     */
    public final MutableState stateHolder;

    public MapNamesAction(Function1 callback, List items, MutableState stateHolder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.items = items;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        Unit ret = Unit.INSTANCE;
        MutableState stateHolder = this.stateHolder;
        Function1 callback = this.callback;
        Iterable items = this.items;
        switch (this.kind) {
            case 0:
                // The state write happens before the callback runs, the reverse of the default
                // branch.
                ComposeWidgets.setBoolState(stateHolder, false);
                callback.invoke(items);
                break;
            default:
                // collectionSizeOrDefault uses the list's size, so the new list is sized for every
                // id; 10 applies only to iterables that are not collections.
                ArrayList selectedIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                // Every element must be a VpnProfile or the cast throws ClassCastException. For
                // profiles with ids "a" and "b", the callback gets ["a", "b"].
                for (VpnProfile dns : (Iterable<VpnProfile>) items) {
                    selectedIds.add(dns.getId());
                }
                callback.invoke(selectedIds);
                List empty = kotlin.collections.CollectionsKt.emptyList();
                // The state is reset to an empty list only once the callback has returned.
                stateHolder.setValue(empty);
                break;
        }
        return ret;
    }
}
