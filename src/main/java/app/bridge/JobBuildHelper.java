/*
 * Static wrapper that turns a configured JobInfo.Builder into its JobInfo.
 */
package app.bridge;

import android.app.job.JobInfo;

public final class JobBuildHelper {
  public static JobInfo buildJob(JobInfo.Builder builder) {
    return builder.build();
  }
}
