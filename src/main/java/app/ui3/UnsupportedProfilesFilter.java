/*
 * Runs as a coroutine body that returns, in their original order, the profiles in items whose raw
 * config the view model's subscription parser cannot parse, or whose parsed config U3.a_2.V maps
 * to null. invoke builds a fresh instance through create and runs its invokeSuspend once.
 */
package app.ui3;

import app.billing.VpnProfile;
import app.subscription2.ParsedProfileConfig;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Collects the profiles whose raw config does not parse, or whose parsed config yields no result.
 */
public final class UnsupportedProfilesFilter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel repository;
    public final List items;

    /**
     * The arity of 2 passed to super matches invoke's scope and continuation arguments.
     */
    public UnsupportedProfilesFilter(List donations, MainViewModel owner, Continuation c) { super(2, c); items = donations; repository = owner; }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UnsupportedProfilesFilter(items, repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope p1 = (CoroutineScope) obj;
        Continuation p2 = (Continuation) obj2;
        return ((UnsupportedProfilesFilter) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resumed result holds a failure; the body has no suspension point after
        // this.
        kotlin.ResultKt.throwOnFailure(result);
        ArrayList list = new ArrayList();
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            Object element = it.next();
            ArrayList out = list;
            VpnProfile p = (VpnProfile) element;
            ParsedProfileConfig m = repository.subscriptionParser.parse(p.getRawConfig());
            // A null parse skips the second step, so both failures land in the output: of three
            // profiles where only the second fails, the list holds just that one.
            Object fitContent = m != null ? U3.a_2.V(m) : null;
            if (fitContent == null) {
                out.add(element);
            }
        }
        return list;
    }
}
