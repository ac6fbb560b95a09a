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

    RmiConnection(RmiReceiver receiver, RmiCaller caller) {
        this.receiver = receiver;
        this.caller = caller;

        onConnect().add((Action1<Event>) __ -> start());
        onDisconnect().add((Action1<Event>) __ -> end());

        receiver().onReceivingLoopExit().add((Action1<Event>) __ -> disconnect());
        caller().onIOError().add((Action1<Event>) __ -> disconnect());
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
        boolean wasConnected;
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
            receiver.stopReceivingLoopThread();
            receiver().closeChannel();
            caller().closeChannel();
            System.out.println("Disconnected.");
            onDisconnect.fire(null);
        }
    }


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
