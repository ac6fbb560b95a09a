/*
 * Connects to a server over two sockets and keeps the connection up from a background thread. In a
 * loop, the thread connects, waits for a disconnect request, disconnects, and then either stops or
 * pauses randomly before reconnecting. The constructor starts this loop with auto-reconnect and a
 * 3 to 6 second pause.
 */
package xyz.ralvalin.networking;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Random;

import xyz.ralvalin.functions.interfaces.Action1;
import xyz.ralvalin.reactions.Event;
import xyz.ralvalin.utils.Utils;

public class Client extends RmiConnection {

    private static final int CONNECTION_TIMEOUT = 6 * 1000;

    private static final int RECONNECT_PAUSE_MILLIS_MIN = 3 * 1000;
    private static final int RECONNECT_PAUSE_MILLIS_MAX = 6 * 1000;

    private final String serverAddress;
    private final int serverPort;

    private boolean running = false;
    private boolean shouldDisconnect = false;
    private volatile boolean shouldReconnect;

    private final Object monitorRequestDisconnect = new Object();
    private final Object monitorRunning = new Object();

    private final long id;
    // Kept in a field: the dispatcher holds reactions weakly.
    private final Action1<Event> reactionDisconnected = unused -> disconnected();


    public Client(String serverAddress, int serverPort) {
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        Random rng = new Random();
        // The low bit is cleared so it can tell the two sockets apart: the first sends the id and
        // the second sends id | 1.
        id = rng.nextLong() & ~1;

        // A disconnect coming from the connection itself, such as an I/O error, therefore also
        // wakes the loop below.
        onDisconnect().add(reactionDisconnected);

        startConnection(true, RECONNECT_PAUSE_MILLIS_MIN, RECONNECT_PAUSE_MILLIS_MAX);
    }


    /**
     * Returns at once while a loop thread is running. running is cleared only when the loop ends
     * without reconnecting.
     */
    public void startConnection(boolean autoReconnect, long reconnectPauseMillisMin, long reconnectPauseMillisMax) {
        synchronized (monitorRunning) {
            if (running) return;
            running = true;
        }

        shouldReconnect = autoReconnect;

        Thread thread = new Thread(() -> {
            while (true) {  // reconnect loop
                try {
                    connect();

                    // Blocks until requestDisconnect, called directly or through onDisconnect,
                    // sets shouldDisconnect. The flag is consumed here.
                    synchronized (monitorRequestDisconnect) {
                        while (!shouldDisconnect) {
                            try {
                                monitorRequestDisconnect.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        shouldDisconnect = false;
                    }
                    disconnect();
                    // That disconnect requests another through onDisconnect: leave none pending.
                    synchronized (monitorRequestDisconnect) {
                        shouldDisconnect = false;
                    }
                } catch (Exception e) {
                    // A failed connect also ends up here, so it is retried like a dropped
                    // connection.
                    Utils.printlnLocation(e);
                }
                // Read on every round, so requestStopReconnecting ends the loop after the current
                // connection.
                if (!shouldReconnect) {
                    running = false;
                    return;
                }
                try {
                    // For example, min 3000, max 6000 and a random value of 0.5 give a 4500 ms
                    // pause. The pause always falls in [min, max).
                    long t = reconnectPauseMillisMin + (long) (Math.random() * (reconnectPauseMillisMax - reconnectPauseMillisMin));
                    Thread.sleep(t);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void startConnection(long reconnectPauseMillisMin, long reconnectPauseMillisMax) {
        startConnection(true, reconnectPauseMillisMin, reconnectPauseMillisMax);
    }

    public void connectOnce() {
        startConnection(false, 0, 0);
    }

    public void requestStopReconnecting() {
        shouldReconnect = false;
    }

    private Channel makeChannel(long code) throws IOException {
        Socket socket = new Socket();
        // Fails after CONNECTION_TIMEOUT, 6 seconds, if the server does not accept.
        socket.connect(new InetSocketAddress(serverAddress, serverPort), CONNECTION_TIMEOUT);
        Channel channel = Channel.fromSocket(socket);
        // The code is the first thing the server reads, before any object, and lets it pair this
        // socket with its sibling.
        channel.out().writeLong(code);
        channel.out().flush();
        channel.out().reset();
        System.out.println("Connected to " + socket);
        return channel;
    }


    private void connect() throws IOException {
        long code = id & ~1;
        System.out.format("Connecting with id %016X.\n", code);
        Channel channelReceiving = makeChannel(code);
        Channel channelCalling;
        // If the second socket fails, the first is closed so it is not left half paired.
        try {
            channelCalling = makeChannel(code | 1);
        } catch (IOException e) {
            channelReceiving.close();
            throw e;
        }
        connect(channelCalling, channelReceiving);
    }

    private void disconnected() {
        requestDisconnect();
    }

    public void requestDisconnect() {
        System.out.println("Disconnect requested.");
        synchronized (monitorRequestDisconnect) {
            shouldDisconnect = true;
            monitorRequestDisconnect.notifyAll();
        }
    }


    public void requestDisconnectAndStopReconnecting() {
        requestStopReconnecting();
        requestDisconnect();
    }
}
