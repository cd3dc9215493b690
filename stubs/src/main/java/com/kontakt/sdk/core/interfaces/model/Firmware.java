// Stand-in for the Kontakt SDK's Firmware interface (that SDK is not served).
package com.kontakt.sdk.core.interfaces.model;

import com.kontakt.sdk.core.http.FileData;

import java.util.UUID;

public interface Firmware {

    UUID getId();

    FileData getFileData();
}
