/*
 * Schedules a JobInfo through JobScheduler and returns its RESULT_SUCCESS or RESULT_FAILURE code.
 */
package app.bridge;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

public final class JobSchedulerHelper {
  public static int scheduleJob(JobScheduler scheduler, JobInfo info) {
    return scheduler.schedule(info);
  }
}
