/*
 * Declares a closeable stream processor base and the consumer callback that reads a sized input
 * stream.
 */
package com.here.sdk.analytics.internal.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamProcessor implements Closeable {

    public interface StreamConsumer {
        boolean consume(InputStream inputStream, int size) throws IOException;
    }
}
