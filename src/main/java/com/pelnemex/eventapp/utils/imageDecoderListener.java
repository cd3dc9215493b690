/*
 * Declares a single callback method that receives an image Uri.
 */
package com.pelnemex.eventapp.utils;

import android.net.Uri;

public interface imageDecoderListener {
    void makeByteArrayFromCropUri(Uri croppedCameraUriFromResultActivity);

}
