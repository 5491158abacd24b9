// Stand-in for androidx.fragment.app.Fragment (real name): the same class as c_2, which hands on to
// android.app.Fragment.
package androidx.fragment.app;

public class Fragment extends c_2 {
}
