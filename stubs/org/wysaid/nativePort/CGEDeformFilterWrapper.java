// Stands in for the CGE image library's mesh deform filter, which no registry here serves. There is
// no GL context, so the image itself is not warped: the filter keeps the list of deform steps it is
// given, with real undo/redo bookkeeping, and logs each step with its numbers. The handle arguments
// are this filter's own handle mNativeAddress.
package org.wysaid.nativePort;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CGEDeformFilterWrapper {
    private static final String TAG = "CGEDeformFilter";
    private static long lastHandle;

    /** Handle of the filter, non-zero once made. */
    public long mNativeAddress;
    /** Steps applied since the original mesh. */
    private List<String> steps = new ArrayList<>();
    /** Saved states; the last one is the state undo returns from. */
    private final List<List<String>> undoStates = new ArrayList<>();
    private final List<List<String>> redoStates = new ArrayList<>();
    private int undoSteps;

    public CGEDeformFilterWrapper(int width, int height, float stride) {
        mNativeAddress = ++lastHandle;
        Log.i(TAG, "filter " + mNativeAddress + ": create " + width + "x" + height + " stride " + stride);
    }

    /** Whether an undo step has been saved. */
    public boolean canUndo() {
        return !undoStates.isEmpty();
    }

    /** Saves the current state as an undo step, dropping the oldest beyond the limit. */
    public void pushDeformStep() {
        undoStates.add(new ArrayList<>(steps));
        while (undoSteps > 0 && undoStates.size() > undoSteps) {
            undoStates.remove(0);
        }
        redoStates.clear();
        Log.i(TAG, "filter " + mNativeAddress + ": push undo step " + undoStates.size() + " (" + steps.size() + " steps)");
    }

    /** Goes back to the previous saved state; false when there is none. */
    public boolean undo() {
        if (undoStates.size() < 2) {
            Log.i(TAG, "filter " + mNativeAddress + ": nothing to undo");
            return false;
        }
        redoStates.add(undoStates.remove(undoStates.size() - 1));
        steps = new ArrayList<>(undoStates.get(undoStates.size() - 1));
        Log.i(TAG, "filter " + mNativeAddress + ": undo to " + steps.size() + " steps");
        return true;
    }

    public boolean nativeRedo(long handle) {
        if (redoStates.isEmpty()) {
            Log.i(TAG, "filter " + handle + ": nothing to redo");
            return false;
        }
        List<String> state = redoStates.remove(redoStates.size() - 1);
        undoStates.add(state);
        steps = new ArrayList<>(state);
        Log.i(TAG, "filter " + handle + ": redo to " + steps.size() + " steps");
        return true;
    }

    public void nativeRestore(long handle) {
        steps.clear();
        Log.i(TAG, "filter " + handle + ": restore");
    }

    /** A new intensity replaces one set just before, as the seek bar moves. */
    public void nativeRestoreWithIntensity(long handle, float intensity) {
        if (!steps.isEmpty() && steps.get(steps.size() - 1).startsWith("restoreWithIntensity")) {
            steps.remove(steps.size() - 1);
        }
        step("restoreWithIntensity " + intensity);
    }

    public void nativeRestoreWithPoint(long handle, float x, float y, float w, float h, float radius, float intensity) {
        step("restoreWithPoint " + x + "," + y + " in " + w + "x" + h + " radius " + radius + " intensity " + intensity);
    }

    public void nativeSetUndoSteps(long handle, int undoSteps) {
        this.undoSteps = undoSteps;
        Log.i(TAG, "filter " + handle + ": undo steps " + undoSteps);
    }

    public void nativeShowMesh(long handle, boolean show) {
        Log.i(TAG, "filter " + handle + ": show mesh " + show);
    }

    /** Releases the filter; without a GL context the flag makes no difference. */
    public void release(boolean deleteFilter) {
        Log.i(TAG, "filter " + mNativeAddress + ": release");
        mNativeAddress = 0L;
        steps.clear();
        undoStates.clear();
        redoStates.clear();
    }

    /** Forward deform: drags the mesh from the last point to the new one. */
    public void forwardDeform(float lastX, float lastY, float x, float y, float w, float h, float radius, float intensity) {
        step("forward " + lastX + "," + lastY + " -> " + x + "," + y + " in " + w + "x" + h
                + " radius " + radius + " intensity " + intensity);
    }

    /** Bloat deform around a point. */
    public void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
        step("bloat " + x + "," + y + " in " + w + "x" + h + " radius " + radius + " intensity " + intensity);
    }

    /** Wrinkle deform around a point. */
    public void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
        step("wrinkle " + x + "," + y + " in " + w + "x" + h + " radius " + radius + " intensity " + intensity);
    }

    private void step(String step) {
        steps.add(step);
        Log.i(TAG, "filter " + mNativeAddress + ": step " + steps.size() + ": " + step);
    }
}
