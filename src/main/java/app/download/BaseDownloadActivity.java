/*
 * Turns layout inflation into a hook: the int overload inflates through the AppCompat delegate,
 * then calls onContentReady so subclasses can find their views.
 */
package app.download;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("InlinedApi")
public abstract class BaseDownloadActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        onContentReady();
    }

    public abstract void onContentReady();

}
