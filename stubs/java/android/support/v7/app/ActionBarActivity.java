// Stand-in for android.support.v7.app.ActionBarActivity, which left the support library at
// 26.0.0: it only extends AppCompatActivity, as it did there.
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
