/*
 * Helpers that close I/O resources and HTTP objects, either passing on or suppressing IOException.
 * The two close methods take a swallow flag and do nothing when given null. Each closeQuietly
 * variant passes true, so its IOException catch only turns an unexpected exception into an
 * AssertionError. HTTP responses are released by draining their entity's content stream rather
 * than by closing the response.
 */
package com.kontakt.sdk.core.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.Channel;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;

public final class Closeables {

    private Closeables() {
    }

    /**
     * With swallowIOException false, the IOException from close reaches the caller; with true, it
     * is dropped and the method returns normally.
     */
    public static void close(Closeable closeable, boolean swallowIOException) throws IOException {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            if (!swallowIOException) {
                throw e;
            }
        }
    }

    public static void closeQuietly(InputStream stream) {
        try {
            close(stream, true);
        } catch (IOException e) {
            // should not be thrown
            throw new AssertionError(e);
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        try {
            close(outputStream, true);
        } catch (IOException e) {
            // should not be thrown
            throw new AssertionError(e);
        }
    }

    /**
     * Channel twin of the Closeable overload, with the same null and swallow rules.
     */
    public static void close(Channel channel, boolean swallowIOException) throws IOException {
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            if (!swallowIOException) {
                throw e;
            }
        }
    }

    public static void closeQuietly(Channel channel) {
        try {
            close(channel, true);
        } catch (IOException e) {
            // should not be thrown
            throw new AssertionError(e);
        }
    }

    public static void closeQuietly(Reader inputReader) {
        try {
            close(inputReader, true);
        } catch (IOException e) {
            // should not be thrown
            throw new AssertionError(e);
        }
    }

    public static void closeQuietly(HttpResponse httpResponse) {
        if (httpResponse != null) {
            // Only the entity's stream is closed here, not the response itself. A null entity is
            // passed on to consumeQuietly, which ignores it.
            consumeQuietly(httpResponse.getEntity());
        }
    }

    public static void closeQuietly(CloseableHttpClient httpClient) {
        if (httpClient != null) {
            try {
                close(httpClient, true);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void consumeQuietly(HttpEntity entity) {
        try {
            // Passing false means consume never rethrows, so the AssertionError branch is not
            // reached in practice.
            consume(entity, false);
        } catch (IOException e) {
            // should not be thrown
            throw new AssertionError(e);
        }
    }

    public static void consume(HttpEntity entity, boolean throwIOException) throws IOException {
        try {
            // Non-streaming entities hold no open stream, so they are left alone; for streaming
            // ones, closing the content stream releases it.
            if (entity != null && entity.isStreaming()) {
                InputStream inputStream = entity.getContent();
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            // The flag's sense is the reverse of close: true here means rethrow.
            if (throwIOException) {
                throw e;
            }
        }
    }
}
