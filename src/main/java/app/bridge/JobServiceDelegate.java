/*
 * Declares the job-finished, stop-by-id and intent-handling calls that a job service
 * implementation supplies.
 */
package app.bridge;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceDelegate {
  void jobFinished(JobParameters params, boolean reschedule);

  boolean stopJob(int jobId);

  void handleIntent(Intent intent);
}
