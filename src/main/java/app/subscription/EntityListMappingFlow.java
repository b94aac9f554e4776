/*
 * Forwards each upstream collection through a FlowMapper that wraps the downstream collector. $$id
 * picks the mapper variant: 0 picks variant 0, and any other value picks variant 1.
 */
package app.subscription;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class EntityListMappingFlow implements Flow {
    public final int $$id;
    public final Flow upstream;

    public EntityListMappingFlow(Flow sourceFlow, int i10) {
        this.$$id = i10;
        this.upstream = sourceFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.$$id) {
            case 0:
                Object collected = this.upstream.collect(new FlowMapper(flowCollector, 0), continuation);
                // The suspended marker is returned as-is so the caller suspends as well. Any other
                // result means upstream finished, and Unit is returned.
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            // Every id other than 0 ends up here, not only 1.
            default:
                Object collected2 = this.upstream.collect(new FlowMapper(flowCollector, 1), continuation);
                return collected2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collected2 : Unit.INSTANCE;
        }
    }
}
