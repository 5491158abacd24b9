/*
 * Static wrapper over JobInfo.Builder.setMinimumLatency; returns the builder so calls can be
 * chained.
 */
package app.bridge;

import android.app.job.JobInfo;

public final class MinimumLatencyHelper {
  public static JobInfo.Builder setMinimumLatency(JobInfo.Builder builder,
      long minimumLatencyMillis) {
    return builder.setMinimumLatency(minimumLatencyMillis);
  }
}
