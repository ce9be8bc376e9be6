// Stands in for the AppCompat activity (a.a.a.m), which no registry here serves: h() gives the
// delegate whose b(int) puts a layout into the activity's window, bypassing the activity's own
// (overridden) setContentView.
package a.a.a;

import android.app.Activity;

public class m extends Activity {
    private final Delegate delegate = new Delegate();

    public Delegate h() {
        return delegate;
    }

    public class Delegate {

        public void b(int layoutResID) {
            getWindow().setContentView(layoutResID);
        }
    }
}
