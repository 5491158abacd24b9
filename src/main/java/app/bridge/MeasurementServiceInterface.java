/*
 * Declares the remote measurement service calls as a binder IInterface. MeasurementServiceStub
 * maps each incoming transaction code to one of these methods and writes any returned list, byte
 * array or string into the reply. The parameter order here fixes the order in which the stub reads
 * fields from the parcel.
 */
package app.bridge;

import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzfh;
import com.google.android.gms.measurement.internal.zzh;
import com.google.android.gms.measurement.internal.zzl;

import java.util.List;

public interface MeasurementServiceInterface extends IInterface {
  List<zzfh> queryUserPropertiesByOrigin(String filter, String origin, String name, boolean
          includeAll);

  void logEventFromSource(zzad event, String param, String source);

  void registerApp(zzh info);

  void logEvent(zzad event, zzh info);

  void setConditionalProperty(zzl prop, zzh info);

  List<zzfh> queryUserPropertiesByName(String filter, String name, boolean includeAll, zzh info);

  List<zzl> queryConditionalProperties(String key, String origin, zzh info);

  /**
   * Serves transaction 9; the returned array goes back to the caller as a byte array.
   */
  byte[] getEventBytes(zzad event, String id);

  List<zzfh> getUserProperties(zzh info, boolean flag);

  void resetAppData(zzh info);

  void clearConditionalProperty(zzl prop);

  List<zzl> queryConditionalPropertiesByOrigin(String filter, String key, String origin);

  /**
   * Serves transaction 10; the long is read from the parcel before the three strings.
   */
  void recordTimestamp(long timestamp, String tag, String id, String extra);

  void setUserProperty(zzfh prop, zzh info);

  String getAppInstanceId(zzh info);

  void startApp(zzh info);
}
