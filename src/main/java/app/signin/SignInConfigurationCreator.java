/*
 * Rebuilds SignInConfiguration objects from a Parcel written in the SafeParcel format.
 * createFromParcel reads field headers until it reaches the object's end position and checks that
 * the parcel stopped exactly there. It then constructs the object, leaving null any field that was
 * absent.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigurationCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    return new SignInConfiguration[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the position where this object's data ends, which bounds the loop below.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    GoogleSignInOptions googleSignInOptions = null;
    // Field 2 holds the string, field 5 the sign-in options; any other field is skipped.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 2) {
        if (fieldId != 5) {
          SafeParcelReader.skipUnknownField(parcel, header);
        } else {
          googleSignInOptions = SafeParcelReader.createParcelable(parcel, header,
              GoogleSignInOptions.CREATOR);
        }
      } else {
        name = SafeParcelReader.createString(parcel, header);
      }
    }
    // Fails if reading did not stop exactly at the object's end position.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInConfiguration(name, googleSignInOptions);
  }
}
