// Stand-in for SimpleCropView's SaveCallback (that library is not served).
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {

    void onSuccess(Uri outputUri);

    void onError();
}
