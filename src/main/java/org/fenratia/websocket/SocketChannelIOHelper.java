/*
 * Moves bytes between a Java-WebSocket WebSocketImpl and its channel. read and readMore refill a
 * caller's buffer and report end of stream through eot. batch writes the connection's queued
 * outgoing buffers until the channel stops accepting them, then may close a server-side connection
 * that is waiting to flush and close.
 */
package org.fenratia.websocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import org.java_websocket.WebSocketImpl;
import org.java_websocket.WrappedByteChannel;
import org.java_websocket.enums.Role;

public class SocketChannelIOHelper {
    public static boolean read(ByteBuffer buf, WebSocketImpl ch, ByteChannel channel) throws IOException {
        buf.clear();
        int read = channel.read(buf);
        // clear then flip leaves position 0 and limit equal to the bytes read; for example, 20
        // bytes read gives limit 20, ready for parsing.
        buf.flip();
        if (read == -1) {
            ch.eot();
            return false;
        }
        // True only when bytes arrived; 0 means none were available yet.
        return read != 0;
    }

    public static boolean readMore(ByteBuffer buf, WebSocketImpl ch, WrappedByteChannel channel) throws IOException {
        buf.clear();
        int read = channel.readMore(buf);
        buf.flip();
        if (read == -1) {
            ch.eot();
            return false;
        }
        // Reports whether the wrapped channel still holds data to read, not whether this call read
        // anything.
        return channel.isNeedRead();
    }

    public static boolean batch(WebSocketImpl ch, ByteChannel sockchannel) throws IOException {
        // peek, not poll, keeps the head buffer queued until it is fully written, so a partial
        // write resumes on the next call.
        ByteBuffer buffer = ch.outQueue.peek();
        WrappedByteChannel c = null;
        if (buffer == null) {
            if (sockchannel instanceof WrappedByteChannel) {
                c = (WrappedByteChannel) sockchannel;
                if (c.isNeedWrite()) {
                    c.writeMore();
                }
            }
        } else {
            do {
                sockchannel.write(buffer);
                if (buffer.remaining() > 0) {
                    // The channel took only part of the buffer; false tells the caller more
                    // writing is needed.
                    return false;
                }
                ch.outQueue.poll(); // Buffer finished. Remove it.
                buffer = ch.outQueue.peek();
            } while (buffer != null);
        }
        if (ch != null && ch.outQueue.isEmpty() && ch.isFlushAndClose() && ch.getDraft() != null && ch.getDraft().getRole() != null && ch.getDraft().getRole() == Role.SERVER) {
            synchronized (ch) {
                ch.closeConnection();
            }
        }
        // c is set only when the queue was empty at the start, so draining a non-empty queue
        // returns true; otherwise the result is true only if the wrapper has nothing left to
        // write.
        return c == null || !c.isNeedWrite();
    }

}
