/*
 * Zero-argument task that either runs one of two stored callbacks or passes a stored list to a
 * two-argument callback, depending on mode. Inside each path, flag picks the branch. Modes 0 and 1
 * run action when flag is true and payload otherwise. Any other mode sends copies of the stored
 * list to action.
 */
package app.ui3;

import kotlin.Function;
import kotlin.Unit;
import E3.EmptyList;
import E3.Iterables;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public final class CompositeActionTask implements Function0 {
    /**
     * Only 0 and 1 are treated as the two-callback modes; every other value, including the 2 set
     * by the list constructor, takes the list path.
     */
    public final int mode;
    public final Function action;
    public final Object payload;
    public final boolean flag;

    // Constructor for case 0 and 1: () -> Unit
    public CompositeActionTask(boolean flag, Function0 action, Function0 payload, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.action = action;
        this.payload = payload;
    }

    // Constructor for case 2: (List, List) -> Unit
    public CompositeActionTask(Function2 action, ArrayList payload, boolean flag) {
        this.mode = 2;
        this.action = action;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0-> {
                // Example: with flag false, payload runs and action is never touched, so one of
                // the two callbacks can go unused for a given task.
                Function0 task = flag ? (Function0) action : (Function0) payload;
                task.invoke();
                return Unit.INSTANCE;
            }
            case 1-> {
                Function0 task = flag ? (Function0) action : (Function0) payload;
                task.invoke();
                return Unit.INSTANCE;
            }
            default-> {
                // Any mode other than 0 or 1 must hold an ArrayList payload and a Function2
                // action, or these casts throw.
                ArrayList arrayList = (ArrayList) payload;
                List list = Iterables.copyToList(arrayList);
                // With flag true, the second argument is the shared empty list instead of a second
                // copy, so the callback gets one filled list and one empty one.
                List emptyList = flag ? EmptyList.INSTANCE : Iterables.copyToList(arrayList);
                ((Function2) action).invoke(list, emptyList);
                return Unit.INSTANCE;
            }
        }
    }
}
