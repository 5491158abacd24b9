/*
 * Builds an ACTION_SENDTO mailto intent addressed to the support address from resources, and can
 * either return it or start it. When a log is requested, device info and debug info are written by
 * ReportWriter to a file. That file is added to a ShareFileProvider under a timestamped .gz name,
 * and the provider's URI is attached to the intent.
 */
package app.core;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sollenia.batmon.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.errorreport.ReportWriter;
import app.share.ShareFileProvider;

public class FeedbackEmail {

    /**
     * A fixed English locale keeps the digits in the attachment name the same whatever the user's
     * locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);

    public static Intent createEmailIntent(Context context, String subject, String message, boolean attachLog) {
        String email = getSupportEmail(context);

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // Lets the receiving mail app read the attached content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (!TextUtils.isEmpty(message)) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        }

        if (attachLog) {
            Uri zipUri = createLogAttachment(context);

            sendIntent.putExtra(Intent.EXTRA_STREAM, zipUri);

            // On API 16 and later the URI is also set as ClipData, because the read grant flag
            // covers URIs in ClipData and EXTRA_STREAM alone is not included.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                IntentClipHelper.setClipData(sendIntent, ClipData.newUri(context.getContentResolver(),
                        "URI", zipUri));
            }
        }

        return sendIntent;
    }

    public static String getSupportEmail(Context context) {
        return context.getString(R.string.CONFIG_SUPPORT_EMAIL);
    }

    /**
     * An IOException from writing the device info is rethrown unchecked. The file from
     * writeDebugInfo is deleted after the provider is closed, and the returned URI names the entry
     * added under the timestamped name.
     */
    public static Uri createLogAttachment(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            ReportWriter.writeDeviceInfo(context, sb, null);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        File logFile = ReportWriter.writeDebugInfo(context, sb.toString());

        ShareFileProvider fileProvider = new ShareFileProvider(context);
        Uri uri = fileProvider.addFile(logFile, "batmon-" + FeedbackEmail.dateFormat.format(new Date()) + ".gz");
        fileProvider.close();
        logFile.delete();

        return uri;
    }

    public static void sendEmail(Context context, String subject, String message, boolean attachLog) {
        context.startActivity(createEmailIntent(context, subject, message, attachLog));
    }
}
