/*
 * Pairs an object input stream with an object output stream as one two-way link to a peer, built
 * from raw streams or a socket. Input from fromStreams is checked against FILTER before anything
 * is deserialized.
 */
package xyz.ralvalin.networking;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;

public record Channel(ObjectInputStream in, ObjectOutputStream out) {

    // What a peer may make this side build: this library's classes, the JDK's values, collections and
    // exceptions, and what the JVM-wide filter (jdk.serialFilter) allows, such as a caller's own types.
    private static final ObjectInputFilter FILTER = ObjectInputFilter.rejectUndecidedClass(ObjectInputFilter.merge(
            ObjectInputFilter.merge(
                    ObjectInputFilter.Config.createFilter("xyz.ralvalin.**;java.lang.*;java.util.*;java.time.*;java.math.*"),
                    ObjectInputFilter.allowFilter(Throwable.class::isAssignableFrom, ObjectInputFilter.Status.UNDECIDED)),
            ObjectInputFilter.Config.getSerialFilter()));

    public static Channel fromObjectStreams(ObjectInputStream in, ObjectOutputStream out) {
        return new Channel(in, out);
    }

    public static Channel fromStreams(InputStream in, OutputStream out) throws IOException {
        // The output header is written and flushed before the input stream is made. The
        // ObjectInputStream constructor blocks until it reads the peer's header, so if both ends
        // did this the other way round, each would wait forever.
        ObjectOutputStream oosOut = new ObjectOutputStream(out);
        oosOut.flush();
        ObjectInputStream oosIn = new ObjectInputStream(in);
        oosIn.setObjectInputFilter(FILTER);
        return fromObjectStreams(oosIn, oosOut);
    }

    public static Channel fromSocket(Socket socket) throws IOException {
        return fromStreams(socket.getInputStream(), socket.getOutputStream());
    }

    /**
     * Each stream is closed even if closing the other fails, and errors are dropped.
     */
    public void close() {
        try {
            in.close();
        } catch (IOException ignored) {
        }
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
