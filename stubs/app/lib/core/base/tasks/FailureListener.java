// Stands in for the Play services Tasks failure listener, which no registry here serves.
package app.lib.core.base.tasks;

public interface FailureListener {

    void onFailure(Exception e);
}
