package unnamed;

import java.io.IOException;

/**
 * An okio-like interface used for writing binary data to a buffer or an I/O
 * stream.
 */
public interface BufferSink extends Sink {

    /**
     * Returns the buffer backing this sink.
     */
    Buffer buffer();

    /**
     * Write a string to the stream in UTF-8 format.
     * @param string the string to write
     * @return the current BufferSink instance
     */
    BufferSink writeUtf8(String string);

    /**
     * Write a given opaque byte array to the stream.
     * @param byteArray opaque byte array
     * @return the current BufferSink instance
     */
    BufferSink write(byte[] byteArray);

    /**
     * Write a portion of an opaque byte array to the stream given an offset and
     * byte count to include.
     *
     * @param source source byte array.
     * @param offset offset into the array.
     * @param byteCount the number of bytes to include.
     * @return the current BufferSink instance
     */
    BufferSink write(byte[] source, int offset, int byteCount);

    /**
     * Write a byte integer to the stream.
     * @param b the byte (int) to write
     * @return the current BufferSink instance
     */
    BufferSink writeByte(int b);

    /**
     * Write a short to the stream.
     * @param s the short to write
     * @return the current BufferSink instance
     */
    BufferSink writeShort(int s);

    /**
     * Write an int (4-bytes) to the stream.
     * @param i the int to write
     * @return the current BufferSink instance
     */
    BufferSink writeInt(int i);

    /**
     * Writes l as hexadecimal text, treating it as unsigned, as okio does, and returns a
     * BufferSink so calls chain like the other writers.
     */
    BufferSink writeHexadecimalUnsignedLong(long l);

    /**
     * Flush this {@code BufferSink} and its underlying {@link Sink}.
     */
    @Override
    void flush() throws IOException;

    /**
     * Pushes only fully filled buffer segments on to the underlying sink and leaves a partial tail
     * in the buffer; unlike flush(), it does not flush the underlying sink.
     */
    BufferSink emitCompleteSegments();
}
