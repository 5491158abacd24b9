// Stand-in for com.google.android.gms.auth.api.Auth (shortened name m0.a_2).
package m0;

public final class a_2 {
    /**
     * GOOGLE_SIGN_IN_API: the key passed to t0.f_2.a_2.b; the stand-in has only this one API.
     */
    public static final Object g = new Object();

    /**
     * GoogleSignInApi.
     */
    public static final p0.a_2 j = new p0.a_2();

    private a_2() {
    }

    /**
     * AuthCredentialsOptions: the stand-in sets no options, so their bundle (a) is empty.
     */
    public static final class a_3 {
        public android.os.Bundle a() {
            return new android.os.Bundle();
        }
    }
}
