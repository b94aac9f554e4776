/*
 * Coroutine body that reads the saved set of collapsed section keys from the view model's
 * preferences and returns it as a Set. It never suspends, so one invokeSuspend call produces the
 * result.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.content.SharedPreferences;
import kotlinx.coroutines.CoroutineScope;

import java.util.Set;

public final class LoadCollapsedSectionKeys extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel repository;

    public LoadCollapsedSectionKeys(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.repository = mainViewModel;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new LoadCollapsedSectionKeys(this.repository, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given continuation and starts it with
        // Unit; the scope argument is cast but not kept.
        return ((LoadCollapsedSectionKeys) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);

        SharedPreferences sharedPreferences = this.repository.collapsedSectionPrefs.getPrefs();
        Set emptySet = SetsKt.emptySet();
        Set<String> stringSet = sharedPreferences.getStringSet("collapsed_section_keys", emptySet);
        // Guards against a null from getStringSet, so the result is an empty set and never null.
        if (stringSet == null) {
            stringSet = emptySet;
        }
        // toSet gives the caller a separate set instead of the instance handed out by
        // SharedPreferences.
        return CollectionsKt.toSet(stringSet);
    }
}
