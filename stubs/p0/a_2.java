// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (shortened name p0.a_2,
// reached as m0.a_2.j), working on the one local account of LocalSignIn.
package p0;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.google.android.gms.auth.api.signin.LocalSignInActivity;
import com.google.android.gms.common.api.Status;

import t0.f_2;
import t0.g_2;
import t0.h_2;

public class a_2 {
    private static final int SUCCESS = 0;
    private static final int SIGN_IN_REQUIRED = 4;
    private static final int SIGN_IN_CANCELLED = 12501;

    /**
     * signOut: forgets the signed-in account.
     */
    public h_2<Status> a(f_2 client) {
        LocalSignIn.signOut(client.getContext());
        return new h_2<>(new Status(SUCCESS));
    }

    /**
     * getSignInResultFromIntent: reads what the sign-in screen returned; no data means the screen
     * was left without signing in.
     */
    public b_2 b(Intent data) {
        String name = data != null ? data.getStringExtra(LocalSignInActivity.EXTRA_ACCOUNT_NAME) : null;
        if (name == null) {
            return new b_2(null, new Status(SIGN_IN_CANCELLED));
        }
        return new b_2(LocalSignIn.account(name), new Status(SUCCESS));
    }

    /**
     * silentSignIn: the signed-in account, or status 4 (sign-in required) while signed out.
     */
    public g_2<b_2> c(f_2 client) {
        GoogleSignInAccount account = LocalSignIn.signedInAccount(client.getContext());
        if (account == null) {
            return new g_2<>(new b_2(null, new Status(SIGN_IN_REQUIRED)));
        }
        return new g_2<>(new b_2(account, new Status(SUCCESS)));
    }

    /**
     * getSignInIntent: opens the sign-in screen.
     */
    public Intent d(f_2 client) {
        return new Intent(client.getContext(), LocalSignInActivity.class);
    }
}
