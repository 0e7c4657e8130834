/*
 * Shows a live camera preview on a SurfaceView. The constructor registers the view as its own
 * surface callback. Each surface change attaches the camera to the surface, fixes the surface size
 * to the new width and height, rotates the display by 90 degrees and starts the preview. Surface
 * creation and destruction do nothing here.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private Camera camera;
	
	public CameraPreview(Context context, Camera camera) {
		super(context);
		this.camera = camera;
		this.holder = getHolder();
		this.holder.addCallback(this);
		this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Log.e("Quick","CameraPreview");

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (this.holder.getSurface() == null) {
			// preview surface does not exist
			this.camera.stopPreview();
		}
		
		// start preview with new settings
		try {
			this.camera.setPreviewDisplay(this.holder);
            this.holder.setFixedSize(w, h);
            camera.setDisplayOrientation(90);

			this.camera.startPreview();
		} catch (Exception e) {
			// A failure while attaching or starting is only logged, so the preview stays blank and
			// nothing reaches the caller.
			Log.e("Quick", "Error starting camera preview: " + e.getMessage());
		}
	}
}
