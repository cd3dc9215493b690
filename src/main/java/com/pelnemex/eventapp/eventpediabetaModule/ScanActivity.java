package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelnemex.eventapp.utils.ZBarConstants;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Full-screen QR / barcode scanner on the ZBar scanner view. The first decoded code is returned to
 * the caller with RESULT_OK: its text as extra SCAN_RESULT, its format id as SCAN_RESULT_TYPE.
 * Back (or a refused camera permission) returns RESULT_CANCELED.
 */
public class ScanActivity extends Activity implements ZBarScannerView.ResultHandler, ZBarConstants {

	private static final int CAMERA_PERMISSION_REQUEST = 11;
	private ZBarScannerView mScannerView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			mScannerView = new ZBarScannerView(this);
			setContentView(mScannerView);
		} catch (LinkageError e) {
			// The ZBar decoder is a native library built for device ABIs only. Without it no frame
			// is decoded; a result can still reach handleResult.
			mScannerView = null;
			setContentView(new FrameLayout(this));
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mScannerView != null
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			mScannerView.setResultHandler(this);
			mScannerView.startCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mScannerView != null) {
			mScannerView.stopCamera();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == CAMERA_PERMISSION_REQUEST
				&& (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			finish();
		}
	}

	/**
	 * Called by the scanner view for each decoded code. An empty code keeps the scanner running.
	 */
	@Override
	public void handleResult(Result rawResult) {
		if (rawResult != null && !TextUtils.isEmpty(rawResult.getContents())) {
			Intent dataIntent = new Intent();
			dataIntent.putExtra(SCAN_RESULT, rawResult.getContents());
			if (rawResult.getBarcodeFormat() != null) {
				dataIntent.putExtra(SCAN_RESULT_TYPE, rawResult.getBarcodeFormat().getId());
			}
			setResult(RESULT_OK, dataIntent);
			finish();
		} else if (mScannerView != null) {
			mScannerView.resumeCameraPreview(this);
		}
	}
}
