/*
 * Writes diagnostic text for support. writeDebugInfo builds a gzip file in the app's files
 * directory. It holds the origin label, the raw text of every file in the shared_prefs directory
 * and the app log buffer. writeDeviceInfo appends a header to any Appendable: the timestamp,
 * package and version, device and locale, device id and install date, last sync time and error
 * code, user id and license status, and the ids of placed widgets. ErrorReporter calls it to begin
 * crash reports.
 */
package app.errorreport;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.sollenia.batmon.widget.WidgetProvider;

import log.AppLog;
import log.LogFormat;
import app.core.InstallInfo;
import app.monitor.MonitorState;
import app.api.UserInfoStore;
import app.ui.BatteryFormatter;
import util.DateFormatting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public class ReportWriter {
    public static File writeDebugInfo(Context ctx, String origin) {
        File outputFile = new File(ctx.getFilesDir(), "debug_info.gz");
        // Removes any earlier dump. Each call writes to the same path and returns it.
        if (outputFile.exists()) {
            outputFile.delete();
        }

        OutputStream os = null;
        PrintWriter pw = null;

        try {
            os = new GZIPOutputStream(new FileOutputStream(outputFile));
            // The PrintWriter encodes text with the platform default charset before it is
            // compressed.
            pw = new PrintWriter(os);

            pw.append(origin);
            pw.append("\n\n");
            dumpSharedPrefs(ctx, pw);

            pw.append("\n----- app log -----\n");
            // Log lines here use full-year timestamps, unlike the shorter month-day format in
            // crash emails.
            AppLog.getBuffer().writeTo(pw, new LogFormat("yyyy-MM-dd HH:mm:ss.SSS"), null, -1, false);

            // Flushes so that buffered characters reach the gzip stream before it is closed.
            pw.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Closing the PrintWriter also closes the gzip stream beneath it, which writes the
            // gzip trailer. os is closed on its own for the case where the PrintWriter was never
            // created.
            if (pw != null) {
                pw.close();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return outputFile;
    }

    private static void dumpSharedPrefs(Context context, Appendable out) throws IOException {
        File sharedPrefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        // Each preference file is written under a "----- name -----" header, followed by its lines
        // and a blank line.
        for(File f: sharedPrefsDir.listFiles()) {
            String filename = f.getName();
            out.append("----- ").append(filename).append(" -----\n");

            BufferedReader br = new BufferedReader(new FileReader(f));
            String line;
            while((line = br.readLine()) != null) {
                out.append(line).append("\n");
            }
            br.close();
            out.append("\n");
        }
    }

    public static void writeDeviceInfo(Context context, Appendable out, String origin) throws IOException {
        out.append("Date: ").append(DateFormatting.formatTimestamp(System.currentTimeMillis()));
        out.append(String.format("\nApp: %s, %s", context.getPackageName(), InstallInfo.getAppVersion(context)));
        out.append(String.format("\nDevice: %s, %s", InstallInfo.getDeviceDescription(), Locale.getDefault().toString()));

        InstallInfo installInfo = InstallInfo.getInstance();
        out.append("\nDevice id: ").append(installInfo.getDeviceId());
        out.append("\nInstall date: ").append(DateFormatting.formatTimestamp(installInfo.getInstallDate()));

        MonitorState monitorState = MonitorState.getInstance();
        // %04X prints the error code as at least four uppercase hex digits, e.g. 26 becomes
        // 0x001A.
        out.append(String.format("\nLast sync: %s (0x%04X)", DateFormatting.formatTimestamp(monitorState.getLastSyncTime()), monitorState.getLastSyncError()));

        UserInfoStore userInfo = UserInfoStore.getInstance();
        // Both a lowercased readable license status and the raw status code in hex are written.
        String licTypeDesc = BatteryFormatter.getLicenseStatus(userInfo).toString().toLowerCase();
        out.append(String.format("\nUser: %s, %s (0x%04X)", userInfo.getUserId(), licTypeDesc, userInfo.getLicenseStatus()));

        // Lists only widget ids bound to this app's WidgetProvider. When no widget is placed it
        // prints "[]".
        int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        out.append("\nWidgets: ").append(Arrays.toString(widgetIds));

        // The origin line is added only when origin is neither null nor empty.
        if(!TextUtils.isEmpty(origin)) {
            out.append("\nOrigin: ").append(origin);
        }
    }
}
