/*
 * Serves as the launch screen. On creation it asks for any manifest-declared permission not yet
 * granted, wires five buttons to listener objects that receive this activity, registers the
 * image-loading callback with the CGE native library, and sets up a banner and an interstitial ad.
 * The interstitial is created here but not loaded; loadAdRequest loads it on demand, and code
 * holding the activity reaches it through getInterstitialAd.
 */
package com.callanix.ai.solvorix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import app.solvorix.listeners.SolvoRixLaunchListener;
import app.solvorix.listeners.MainActivityAdReloadListener;
import app.solvorix.listeners.MainActivityNativeListener;
import app.solvorix.listeners.MainCameraSwapClickListener;
import app.solvorix.listeners.MainCameraWarpClickListener;
import app.solvorix.listeners.MainGallerySwapClickListener;
import app.solvorix.listeners.MainGalleryWarpClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

	public InterstitialAd interstitialAd;

	public CGENativeLibrary.LoadImageCallback nativeListener = new MainActivityNativeListener(this);

	@Override
    public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, which is why it comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

		//android check permission
		boolean checkPermissions = true;
		for (String permission : getRequestedPermissions()) {
			if (!hasPermission(this, permission)) {
				checkPermissions = false;
				break;
			}
		}
		// Only the permissions still missing are requested, all in one call with request code 1;
		// an app declaring no permissions gets an empty array and requests nothing.
		if (!checkPermissions) {
			List<String> permissionsToRequest = new ArrayList<>();
			for (String permission : getRequestedPermissions()) {
				if (!hasPermission(this, permission)) {
					permissionsToRequest.add(permission);
				}
			}
			if (!permissionsToRequest.isEmpty()) {
				String[] request = permissionsToRequest.toArray(new String[0]);
				ActivityCompat.requestPermissions(this, request, 1);
			}
		}

		// A failure while wiring any button or the native callback is logged and skips the rest of
		// this block, but initAds still runs.
		try {
			findViewById(R.id.btn_gallery).setOnClickListener(new MainGalleryWarpClickListener(this));
			findViewById(R.id.btn_solvorix).setOnClickListener(new SolvoRixLaunchListener(this));
			findViewById(R.id.btn_photo).setOnClickListener(new MainGallerySwapClickListener(this));
			findViewById(R.id.btn_camera).setOnClickListener(new MainCameraSwapClickListener(this));
			findViewById(R.id.btn_camera2).setOnClickListener(new MainCameraWarpClickListener(this));
			//init native lib
			CGENativeLibrary.setLoadImageCallback(nativeListener,null);
		}catch(Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}

		//init ads
		initAds();
    }

	/**
	 * Static so it can be used without an instance; it logs the outcome for each permission
	 * checked.
	 */
	public static boolean hasPermission(final Context context, final String permission) {
		if (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
			Log.i(TAG, "Permission granted: " + permission);
			return true;
		}
		Log.i(TAG, "Permission NOT granted: " + permission);
		return false;
	}

	/**
	 * Falls back to an empty array when the package lookup throws or lists no permissions, so
	 * callers can loop over the result without a null check.
	 */
	public final String[] getRequestedPermissions() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] storedPermissions = packageInfo.requestedPermissions;
			if (storedPermissions != null && storedPermissions.length > 0) {
				return storedPermissions;
			}
		} catch (Exception ignored) {
		}
		return new String[0];
	}

	public void loadAdRequest(){
		try{	
			//load the interstitial ad
			AdRequest adRequest = new AdRequest.Builder().build();
			// If initAds failed before creating interstitialAd, this call throws and the catch
			// only logs it.
			interstitialAd.loadAd(adRequest);
		}catch (Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}
	
	public void initAds(){
		try{
			// Look up the AdView as a resource and load a request.
			AdView adView = (AdView)this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			// The banner needs the adView element in main_activity; if it is missing, this throws
			// and the interstitial is never created.
			adView.loadAd(adRequest);
			//init
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitialAd.setAdListener(new MainActivityAdReloadListener(this));
		}catch (Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}

	/**
	 * Takes the activity explicitly and exposes its interstitial ad to the listener classes
	 * constructed with it.
	 */
	public static InterstitialAd getInterstitialAd(MainActivity activity) {
		return activity.interstitialAd;
	}

}
