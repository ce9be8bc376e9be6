package app.download;

import android.annotation.SuppressLint;

@SuppressLint("InlinedApi")
public abstract class BaseDownloadActivity  extends a.a.a.m {

    @Override
    public void setContentView(int layoutResID) {
        h().b(layoutResID);
        onContentReady();
    }

    public abstract void onContentReady();

}
