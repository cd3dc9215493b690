// Stand-in for the chat SDK internals: base of the project's Internal*MessageHandler wrappers.
package com.sendbird.android;

public abstract class InternalHandler<T> {
    public abstract void onFinished(T message, SendBirdException e);
}
