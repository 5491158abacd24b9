// Stand-in for com.google.android.gms.common.internal.ClientSettings (shortened name v0.c_2): only
// passed to v0.f_2, so it has no members.
package v0;

public final class c_2 {
}
