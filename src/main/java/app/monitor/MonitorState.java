/*
 * Persists monitoring and sync status in a preference store named "monitor" through a single
 * process-wide instance. init must run before getInstance, which throws otherwise, and later init
 * calls keep the first instance. Each setter writes through edit() and commit(), and
 * onParamsChanged forwards a changed device count to analytics.
 */
package app.monitor;

import android.content.Context;

import app.prefs.BasePrefs;
import app.prefs.ParamMap;
import app.prefs.ParamUpdate;

import app.core.Analytics;

public class MonitorState extends BasePrefs {

    private static MonitorState instance;

    private MonitorState(Context context) {
        super(context, "monitor");
    }

    public static void init(Context context) {
        synchronized (MonitorState.class) {
            if (instance == null) {
                instance = new MonitorState(context);
            }
        }
    }

    public static MonitorState getInstance() {
        synchronized (MonitorState.class) {
            if (instance == null) {
                throw new RuntimeException("not initialized");
            }
            return instance;
        }
    }

    public void setNextMonitorTime(long value) {
        edit().putLong("nextMonitorTime", value).commit();
    }
 
    public void setPrevMonitorTime(long value) {
        edit().putLong("prevMonitorTime", value).commit();
    }

    /**
     * The error code is always written, and on success the time and device count are added to the
     * same edit and committed once; a failed sync leaves the previous success time and device
     * count in place.
     */
    public void setLastSync(int errCode, int numDevices) {
        ParamUpdate ed = edit();

        ed.putInt("lastSyncError", errCode);
        // Only a successful sync (code 0) updates time and device count
        if (errCode == 0) {
            ed.putLong("lastSyncTime", System.currentTimeMillis());
            ed.putInt("lastSyncDevices", numDevices);
        }
        
        ed.commit();
    }

    public void setTempDeviceName(String value) {
        edit().putString("tempDeviceName", value).commit();
    }

    public long getNextMonitorTime() {
        return getParams().getLong("nextMonitorTime", 0L);
    }

    public long getPrevMonitorTime() {
        return getParams().getLong("prevMonitorTime", 0L);
    }

    /**
     * Defaults to -1 until a sync result has been stored, which keeps it distinct from the success
     * code 0.
     */
    public int getLastSyncError() {
        return getParams().getInt("lastSyncError", -1);
    }
    
    public long getLastSyncTime() {
        return getParams().getLong("lastSyncTime", 0L);
    }
   
    public String getTempDeviceName() {
        return getParams().getString("tempDeviceName", null);
    }

    @Override
    protected String getName() {
        return "MonitorState";
    }

    @Override
    protected ParamUpdate loadInitial(ParamMap defaultParams) {
        return null;
    }

    @Override
    protected void onParamsChanged(ParamMap oldParams, ParamMap newParams) {
        // Each key returned by diffKeys is checked, but only lastSyncDevices is acted on, with 0
        // used if the new map lacks it.
        for (String prefName : newParams.diffKeys(oldParams)) {
            switch (prefName) {
                case "lastSyncDevices": {
                    int devicesCount = newParams.getInt("lastSyncDevices", 0);
                    Analytics.getInstance().setDeviceCount(devicesCount);
                    break;
                }
            }
        }
    }
}
