package app.ui3;

import kotlin.Unit;
import E3.EmptySet;
import E3.Iterables;
import E4.CollectAsStateHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import S3.SuspendAction;
import android.content.SharedPreferences;
import d4.CoroutineScopeHolder;

import java.util.Set;

/**
 * Coroutine body that reads the set of collapsed section keys from preferences and returns a copy.
 */
public final class LoadCollapsedSectionKeys extends SuspendLambda implements SuspendAction {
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
        return ((LoadCollapsedSectionKeys) create((CoroutineScopeHolder) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CollectAsStateHelper.checkResult(obj);

        SharedPreferences sharedPreferences = this.repository.vpnServiceHelper.prefs;
        Set emptySet = EmptySet.INSTANCE;
        Set<String> stringSet = sharedPreferences.getStringSet("collapsed_section_keys", emptySet);
        // Guards against a null from getStringSet, so callers always get a set, empty if nothing
        // was stored.
        if (stringSet == null) {
            stringSet = emptySet;
        }
        // Copies the set, since Android forbids changing the instance that getStringSet returns.
        return Iterables.copyToSet(stringSet);
    }
}
