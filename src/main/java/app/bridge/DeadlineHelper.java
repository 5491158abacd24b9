/*
 * Static wrapper over JobInfo.Builder.setOverrideDeadline; returns the same builder so calls can
 * be chained.
 */
package app.bridge;

import android.app.job.JobInfo;

public final class DeadlineHelper {
  public static JobInfo.Builder setOverrideDeadline(JobInfo.Builder builder,
      long maximumLatencyMillis) {
    return builder.setOverrideDeadline(maximumLatencyMillis);
  }
}
