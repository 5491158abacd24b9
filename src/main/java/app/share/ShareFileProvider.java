/*
 * Publishes copies of app files to other apps through content URIs. The instance built with a
 * Context does the copying in addFile and builds a URI whose last segment is the copy's name. The
 * instance the system creates maps that segment back to the same folder in query, getType and
 * openFile. The two instances share only the folder path, so a URI works only while its copy is
 * still in the cache.
 */
package app.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands files to other apps, e.g. a log attached to a feedback e-mail. addFile copies a file
 * into the provider's folder (cache/shared) and returns its content Uri; the provider, declared
 * in the manifest under the authority "<package>.share", serves the copy read-only to apps the
 * Uri is granted to.
 */
public class ShareFileProvider extends ContentProvider {

    private static final String DIR_NAME = "shared";

    /**
     * Set only by the one-argument constructor; the system-created instance leaves it null and
     * uses getContext() instead.
     */
    private Context context;

    /**
     * Used by the system when the provider starts.
     */
    public ShareFileProvider() {
    }

    /**
     * Used by the app to add files.
     */
    public ShareFileProvider(Context context) {
        // The application context outlives activities, so holding it does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    private static String getAuthority(Context context) {
        // Must match the authority in the manifest; otherwise the URIs built here resolve to no
        // provider.
        return context.getPackageName() + ".share";
    }

    private static File getDir(Context context) {
        // Worked out on every call from whichever context is at hand, so both instances agree on
        // the folder.
        return new File(context.getCacheDir(), DIR_NAME);
    }

    /**
     * Copies the file under the name, replacing an earlier copy of that name, so the original
     * may be deleted at once.
     */
    public Uri addFile(File file, String name) {
        File dir = getDir(context);
        // The result is ignored, because mkdirs returns false when the folder already exists; a
        // real failure shows up as the FileOutputStream throwing.
        dir.mkdirs();
        File copy = new File(dir, name);
        // FileOutputStream truncates any existing copy, and the try block closes both streams even
        // when copying fails.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // read blocks until at least one byte is available or returns -1 at end of file, so
            // the loop ends only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // An I/O failure becomes unchecked, so the caller gets no URI and a partly written
            // copy may remain.
            throw new RuntimeException(e);
        }
        // appendPath encodes the name, so a name with spaces becomes a single encoded segment that
        // getLastPathSegment decodes again in getFile.
        return new Uri.Builder()
                .scheme("content")
                .authority(getAuthority(context))
                .appendPath(name)
                .build();
    }

    /**
     * Nothing is held open; the copies stay for the apps they were handed to.
     */
    public void close() {
    }

    private File getFile(Uri uri) {
        // Only the last segment is used, so any earlier segments in the URI have no effect.
        return new File(getDir(getContext()), uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up here; the folder is created by the first addFile.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFile(uri);
        // Name and size are the two columns receiving apps use to show an attachment; the
        // projection is ignored, and both columns are always returned.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // A missing copy gives an empty cursor rather than an error.
        if (file.exists()) {
            cursor.addRow(new Object[]{file.getName(), file.length()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Chosen by name alone: "log.gz" gives application/gzip, and any other name gives the
        // generic binary type.
        return uri.getLastPathSegment().endsWith(".gz") ? "application/gzip" : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always opened read-only, whatever mode is asked for; a missing copy throws
        // FileNotFoundException to the caller.
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every kind of write is refused, so other apps can only read what addFile copied.
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
