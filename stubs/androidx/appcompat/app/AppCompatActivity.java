// Stands in for AppCompat's AppCompatActivity, which no registry here serves: getDelegate() gives
// the delegate whose setContentView(int) puts a layout into the activity's window, bypassing the
// activity's own (overridden) setContentView.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    private final Delegate delegate = new Delegate();

    public Delegate getDelegate() {
        return delegate;
    }

    public class Delegate {

        public void setContentView(int layoutResID) {
            getWindow().setContentView(layoutResID);
        }
    }
}
