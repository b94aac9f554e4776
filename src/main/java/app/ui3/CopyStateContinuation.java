/*
 * Merges one new input into existing state, chosen by caseIndex: cases 0 to 5 copy a MainUiState
 * with one settings slot refilled, and any other index builds a VpnSnapshot. invoke casts its two
 * inputs by caseIndex, stores them on a new instance carrying the matching fixed index, and runs
 * invokeSuspend right away. invokeSuspend casts them back the same way and returns without
 * suspending. An index outside 0 to 5 becomes 6 on that new instance.
 */
package app.ui3;

import app.billing.AppSplitTunnelingSettings;
import app.billing.AppearanceSettings;
import app.billing.AutoSyncSettings;
import app.billing.MobileAppInfo;
import app.billing.MuxSettings;
import app.billing.TunnelSettings;
import app.vpn.EngineState;
import app.vpn.TrafficStats;
import app.vpn.service.VpnSnapshot;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Suspend lambda that copies a MainUiState with one settings value replaced,
 * or (variant 6) pairs an EngineState with its TrafficStats into a VpnSnapshot.
 */
public final class CopyStateContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Read by both invoke and invokeSuspend, so the two switches must stay aligned case for case.
     */
    public final int caseIndex;

    /**
     * resultCount goes to SuspendLambda as the arity; invoke always passes 3, for two inputs plus
     * the continuation.
     */
    public CopyStateContinuation(int resultCount, Continuation c, int which) { super(resultCount, c); this.caseIndex = which; }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (caseIndex) {
            case 0: {
                MainUiState moonState = (MainUiState) obj;
                MobileAppInfo newInfo = (MobileAppInfo) obj2;
                Continuation cont = (Continuation) obj3;
                // A fresh instance per call keeps each call's state and value apart. A wrong input
                // type fails with ClassCastException at the cast before any copy is made.
                CopyStateContinuation co = new CopyStateContinuation(3, cont, 0);
                co.state = moonState;
                co.value = newInfo;
                return co.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                MainUiState moonState = (MainUiState) obj;
                AppearanceSettings appIcon = (AppearanceSettings) obj2;
                Continuation cont = (Continuation) obj3;
                CopyStateContinuation co = new CopyStateContinuation(3, cont, 1);
                co.state = moonState;
                co.value = appIcon;
                return co.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                MainUiState moonState = (MainUiState) obj;
                AutoSyncSettings autoMsg = (AutoSyncSettings) obj2;
                Continuation cont = (Continuation) obj3;
                CopyStateContinuation co = new CopyStateContinuation(3, cont, 2);
                co.state = moonState;
                co.value = autoMsg;
                return co.invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                MainUiState moonState = (MainUiState) obj;
                AppSplitTunnelingSettings launcherIcon = (AppSplitTunnelingSettings) obj2;
                Continuation cont = (Continuation) obj3;
                CopyStateContinuation co = new CopyStateContinuation(3, cont, 3);
                co.state = moonState;
                co.value = launcherIcon;
                return co.invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                MainUiState moonState = (MainUiState) obj;
                TunnelSettings socksLabel = (TunnelSettings) obj2;
                Continuation cont = (Continuation) obj3;
                CopyStateContinuation co = new CopyStateContinuation(3, cont, 4);
                co.state = moonState;
                co.value = socksLabel;
                return co.invokeSuspend(Unit.INSTANCE);
            }
            case 5: {
                MainUiState moonState = (MainUiState) obj;
                MuxSettings mux = (MuxSettings) obj2;
                Continuation cont = (Continuation) obj3;
                CopyStateContinuation co = new CopyStateContinuation(3, cont, 5);
                co.state = moonState;
                co.value = mux;
                return co.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                EngineState frameMeta = (EngineState) obj;
                TrafficStats engine = (TrafficStats) obj2;
                Continuation cont = (Continuation) obj3;
                CopyStateContinuation co = new CopyStateContinuation(3, cont, 6);
                co.state = frameMeta;
                co.value = engine;
                return co.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    /**
     * Kept as Object because the cases store different types: MainUiState or EngineState in state,
     * and a settings object or TrafficStats in value.
     */
    public Object state;
    public Object value;

    @Override
    public final Object invokeSuspend(Object result) {
        switch (caseIndex) {
            case 0: {
                // Rethrows if the resumed result is a failure; invoke passes Unit, so on that path
                // this returns normally.
                kotlin.ResultKt.throwOnFailure(result);
                MainUiState s = (MainUiState) state;
                MobileAppInfo newInfo = (MobileAppInfo) value;
                // 536870911 is 2^29−1, so among bits 0 to 29 only bit 29 is clear. newInfo fills
                // value-slot index 26, and every case here keeps the cleared bit three above the
                // filled slot.
                return MainUiState.copy(s, null, null, null, null, null, false, null, null, false, 0, null, null, null,
                        null, null, null, null, null, 0L, null, null, null, false, false, null, false,
                        newInfo, 536870911);
            }
            case 1: {
                kotlin.ResultKt.throwOnFailure(result);
                MainUiState s = (MainUiState) state;
                AppearanceSettings appIcon = (AppearanceSettings) value;
                // 1073479679 is 2^30−1 less 2^18, so only bit 18 is clear, matching appIcon at
                // slot index 15.
                return MainUiState.copy(s, null, null, null, null, null, false, null, null, false, 0, null, null, null,
                        null, null, appIcon, null, null, 0L, null, null, null, false, false, null, false,
                        null, 1073479679);
            }
            case 2: {
                kotlin.ResultKt.throwOnFailure(result);
                MainUiState s = (MainUiState) state;
                AutoSyncSettings autoMsg = (AutoSyncSettings) value;
                // 1073610751 clears only bit 17, for autoMsg at slot index 14.
                return MainUiState.copy(s, null, null, null, null, null, false, null, null, false, 0, null, null, null,
                        null, autoMsg, null, null, null, 0L, null, null, null, false, false, null, false,
                        null, 1073610751);
            }
            case 3: {
                kotlin.ResultKt.throwOnFailure(result);
                MainUiState s = (MainUiState) state;
                AppSplitTunnelingSettings launcherIcon = (AppSplitTunnelingSettings) value;
                // 1073676287 clears only bit 16, for launcherIcon at slot index 13.
                return MainUiState.copy(s, null, null, null, null, null, false, null, null, false, 0, null, null, null,
                        launcherIcon, null, null, null, null, 0L, null, null, null, false, false, null, false,
                        null, 1073676287);
            }
            case 4: {
                kotlin.ResultKt.throwOnFailure(result);
                MainUiState s = (MainUiState) state;
                TunnelSettings socksLabel = (TunnelSettings) value;
                // 1073709055 clears only bit 15, for socksLabel at slot index 12.
                return MainUiState.copy(s, null, null, null, null, null, false, null, null, false, 0, null, null,
                        socksLabel, null, null, null, null, null, 0L, null, null, null, false, false, null,
                        false, null, 1073709055);
            }
            case 5: {
                kotlin.ResultKt.throwOnFailure(result);
                MainUiState s = (MainUiState) state;
                MuxSettings mux = (MuxSettings) value;
                // 1073725439 clears only bit 14, for mux at slot index 11. Moving a value to
                // another slot needs the matching bit cleared as well.
                return MainUiState.copy(s, null, null, null, null, null, false, null, null, false, 0, null,
                        mux, null, null, null, null, null, null, 0L, null, null, null, false, false,
                        null, false, null, 1073725439);
            }
            default: {
                kotlin.ResultKt.throwOnFailure(result);
                EngineState engineState = (EngineState) state;
                TrafficStats trafficStats = (TrafficStats) value;
                // Reached for every caseIndex other than 0 to 5; the snapshot pairs the two inputs
                // as given, with the engine state first.
                return new VpnSnapshot(engineState, trafficStats);
            }
        }
    }

}
