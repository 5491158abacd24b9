// Stand-in for androidx.fragment.app.DialogFragment (real name): the same class as b_2, which hands on
// to android.app.DialogFragment.
package androidx.fragment.app;

public class DialogFragment extends b_2 {
}
