/*
 * A preference store named "install_info", built on BasePrefs, that holds facts about this
 * install; init must run before getInstance. loadInitial records the Android ID and install time
 * on the first run, and on every load it refreshes the device description and app version.
 * onParamsChanged logs any change to those two values. Two one-shot markers are also kept: the
 * date of the first widget and whether notification permission was requested.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

import log.AppLog;
import app.prefs.BasePrefs;
import app.prefs.ParamMap;
import app.prefs.ParamUpdate;

public class InstallInfo extends BasePrefs {

    private static InstallInfo instance;

    public static void init(Context context) {
        synchronized (InstallInfo.class) {
            if (instance == null) {
                instance = new InstallInfo(context);
            }
        }
    }

    public static InstallInfo getInstance() {
        synchronized (InstallInfo.class) {
            if (instance == null) {
                throw new RuntimeException("not initialized");
            }

            return instance;
        }
    }

    /**
     * Application context, kept for reading package info during loading.
     */
    private Context appContext;

    private InstallInfo(Context context) {
        super(context, "install_info");

        appContext = context.getApplicationContext();
    }

    public String getDeviceId() {
        return getParams().getString("deviceId", null);
    }

    public long getInstallDate() {
        return getParams().getLong("installDate", 0);
    }

    /**
     * Returns true only while no first-widget date is stored, and stores one at the same time.
     * Every later call, across restarts too, returns false.
     */
    public boolean checkFirstWidget() {
        ParamMap params = getParams();
        boolean isFirstWidget = params.getLong("firstWidgetDate", 0) == 0;

        if (isFirstWidget) {
            edit().putLong("firstWidgetDate", System.currentTimeMillis()).commit();
        }

        return isFirstWidget;
    }

    public String getBuildInfo() {
        return getParams().getString("buildInfo", null);
    }


    /**
     * Writes only when the flag is still unset, so repeated calls do not commit again.
     */
    public void markNotifPermissionRequested() {
        if (!getParams().getBoolean("isNotifPermissionRequested", false)) {
            edit().putBoolean("isNotifPermissionRequested", true).commit();
        }
    }

    public boolean isNotifPermissionRequested() {
        return getParams().getBoolean("isNotifPermissionRequested", false);
    }

    @Override
    protected String getName() {
        return "InstallInfo";
    }

    @Override
    protected ParamUpdate loadInitial(ParamMap params) {
        ParamUpdate update = edit();

        // collect first-time data
        if (!params.hasKey("installDate")) {
            update.putString("deviceId", getAndroidId());
            update.putLong("installDate", System.currentTimeMillis());
            // Needs Analytics.init to have run already, because getInstance throws otherwise.
            Analytics.getInstance().trackStatus();
        }

        // collect every-time data
        update.putString("deviceInfo", getDeviceDescription());
        update.putString("buildInfo", getAppVersion(appContext));

        return update;
    }

    @Override
    protected void onParamsChanged(ParamMap paramsBefore, ParamMap paramsAfter) {
        // Only keys whose values differ are visited, and only deviceInfo and buildInfo are logged.
        for (String key : paramsAfter.diffKeys(paramsBefore)) {
            switch (key) {
                case "deviceInfo":
                case "buildInfo":
                    AppLog.log("install_info", String.format("%s changed: %s (was: %s)",
                            key, paramsAfter.get(key), paramsBefore.get(key)));
                    break;
            }
        }
    }

    private String getAndroidId() {
        String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ID is replaced with a visible marker, so the stored deviceId is never
        // null or empty.
        if (androidId == null) {
            androidId = "_null_";
        } else if (androidId.length() == 0) {
            androidId = "_empty_";
        }
        return androidId;
    }

    /**
     * If the package is not found, the fields keep null and -1 and the result is "null (-1)". A
     * version name x with code 5 gives "x (5)".
     */
    public static String getAppVersion(Context context) {
        int packageVersion = -1;
        String packageVersionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageVersion = pi.versionCode;
            packageVersionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        return String.format("%s (%s)", packageVersionName, packageVersion);
    }

    /**
     * Manufacturer, model and Android release, with " [ROOT]" appended when an su binary is found.
     */
    public static String getDeviceDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%s %s, Android %s",
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE));
        if (isRooted()) {
            sb.append(" [ROOT]");
        }

        return sb.toString();
    }

    /**
     * Looks for a regular file named su in each PATH directory. If PATH is unset, split throws;
     * the exception is caught and the result is false.
     */
    private static boolean isRooted() {
        try {
            for (String pathDir : System.getenv("PATH").split(":")) {
                // A trailing slash is added so that "/system/bin" becomes "/system/bin/su".
                if (!pathDir.endsWith("/")) {
                    pathDir += "/";
                }
                File suFile = new File(pathDir + "su");
                if (suFile.exists() && suFile.isFile()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
