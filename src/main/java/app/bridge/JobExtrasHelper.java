/*
 * Static wrapper over JobInfo.Builder.setExtras; returns the builder so calls can be chained.
 */
package app.bridge;

import android.app.job.JobInfo;
import android.os.PersistableBundle;

public final class JobExtrasHelper {
  public static JobInfo.Builder setExtras(JobInfo.Builder builder, PersistableBundle extras) {
    return builder.setExtras(extras);
  }
}
