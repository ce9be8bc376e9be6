// Stands in for the Play services Tasks success listener, which no registry here serves.
package app.lib.core.base.tasks;

public interface SuccessListener {

    void onSuccess(Object result);
}
