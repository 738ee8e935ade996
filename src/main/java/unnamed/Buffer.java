/*
 * Holds one okio Buffer in a final field set at construction.
 */
package unnamed;

/**
 * The buffer behind a BufferSink: a thin wrapper over okio's Buffer.
 */
public final class Buffer {
    public final okio.Buffer buffer;

    public Buffer(okio.Buffer buffer) {
        this.buffer = buffer;
    }
}
