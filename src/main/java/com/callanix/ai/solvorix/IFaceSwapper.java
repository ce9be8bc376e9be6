/*
 * Declares one native face-swap call that takes two native object addresses and a classifier path,
 * and loads the faceaiapp library once at class load.
 */
package com.callanix.ai.solvorix;

import android.util.Log;

public class IFaceSwapper {

    public static native void swapFaces(long targetAdr,long replaceAdr,String classifier_path);

    static{
        try {
            System.loadLibrary("faceaiapp");
            Log.e("IFaceSwapper","loadLibrary success !!!");
        }catch(Exception e){
            Log.e("IFaceSwapper",Log.getStackTraceString(e));
        }
    }


}
