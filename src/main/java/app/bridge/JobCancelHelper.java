/*
 * Static wrapper that cancels the JobScheduler job with the given id.
 */
package app.bridge;

import android.app.job.JobScheduler;

public final class JobCancelHelper {
  public static void cancelJob(JobScheduler scheduler, int jobId) {
    scheduler.cancel(jobId);
  }
}
