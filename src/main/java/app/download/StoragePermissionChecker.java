/*
 * Reports whether WRITE_EXTERNAL_STORAGE may be used: it returns true below API 23, where
 * permissions are granted at install, and otherwise asks PermissionChecker.
 */
package app.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class StoragePermissionChecker {
    /**
     * Static and mutable, so any change is shared by every caller that reads it.
     */
    public static int requestCode = 11;

    public boolean hasStoragePermission(Context context) {
        // OSのバージョンが6未満の場合は
        if (Build.VERSION.SDK_INT < 23) {
            // 常にtrueを返す
            return true;
        } else {
            // パーミッションの確認
            int permission = androidx.core.content.PermissionChecker.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 許可されている場合
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // Only PERMISSION_GRANTED passes; PermissionChecker's denied results, including
                // the app-op denial, all give false.
                return true;
            } else {
                // 許可されていない場合
                return false;
            }
        }
    }


}
