// Stand-in: the Support Library's appcompat-v7 cannot resolve here, so its AppCompatActivity is
// AndroidX AppCompat's, the same library under its new package.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
