// Stands in for Play services Tasks (Task), which no registry here serves: the producer completes it
// with setResult or setException, and each listener gets the outcome through its executor (the
// main thread when none is given), whether it was added before or after completion.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Completed directly by setResult or setException, with no check against a second completion,
 * unlike Play services, where Task is abstract, TaskCompletionSource completes it, and completing
 * it twice throws.
 */
public class Task<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public Task<T> addOnSuccessListener(final OnSuccessListener listener) {
        final Executor executor = TaskExecutors.MAIN_THREAD;
        return addListener(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                }
            }
        });
    }

    public Task<T> addOnFailureListener(final Executor executor, final OnFailureListener listener) {
        return addListener(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(exception);
                        }
                    });
                }
            }
        });
    }

    public void setResult(T result) {
        this.result = result;
        finish();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private Task<T> addListener(Runnable dispatch) {
        synchronized (pending) {
            if (!complete) {
                pending.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }

    private void finish() {
        List<Runnable> dispatches;
        synchronized (pending) {
            complete = true;
            dispatches = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable dispatch : dispatches) {
            dispatch.run();
        }
    }
}
