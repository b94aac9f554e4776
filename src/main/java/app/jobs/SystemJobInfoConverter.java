/*
 * Holds three values fixed at construction: a persistence flag, a CryptAction collaborator, and
 * the component name of the androidx SystemJobService.
 */
package app.jobs;

import work.ApiException;
import work.CryptAction;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    public static final String logTag = ApiException.tag("SystemJobInfoConverter");

    public final boolean isPersistent;
    public final CryptAction scheduler;
    public final ComponentName serviceComponent;

    public SystemJobInfoConverter(Context context, CryptAction cryptAction, boolean isPersistent) {
        this.scheduler = cryptAction;
        // The component is made of the application's package plus the SystemJobService class, so
        // it always points at that service.
        this.serviceComponent = new ComponentName(context.getApplicationContext(), SystemJobService.class);
        this.isPersistent = isPersistent;
    }
}
