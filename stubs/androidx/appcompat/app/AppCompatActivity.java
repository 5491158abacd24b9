// Stand-in for androidx.appcompat.app.AppCompatActivity (real name): the same class as c_2, which
// hands on to android.app.Activity.
package androidx.appcompat.app;

public class AppCompatActivity extends c_2 {
}
