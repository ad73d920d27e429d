/*
 * Stand-in for org.videolan.libvlc.interfaces.IVLCVout (see LibVLC): keeps the callbacks and
 * tells them when views are attached or detached.
 */
package org.videolan.libvlc.interfaces;

import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class IVLCVout {
    private final List<Callback> callbacks = new ArrayList<>();

    /**
     * Ignored here, as is the size below; LibVLC draws video on this view at that size.
     */
    public void setVideoView(SurfaceView view) {
    }

    public void setWindowSize(int width, int height) {
    }

    public void attachViews() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onSurfacesCreated(this);
        }
    }

    public void detachViews() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onSurfacesDestroyed(this);
        }
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }
}
