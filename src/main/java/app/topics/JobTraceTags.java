/*
 * Static helper that sets a trace tag on a JobInfo builder.
 */
package app.topics;

import android.app.job.JobInfo;

public abstract class JobTraceTags {

    public static void setTraceTag(JobInfo.Builder builder, String str) {
        builder.setTraceTag(str);
    }
}
