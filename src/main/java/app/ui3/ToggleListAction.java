package app.ui3;

import kotlin.Unit;
import E3.Iterables;
import S3.OneArgAction;
import S3.VoidCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Toggles item in items: removes it if present, appends it otherwise, and passes the new list to
 * onResult.
 */
public final class ToggleListAction implements VoidCallback {
    public final OneArgAction onResult;
    public final List items;
    public final String item;

    public ToggleListAction(OneArgAction onResult, List items, String item) {
        this.onResult = onResult;
        this.items = items;
        this.item = item;
    }

    @Override
    public Object invoke() {
        String item = this.item;
        List items = this.items;

        // A new list is built each time and items itself is left untouched. Only one occurrence is
        // looked for.
        ArrayList list = items.contains(item) ? Iterables.copyWithout(items, item) : Iterables.copyWith(items, item);
        onResult.invoke(list);
        return Unit.INSTANCE;
    }
}
