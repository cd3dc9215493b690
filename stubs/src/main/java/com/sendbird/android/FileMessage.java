// Stand-in for the chat SDK (com.sendbird.android, v3 API): a file message; the "upload" keeps the
// file where it is and points the url at it.
package com.sendbird.android;

import java.io.File;

public class FileMessage extends BaseMessage {
    private final String url;
    private final String name;

    FileMessage(String channelUrl, File file) {
        super(channelUrl, "");
        this.url = file.toURI().toString();
        this.name = file.getName();
    }

    private FileMessage(FileMessage other) {
        super(other);
        this.url = other.url;
        this.name = other.name;
    }

    @Override
    BaseMessage copy() {
        return new FileMessage(this);
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
