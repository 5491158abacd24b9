// Stand-in for androidx.fragment.app.DialogFragment: hands on to android.app.DialogFragment, whose onCreate
// and onCreateDialog the project's dialogs override under the same names.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.platform(), tag);
    }
}
