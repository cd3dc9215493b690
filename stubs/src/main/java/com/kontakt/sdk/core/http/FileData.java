// Stand-in for the Kontakt SDK's FileData (that SDK is not served): the bytes of a downloaded file.
package com.kontakt.sdk.core.http;

import java.util.Arrays;

public final class FileData {

    private final byte[] data;

    private FileData(byte[] data) {
        this.data = data;
    }

    public static FileData of(byte[] data) {
        return new FileData(data);
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileData && Arrays.equals(data, ((FileData) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
