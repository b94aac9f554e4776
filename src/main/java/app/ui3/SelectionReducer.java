/*
 * Six-argument suspend lambda that folds several values into a new MainUiState. invoke stores the
 * state, a key, a set, a map and one extra value in a fresh instance, and invokeSuspend returns a
 * copy of the state with those values placed in it. caseIndex picks one of two layouts: index 0
 * takes a set, a map and plans data, and any other index takes a map, a set and routing settings.
 */
package app.ui3;

import app.billing.RoutingSettings;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

/**
 * Suspend lambda that copies a MainUiState with new map, set and related values.
 */
public final class SelectionReducer extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    /**
     * Fixed at construction; invoke reads it to choose the argument order and copy layout for the
     * fresh instance.
     */
    public final int caseIndex;
    /**
     * Filled by invoke on the fresh instance and read once by that instance's invokeSuspend.
     */
    public MainUiState state;
    public Set set;
    public Map map;
    public String key;
    public Object extra;

    public SelectionReducer(int moonOrdinal, Continuation cont) {
        // Arity 6 matches Function6: five values plus the continuation.
        super(6, cont);
        caseIndex = moonOrdinal;
    }

    @Override
    public final Object invoke(Object obj01, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        int which = caseIndex;
        MainUiState s = (MainUiState) obj01;
        String k = (String) obj1;
        switch (which) {
            // Argument order for index 0: state, key, set, map, plans data, continuation.
            case 0: {
                Set s1 = (Set) obj2;
                Map m = (Map) obj3;
                PlansUiData plans = (PlansUiData) obj4;
                Continuation cont0 = (Continuation) obj5;
                SelectionReducer cont = new SelectionReducer(0, cont0);
                cont.state = s;
                cont.key = k;
                cont.set = s1;
                cont.map = m;
                cont.extra = plans;
                return cont.invokeSuspend(Unit.INSTANCE);
            }
            // Other indices take the map before the set, with routing settings as the fifth value;
            // the fresh instance always gets index 1.
            default: {
                Map m = (Map) obj2;
                Set s1 = (Set) obj3;
                RoutingSettings routing = (RoutingSettings) obj4;
                Continuation cont0 = (Continuation) obj5;
                SelectionReducer cont = new SelectionReducer(1, cont0);
                cont.state = s;
                cont.key = k;
                cont.map = m;
                cont.set = s1;
                cont.extra = routing;
                return cont.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        int type = caseIndex;
        switch (type) {
            case 0: {
                // Rethrows when the resumed value carries a failure; otherwise the copy is built
                // without suspending.
                kotlin.ResultKt.throwOnFailure(paramObject);
                MainUiState meta = state;
                String key = this.key;
                Set set = this.set;
                Map map = this.map;
                PlansUiData plans = (PlansUiData) extra;
                // Keeps the state's other fields and fills in the set and map, the key in a later
                // slot, and the plans list with its loading flag.
                return MainUiState.copy(meta, null, null, null, null, null, false, set, map, false, 0, null, null, null,
                        null, null, null, null, null, 0L, null, key, null, false, false, plans.getPlans(), plans.getLoading(),
                        null, 662698495);
            }
            default: {
                kotlin.ResultKt.throwOnFailure(paramObject);
                // Here the key, map and set fill the first three slots, and the routing settings
                // fill their own slot.
                return MainUiState.copy(state, key, map, set, null, null, false, null, null, false, 0,
                        (RoutingSettings) extra, null, null, null, null, null, null, null, 0L, null, null, null, false,
                        false, null, false, null, 1073733575);
            }
        }
    }
}
