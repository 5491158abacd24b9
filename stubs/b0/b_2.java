// Stand-in for androidx.fragment.app.FragmentTransaction (shortened name b0.b_2, returned by
// FragmentManager.b()): the support.Transaction class under the shortened method names, handing on to
// android.app.FragmentTransaction.
package b0;

import androidx.fragment.app.Fragment;

import support.Transaction;

public class b_2 extends Transaction {

    public b_2(android.app.FragmentTransaction transaction) {
        super(transaction);
    }

    /** add */
    public b_2 b(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    /** addToBackStack */
    public b_2 e(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** commit */
    public int f() {
        return transaction.commit();
    }

    /** replace */
    public b_2 j(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** replace with a tag */
    public b_2 k(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** setCustomAnimations */
    public b_2 l(int enter, int exit) {
        transaction.setCustomAnimations(enter, exit);
        return this;
    }
}
