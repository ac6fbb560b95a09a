package xyz.ralvalin.networking;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;

public record Channel(ObjectInputStream in, ObjectOutputStream out) {

    public static Channel fromObjectStreams(ObjectInputStream in, ObjectOutputStream out) {
        return new Channel(in, out);
    }

    public static Channel fromStreams(InputStream in, OutputStream out) throws IOException {
        ObjectOutputStream oosOut = new ObjectOutputStream(out);
        oosOut.flush();
        ObjectInputStream oosIn = new ObjectInputStream(in);
        return fromObjectStreams(oosIn, oosOut);
    }

    public static Channel fromSocket(Socket socket) throws IOException {
        return fromStreams(socket.getInputStream(), socket.getOutputStream());
    }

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
