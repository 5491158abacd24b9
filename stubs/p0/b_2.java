// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult (shortened name p0.b_2).
package p0;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {
    private final GoogleSignInAccount account;
    private final Status status;

    public b_2(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /**
     * getSignInAccount: null unless successful.
     */
    public GoogleSignInAccount a() {
        return account;
    }

    /**
     * getStatus.
     */
    public Status b() {
        return status;
    }

    /**
     * isSuccess.
     */
    public boolean c() {
        return status.n();
    }
}
