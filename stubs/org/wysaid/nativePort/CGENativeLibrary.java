// Stands in for the CGE image library's native entry (CGENativeLibrary), which no registry here
// serves. The stand-in loads no images itself, so the callback is never called.
package org.wysaid.nativePort;

public class CGENativeLibrary {

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
    }

    public interface LoadImageCallback {
    }
}
