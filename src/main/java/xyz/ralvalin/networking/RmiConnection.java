/*
 * Joins a caller and a receiver into one two-way connection, with a connected flag that makes
 * connect and disconnect each act once per change. Connecting sets both channels, starts the
 * receiving loop and fires onConnect. Disconnecting stops the loop, closes both channels and fires
 * onDisconnect. An exit of the receiving loop or a caller I/O error leads to disconnect.
 * Subclasses hook in through start and end.
 */
package xyz.ralvalin.networking;

import xyz.ralvalin.functions.interfaces.Action1;
import xyz.ralvalin.reactions.Dispatcher;
import xyz.ralvalin.reactions.Event;
import xyz.ralvalin.reactions.Reactions;

public class RmiConnection {

    private final RmiReceiver receiver;
    private final RmiCaller caller;

    private volatile boolean connected = false;
    private final Object connectedMutex = new Object();

    // Kept in fields: the dispatchers hold reactions weakly.
    private final Action1<Event> reactionStart = __ -> start();
    private final Action1<Event> reactionEnd = __ -> end();
    private final Action1<Event> reactionDisconnect = __ -> disconnect();

    RmiConnection(RmiReceiver receiver, RmiCaller caller) {
        this.receiver = receiver;
        this.caller = caller;

        onConnect().add(reactionStart);
        onDisconnect().add(reactionEnd);

        receiver().onReceivingLoopExit().add(reactionDisconnect);
        caller().onIOError().add(reactionDisconnect);
    }

    @SuppressWarnings("unused")
    public RmiConnection() {
        this(new RmiReceiver(), new RmiCaller());
    }

    public final RmiReceiver receiver() {
        return receiver;
    }

    public final RmiCaller caller() {
        return caller;
    }

    protected final void connect(Channel channelCalling, Channel channelReceiving) {
        // A peer may come back before this side noticed it was gone: its old connection ends first.
        disconnect();
        boolean wasConnected;
        // The flag is swapped under the mutex so that only one of two racing calls does the setup,
        // while the slow work runs outside the lock.
        synchronized (connectedMutex) {
            wasConnected = connected;
            connected = true;
        }
        if (!wasConnected) {
            caller.setChannel(channelCalling);
            receiver.setChannel(channelReceiving);
            receiver().startReceivingLoopThread();
            System.out.println("Connected.");
            onConnect.fire(null);
        }
    }

    public final void disconnect() {
        boolean wasConnected;
        synchronized (connectedMutex) {
            wasConnected = connected;
            connected = false;
        }
        if (wasConnected) {
            // The loop is stopped before the channels close, so when it fails on the closed
            // channel it ends quietly instead of firing onReceivingLoopExit.
            receiver.stopReceivingLoopThread();
            receiver().closeChannel();
            caller().closeChannel();
            System.out.println("Disconnected.");
            onDisconnect.fire(null);
        }
    }


    /**
     * Empty hooks, run on onConnect and onDisconnect, for subclasses to override.
     */
    protected void start() { }
    protected void end() {}


    private final Dispatcher<Event> onConnect = new Dispatcher<>();

    public Reactions<Event> onConnect() {
        return onConnect.reactions();
    }


    private final Dispatcher<Event> onDisconnect = new Dispatcher<>();

    public Reactions<Event> onDisconnect() {
        return onDisconnect.reactions();
    }

}
