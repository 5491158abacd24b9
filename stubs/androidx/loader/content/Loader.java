// Stand-in for androidx.loader.content.Loader: hands on to android.content.Loader, so the platform
// LoaderManager runs it.
package androidx.loader.content;

import android.content.Context;

/**
 * Unlike the androidx Loader, this is a platform Loader subclass.
 */
public class Loader<D> extends android.content.Loader<D> {

    public Loader(Context context) {
        super(context);
    }
}
