/*
 * Click action that toggles one string in a list and hands the resulting list to onResult.
 */
package app.ui3;

import kotlin.Unit;
import E3.Iterables;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public final class ToggleListAction implements Function0 {
    public final Function1 onResult;
    public final List items;
    public final String item;

    public ToggleListAction(Function1 onResult, List items, String item) {
        this.onResult = onResult;
        this.items = items;
        this.item = item;
    }

    @Override
    public Object invoke() {
        String item = this.item;
        List items = this.items;

        // Membership picks the branch: if items contains item, copyWithout is used, otherwise
        // copyWith; e.g. items [x, y] with item y takes copyWithout. items is captured, so
        // repeated invokes take the same branch unless that list changes elsewhere.
        ArrayList list = items.contains(item) ? Iterables.copyWithout(items, item) : Iterables.copyWith(items, item);
        onResult.invoke(list);
        return Unit.INSTANCE;
    }
}
