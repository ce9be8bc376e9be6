/*
 * Native-library image-load callback whose constructor ignores the activity, so instances carry no
 * state.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.MainActivity;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Native library callback created by MainActivity.
 */
public class MainActivityNativeListener implements CGENativeLibrary.LoadImageCallback {
    public MainActivityNativeListener(MainActivity activity) {}
}
