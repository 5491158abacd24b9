// Stand-in for androidx.fragment.app.DialogFragment (shortened name b_2): hands on to
// android.app.DialogFragment. onCreate and onCreateDialog call the shortened hooks d0 and B1.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

public class b_2 extends android.app.DialogFragment {

    /** onCreate */
    public void d0(Bundle savedInstanceState) {
    }

    /** onCreateDialog */
    public Dialog B1(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d0(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return B1(savedInstanceState);
    }

    /** show */
    public void E1(FragmentManager manager, String tag) {
        show(manager.platform(), tag);
    }

    /** requireDialog */
    public Dialog z1() {
        return getDialog();
    }

    /** getActivity */
    public Activity j() {
        return getActivity();
    }

    /** getContext */
    public Context r() {
        return getContext();
    }

    /** getArguments */
    public Bundle o() {
        return getArguments();
    }

    /** setArguments */
    public void g1(Bundle args) {
        setArguments(args);
    }

    /** getResources */
    public Resources C() {
        return getResources();
    }

    /** getString with format arguments */
    public String J(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }
}
