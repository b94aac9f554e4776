package app.ui;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundService;

import app.ui3.ComposeWidgets;
import app.ui3.MainUiState;

import callbacks.OneArgAction;
import callbacks.SuspendAction;
import callbacks.VoidCallback;

import com.dorrevo.vpnclient.MainActivity;

import focus.FocusController;

import foreground.ForegroundDispatcher;

import kotlin.Unit;

import model.Permissions;
import model.WorkId;
import model.WorkSpecEntry;

import processing.ForegroundProcessor;
import processing.WorkerRunner;

import result.ResultLauncher;

import runtime.MutableState;
import runtime.MutableState2;

import scan.ScanSettings;

import strings.StringCompareKt;

import util.ToolbarContent;

import work.ForegroundDetails;
import work.WorkLogger;

import workstate.WorkStates;

import workutil.ForegroundUpdater;
import workutil.WakeLockFactory;

import java.util.UUID;

/**
 * One callback class serving several actions; kind selects the branch and decides how the four
 * untyped fields are cast.
 */
public final class DeferredAction implements VoidCallback {
    public final int kind;
    public final Object $activity$inlined;
    public final Object $barcodeLauncher$inlined;
    public final Object $context$inlined;
    public final Object $permissionLauncher$inlined;

    /**
     * Field meaning depends on kind: for 1 the last field holds the code state, for 2 it holds the
     * password-like second string.
     */
    public DeferredAction(MainUiState uiState, Object focusOrAction, Object actionOrState, MutableState2 state, int kind) {
        this.kind = kind;
        this.$context$inlined = uiState;
        this.$barcodeLauncher$inlined = focusOrAction;
        this.$permissionLauncher$inlined = actionOrState;
        this.$activity$inlined = state;
    }

    /**
     * Kind 0 checks the camera permission, then starts the scan or asks for the permission.
     */
    public DeferredAction(Context context, ResultLauncher barcodeLauncher, MainActivity activity, ResultLauncher permissionLauncher) {
        this.kind = 0;
        this.$context$inlined = context;
        this.$barcodeLauncher$inlined = barcodeLauncher;
        this.$activity$inlined = activity;
        this.$permissionLauncher$inlined = permissionLauncher;
    }

    /**
     * Kind 3 moves work into the foreground; it maps to the default branch.
     */
    public DeferredAction(ForegroundUpdater updater, UUID id, ForegroundDetails details, Context context) {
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
                // A result of 0 means granted; otherwise only the permission request is launched
                // and the scan waits for a later tap.
                if (Permissions.checkPermission((Context) this.$context$inlined, "android.permission.CAMERA") == 0) {
                    ScanSettings opts = MainActivity.createScanOptions((MainActivity) this.$activity$inlined);
                    ((ResultLauncher) this.$barcodeLauncher$inlined).launch(opts);
                } else {
                    ((ResultLauncher) this.$permissionLauncher$inlined).launch("android.permission.CAMERA");
                }
                return Unit.INSTANCE;
            case 1:
                // Does nothing while a payment is loading, so repeated taps cannot submit twice.
                if (!((MainUiState) this.$context$inlined).paymentLoading) {
                    MutableState codeState = (MutableState2) this.$activity$inlined;
                    // Submits only when the text parses as an integer; empty or non-numeric input
                    // is ignored.
                    if (StringCompareKt.toIntOrNull((String) codeState.getValue()) != null) {
                        FocusController.clearFocus((FocusController) this.$barcodeLauncher$inlined);
                        String code = (String) codeState.getValue();
                        ((OneArgAction) this.$permissionLauncher$inlined).invoke(code);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                {
                    // A pending auth email wins; the typed field is used only when it is null.
                    String it = ((MainUiState) this.$context$inlined).pendingAuthEmail;
                    if (it == null) {
                        float spacing = ComposeWidgets.spacing;
                        it = (String) ((MutableState2) this.$permissionLauncher$inlined).getValue();
                    }
                    float spacing = ComposeWidgets.spacing;
                    String stringResource = (String) ((MutableState2) this.$activity$inlined).getValue();
                    ((SuspendAction) this.$barcodeLauncher$inlined).invoke(it, stringResource);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Moves the running work into a foreground service
                    ForegroundUpdater updater = (ForegroundUpdater) this.$barcodeLauncher$inlined;
                    UUID id = (UUID) this.$permissionLauncher$inlined;
                    ForegroundDetails details = (ForegroundDetails) this.$activity$inlined;
                    Context context = (Context) this.$context$inlined;
                    String workSpecId = id.toString();
                    WorkSpecEntry workSpec = updater.workSpecDao.getWorkSpec(workSpecId);
                    // Throws when the work is missing or already finished, because a finished
                    // worker cannot be promoted.
                    if (workSpec == null || WorkStates.isFinished(workSpec.state)) {
                        throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    ForegroundProcessor processor = updater.processor;
                    // The removal from enqueued workers and the insert into foreground workers
                    // happen under the processor lock so no other path sees the worker in neither
                    // map.
                    synchronized (processor.lock) {
                        WorkLogger.get().info(ForegroundProcessor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                        WorkerRunner runner = (WorkerRunner) processor.enqueuedWorkers.remove(workSpecId);
                        // When the worker is no longer enqueued, only the notification below is
                        // sent.
                        if (runner != null) {
                            // A single wake lock is shared by all foreground workers and created
                            // only for the first one.
                            if (processor.foregroundLock == null) {
                                (processor.foregroundLock = WakeLockFactory.newWakeLock(processor.context, "ProcessorForegroundLck")).acquire();
                            }
                            processor.foregroundWorkers.put(workSpecId, runner);
                            Intent intent = ForegroundDispatcher.startForegroundIntent(processor.context, ToolbarContent.generationalId(runner.workSpec), details);
                            processor.context.startForegroundService(intent);
                        }
                    }
                    // The notify intent carries the spec id and generation so the service can
                    // match it to the right run.
                    WorkId workId = ToolbarContent.generationalId(workSpec);
                    String tag = ForegroundDispatcher.TAG;
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    intent.putExtra("KEY_NOTIFICATION_ID", details.notificationId);
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", details.serviceType);
                    intent.putExtra("KEY_NOTIFICATION", details.notification);
                    intent.putExtra("KEY_WORKSPEC_ID", workId.workSpecId);
                    intent.putExtra("KEY_GENERATION", workId.generation);
                    context.startService(intent);
                    // Returns null rather than Unit for this kind.
                    return null;
                }
        }
    }
}
