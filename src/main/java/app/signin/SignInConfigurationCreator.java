package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import w0.a_2;

/**
 * Creator that rebuilds a SignInConfiguration from a parcel in which every value is preceded by a
 * field header.
 */
public final class SignInConfigurationCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    return new SignInConfiguration[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = a_2.r(parcel);
    String name = null;
    GoogleSignInOptions googleSignInOptions = null;
    // Field 2 holds the string, field 5 the sign-in options; any other field is skipped.
    while (parcel.dataPosition() < end) {
      int header = a_2.k(parcel);
      int fieldId = a_2.g(header);
      if (fieldId != 2) {
        if (fieldId != 5) {
          a_2.q(parcel, header);
        } else {
          googleSignInOptions = (GoogleSignInOptions) a_2.b(parcel, header,
              GoogleSignInOptions.CREATOR);
        }
      } else {
        name = a_2.c(parcel, header);
      }
    }
    a_2.f(parcel, end);
    // Either argument stays null when its field was absent from the parcel.
    return new SignInConfiguration(name, googleSignInOptions);
  }
}
