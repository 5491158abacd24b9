/*
 * Static wrapper returning the PersistableBundle extras that a running job was scheduled with.
 */
package app.bridge;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

public final class JobExtrasReader {
  public static PersistableBundle getJobExtras(JobParameters params) {
    return params.getExtras();
  }
}
