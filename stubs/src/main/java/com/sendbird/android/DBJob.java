// Stand-in for the chat SDK internals: one unit of work against a local store (DAO).
package com.sendbird.android;

public interface DBJob<D, R> {
    R call(D dao);
}
