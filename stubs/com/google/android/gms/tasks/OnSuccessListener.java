// Stands in for the Play services Tasks success listener, which no registry here serves.
package com.google.android.gms.tasks;

public interface OnSuccessListener {

    void onSuccess(Object result);
}
