/*
 * Opens the camera in onResume and releases it in onPause or on the first decoded code. The
 * preview starts only when both the camera and the preview surface exist; whichever of onResume
 * and surfaceCreated comes second starts it. Each preview frame is decoded. The first success
 * records the code, opens the result screen and finishes this activity.
 */
package com.daldadex.jiuding.zxing;

import android.content.ContentValues;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.db.JiuDingDbHelper;
import com.daldadex.jiuding.support.DateUtil;
import com.daldadex.jiuding.ui.SaomajieguoActivity;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码: shows the camera preview and decodes its frames with zxing. A code found is stored in the
 * scan history (HistoryScan) and opened in SaomajieguoActivity, the same way a scan history row is.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView previewView;
	private Camera camera;
	/**
	 * Tracks the surface lifetime, which is separate from the activity's resume and pause.
	 */
	private boolean hasSurface = false;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_capture;
	}

	@Override
	protected void initViews() {
		previewView = (SurfaceView) findViewById(R.id.capture_preview);
	}

	@Override
	protected void initData() {
		previewView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		// When resuming with a surface that is still alive, surfaceCreated will not fire again, so
		// the preview starts here.
		if (hasSurface) {
			startPreview(previewView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared first so no frame reaches onPreviewFrame on a camera that is
			// being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// The null marks the camera as gone, so a later release, or surfaceCreated, does
			// nothing.
			camera = null;
		}
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag is set even without a camera, so a later onResume knows it can start the
		// preview.
		hasSurface = true;
		if (camera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Reads the whole frame as luminance, with no crop and no mirroring; the width and height
		// come from the preview size in use.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			String code = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			onScanned(code);
		} catch (NotFoundException e) {
			// no code in this frame, wait for the next one
		}
	}

	private void onScanned(String code) {
		// Releasing first stops further frames, so one scan triggers only one insert and one
		// result screen.
		releaseCamera();
		ContentValues cv = new ContentValues();
		cv.put("title", code);
		cv.put("date", DateUtil.getToday());
		new JiuDingDbHelper(this).insertRow("HistoryScan", cv);
		Bundle bundle = new Bundle();
		// The decoded text is appended unchanged to a barcode lookup URL for the result screen to
		// load.
		bundle.putString("url", "http://shangpin.baidu.com/bcb?barcode=" + code);
		openActivity(SaomajieguoActivity.class, bundle);
		// Finishing keeps the scanner off the back stack, so back from the result does not reopen
		// the camera.
		finish();
	}
}
