// Stands in for the CGE image library's image handler, which no registry here serves. There is no
// GL context, so it keeps the filter it is given and logs what it is asked to do; the handle
// arguments are this handler's own handle mNativeAddress.
package org.wysaid.nativePort;

import android.util.Log;

public class CGEImageHandler {
    private static final String TAG = "CGEImageHandler";
    private static long lastHandle;

    public long mNativeAddress;
    private long filter;

    public CGEImageHandler() {
        mNativeAddress = ++lastHandle;
    }

    public void nativeSetFilterWithAddress(long handle, long filter) {
        this.filter = filter;
        Log.i(TAG, "handler " + handle + ": filter " + filter);
    }

    public void nativeProcessingFilters(long handle) {
        Log.i(TAG, "handler " + handle + ": processing filter " + filter);
    }
}
