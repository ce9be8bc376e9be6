/*
 * Lazily created single instance that wraps a private SharedPreferences file and stores one
 * boolean under the landmarks key.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

public class FaceSwapPrefs {

    public String prefsName;
    public SharedPreferences.Editor editor;
    public static FaceSwapPrefs instance;
    public SharedPreferences prefs;

    public String landmarksKey;

    public FaceSwapPrefs(Context context) {
        prefsName = "PREF_FACESWAP_CACHE";
        landmarksKey = "ISFACELANDMARKSDOWNLOADED";
        // The file comes from the application context, and mode 0 is MODE_PRIVATE.
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, 0);
    }

    public static FaceSwapPrefs getInstance(Context context){
        // Once an instance exists it is returned as it is, and later context arguments are
        // ignored.
        if(instance != null){
            return instance;
        }

        instance = new FaceSwapPrefs(context);
        return instance;
    }

    public void setLandmarksDownloaded(boolean downloaded){
        editor = prefs.edit();
        editor.putBoolean(landmarksKey, downloaded);
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        editor.commit();
    }
}
