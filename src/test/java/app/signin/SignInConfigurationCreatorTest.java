/*
 * Writes a tagged-field parcel holding the options as field 5, an unknown string as field 3 and
 * the package name as field 2, in that order. It then reads the parcel back through the creator,
 * which must match fields by number regardless of order and skip field 3.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInConfigurationCreatorTest {

    @Test
    public void readsPackageAndOptionsAndSkipsOtherFields() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Options come from the default sign-in set plus email; only their presence is asserted.
        SafeParcelWriter.writeParcelable(parcel, 5, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build(), 0, false);
        SafeParcelWriter.writeString(parcel, 3, "unknown field", false);
        SafeParcelWriter.writeString(parcel, 2, "com.sollenia.batmon", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // Rewinds to the header so reading starts where writing began.
        parcel.setDataPosition(0);

        SignInConfiguration configuration =
                (SignInConfiguration) new SignInConfigurationCreator().createFromParcel(parcel);
        parcel.recycle();

        assertEquals("com.sollenia.batmon", configuration.consumerPackageName);
        assertNotNull(configuration.options);
    }
}
