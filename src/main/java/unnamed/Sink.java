/*
 * One method: flush pushes buffered bytes on and may throw IOException.
 */
package unnamed;

import java.io.IOException;

/**
 * A destination of bytes that can be flushed (okio's Sink, as BufferSink extends it).
 */
public interface Sink {
    void flush() throws IOException;
}
