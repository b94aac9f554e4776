/*
 * Wraps one call that sets a trace tag on a JobInfo.Builder, passing the tag through unchanged.
 */
package app.jobs;

import android.app.job.JobInfo;

/**
 * Вызов JobInfo.Builder.setTraceTag в отдельном классе.
 */
public abstract class JobTraceTags {

    public static void setTraceTag(JobInfo.Builder builder, String traceTag) {
        builder.setTraceTag(traceTag);
    }
}
