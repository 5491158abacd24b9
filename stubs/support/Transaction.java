// Stand-in for androidx.fragment.app.FragmentTransaction (as MainActivity names it, with the real
// method names): hands on to android.app.FragmentTransaction. b0.b_2 is the same transaction.
package support;

import android.view.View;

import androidx.fragment.app.Fragment;

public class Transaction {
    protected final android.app.FragmentTransaction transaction;

    public Transaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public Transaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public Transaction replace(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public Transaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public Transaction addSharedElement(View sharedElement, String name) {
        transaction.addSharedElement(sharedElement, name);
        return this;
    }

    public Transaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public boolean isEmpty() {
        return transaction.isEmpty();
    }

    public int commit() {
        return transaction.commit();
    }
}
