// Stand-in for SimpleCropView's LoadCallback (that library is not served).
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {

    void onSuccess();

    void onError();
}
