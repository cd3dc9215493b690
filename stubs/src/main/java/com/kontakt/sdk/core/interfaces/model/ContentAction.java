// Stand-in for the Kontakt SDK's ContentAction interface (that SDK is not served).
package com.kontakt.sdk.core.interfaces.model;

import com.kontakt.sdk.core.ContentCategory;
import com.kontakt.sdk.core.http.FileData;

public interface ContentAction<B> extends Action<B> {

    int getContentLength();

    String getContentType();

    String getContentUrl();

    ContentCategory getContentCategory();

    FileData getFileData();
}
