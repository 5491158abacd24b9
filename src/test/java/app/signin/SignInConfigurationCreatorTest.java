package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import w0.a_2;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInConfigurationCreatorTest {

    @Test
    public void readsPackageAndOptionsAndSkipsOtherFields() {
        Parcel parcel = Parcel.obtain();
        int start = a_2.beginObject(parcel);
        a_2.writeParcelable(parcel, 5, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build(), 0);
        a_2.writeString(parcel, 3, "unknown field");
        a_2.writeString(parcel, 2, "com.sollenia.batmon");
        a_2.endObject(parcel, start);
        parcel.setDataPosition(0);

        SignInConfiguration configuration =
                (SignInConfiguration) new SignInConfigurationCreator().createFromParcel(parcel);
        parcel.recycle();

        assertEquals("com.sollenia.batmon", configuration.consumerPackageName);
        assertNotNull(configuration.options);
    }
}
