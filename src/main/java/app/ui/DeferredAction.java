/*
 * Bundles four deferred actions into one Function0 selected by kind. Kind 0 opens the barcode
 * scanner or asks for camera permission. Kind 1 submits a numeric code, and kind 2 submits an
 * email with a second value. Any other kind, set by the ForegroundUpdater constructor, moves work
 * into the foreground. Fields are reused with different types per kind, so each constructor's
 * assignments must match the casts in its case.
 */
package app.ui;

import android.content.Context;

import androidx.work.ForegroundInfo;

import app.ui3.ComposeWidgets;
import app.ui3.MainUiState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import com.dorrevo.vpnclient.MainActivity;

import androidx.compose.ui.focus.FocusManager;

import kotlin.Unit;

import model.Permissions;

import androidx.activity.result.ActivityResultLauncher;

import androidx.compose.runtime.MutableState;

import com.journeyapps.barcodescanner.ScanOptions;

import strings.StringCompareKt;

import androidx.work.ForegroundUpdater;

import java.util.UUID;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object $activity$inlined;
    public final Object $barcodeLauncher$inlined;
    public final Object $context$inlined;
    public final Object $permissionLauncher$inlined;

    /**
     * Generic constructor: uiState goes into $context$inlined and state into $activity$inlined.
     * Case 1 reads focusOrAction as a FocusManager and actionOrState as a Function1; case 2 reads
     * them as a Function2 and a MutableState.
     */
    public DeferredAction(MainUiState uiState, Object focusOrAction, Object actionOrState, MutableState state, int kind) {
        this.kind = kind;
        this.$context$inlined = uiState;
        this.$barcodeLauncher$inlined = focusOrAction;
        this.$permissionLauncher$inlined = actionOrState;
        this.$activity$inlined = state;
    }

    /**
     * Fixes kind 0; the activity is kept for building scan options.
     */
    public DeferredAction(Context context, ActivityResultLauncher barcodeLauncher, MainActivity activity, ActivityResultLauncher permissionLauncher) {
        this.kind = 0;
        this.$context$inlined = context;
        this.$barcodeLauncher$inlined = barcodeLauncher;
        this.$activity$inlined = activity;
        this.$permissionLauncher$inlined = permissionLauncher;
    }

    /**
     * Fixes kind 3, handled by the default branch; the updater, work id and foreground details
     * occupy fields named after launchers and the activity.
     */
    public DeferredAction(ForegroundUpdater updater, UUID id, ForegroundInfo details, Context context) {
        this.kind = 3;
        this.$barcodeLauncher$inlined = updater;
        this.$permissionLauncher$inlined = id;
        this.$activity$inlined = details;
        this.$context$inlined = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Only a result of 0 opens the scanner directly; any other result launches the
                // camera permission request instead, and the scanner is not started.
                if (Permissions.checkPermission((Context) this.$context$inlined, "android.permission.CAMERA") == 0) {
                    ScanOptions opts = MainActivityNamesKt.createScanOptions(MainActivity.Companion, (MainActivity) this.$activity$inlined);
                    ((ActivityResultLauncher) this.$barcodeLauncher$inlined).launch(opts);
                } else {
                    ((ActivityResultLauncher) this.$permissionLauncher$inlined).launch("android.permission.CAMERA");
                }
                return Unit.INSTANCE;
            case 1:
                if (!((MainUiState) this.$context$inlined).getPaymentLoading()) {
                    MutableState codeState = (MutableState) this.$activity$inlined;
                    // Submits only when toIntOrNull gives a non-null result; the raw string, not
                    // the parsed number, goes to the callback.
                    if (StringCompareKt.toIntOrNull((String) codeState.getValue()) != null) {
                        ((FocusManager) this.$barcodeLauncher$inlined).clearFocus(false);
                        String code = (String) codeState.getValue();
                        ((Function1) this.$permissionLauncher$inlined).invoke(code);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                {
                    // The pending auth email wins; the typed value in the MutableState is used
                    // only when it is null.
                    String it = ((MainUiState) this.$context$inlined).getPendingAuthEmail();
                    if (it == null) {
                        float spacing = ComposeWidgets.spacing;
                        it = (String) ((MutableState) this.$permissionLauncher$inlined).getValue();
                    }
                    float spacing = ComposeWidgets.spacing;
                    String stringResource = (String) ((MutableState) this.$activity$inlined).getValue();
                    ((Function2) this.$barcodeLauncher$inlined).invoke(it, stringResource);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Moves the running work into a foreground service, through WorkManager's own
                    // foreground updater.
                    ((ForegroundUpdater) this.$barcodeLauncher$inlined).setForegroundAsync((Context) this.$context$inlined, (UUID) this.$permissionLauncher$inlined, (ForegroundInfo) this.$activity$inlined);
                    // Returns null rather than Unit, discarding the future that setForegroundAsync
                    // returns.
                    return null;
                }
        }
    }
}
