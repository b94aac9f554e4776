/*
 * Coroutine body that keeps a plan selection valid for the given list, without suspending. If the
 * stored plan ID matches the planId of some MobilePlan in items, nothing changes. Otherwise
 * selection is set to the planId of the MobilePlan obtained from items by the e0 call.
 */
package app.ui3;

import java.util.Iterator;
import java.util.List;

public final class SelectFirstCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final List items;
    public final androidx.compose.runtime.MutableState selection;

    public SelectFirstCoroutine(List list, androidx.compose.runtime.MutableState selection, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        items = list;
        this.selection = selection;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SelectFirstCoroutine(items, selection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SelectFirstCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.billing.MobilePlan mobilePlan;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(obj);

        List items = this.items;
        // An empty list leaves selection untouched, whatever it holds.
        if (!items.isEmpty()) {
            // Keeps the current selection if it is still listed, otherwise selects the first plan
            l1:
            {
                if (!items.isEmpty() && !items.isEmpty()) {
                    for (Iterator it = items.iterator(); it.hasNext(); ) {
                        mobilePlan = (app.billing.MobilePlan) it.next();
                        float f = ContactUiHelpers.spacing;
                        // Each planId is compared with the stored String through equals, so a null
                        // selection never matches and falls through to the write below. A
                        // selection holding a non-String makes the cast throw.
                        if (mobilePlan.planId.equals((String) selection.getValue())) {
                            // Leaving the labelled block skips the write. For example, with plans
                            // a and b and selection b, nothing is written.
                            break l1;
                        }
                    }
                }

                mobilePlan = (app.billing.MobilePlan) E3.m_2.e0(items);
                float f2 = ContactUiHelpers.spacing;
                // Reached only when no plan matched, for example when selection holds x and the
                // plans are a and b.
                selection.setValue(mobilePlan.planId);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
