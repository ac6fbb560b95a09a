/*
 * Accepts sockets on a port and pairs each client's two sockets into one connection handed to a
 * per-client agent. Each accepted socket is set up on a pooled thread that reads the client's
 * code. The first socket of a pair waits in partialConnections until its sibling arrives, whose
 * code differs only in the low bit. Agents are kept by client id, so a client that reconnects gets
 * the same agent back.
 */
package xyz.ralvalin.networking;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import xyz.ralvalin.utils.Utils;

public class Server<C extends RmiConnection> {

    /**
     * Insertion-ordered, so clientAgents() lists agents in the order they first connected.
     */
    private final Map<Long, C> clientAgents = Collections.synchronizedMap(new LinkedHashMap<>());


    public Server(Supplier<C> clientAgentSupplier, int port, boolean daemon) throws IOException {
        ServerSocket serverSocket = new ServerSocket(port);

        Thread thread = new Thread(() -> {
            ExecutorService executorService = Executors.newCachedThreadPool();
            Map<Long, Channel> partialConnections = new HashMap<>();
            while (true) {
                try {
                    Socket socket = serverSocket.accept();

                    // Building the channel and reading the code block this pooled thread, not the
                    // accept loop.
                    executorService.submit(() -> {
                        try {

                            Channel channelNow = Channel.fromSocket(socket);

                            long codeNow = channelNow.in().readLong();
                            // For example, code 7 gives codePre 6 and client id 6, while code 6
                            // gives codePre 7 and the same id.
                            long codePre = codeNow ^ 1;
                            // An even code comes from the client's receiving socket, so this side
                            // makes its calls through it.
                            boolean callerNow = (codeNow & 1) == 0;
                            long clientID = codeNow & ~1;

                            System.out.format("Partial connection: %016X %s %s.\n", clientID, socket, callerNow ? "caller" : "receiver");

                            // The map is shared by all pool threads, so the lookup and the
                            // insertion must happen together.
                            synchronized (partialConnections) {

                                Channel channelPre = partialConnections.get(codePre);

                                if (channelPre == null) {
                                    partialConnections.put(codeNow, channelNow);
                                } else {

                                    partialConnections.remove(codePre);

                                    Channel channelCalling;
                                    Channel channelReceiving;
                                    if (callerNow) {
                                        channelCalling = channelNow;
                                        channelReceiving = channelPre;
                                    } else {
                                        channelReceiving = channelNow;
                                        channelCalling = channelPre;
                                    }

                                    System.out.format("   Full connection: %016X.\n", clientID);

                                    // connect runs while the pairing lock is held, so other
                                    // pairings wait until it returns.
                                    C clientAgent = clientAgents.computeIfAbsent(clientID, id -> clientAgentSupplier.get());
                                    clientAgent.connect(channelCalling, channelReceiving);

                                    clientAgents.put(clientID, clientAgent);

                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    });

                } catch (IOException e) {
                    Utils.printlnLocation(e);
                }
            }
        });

        thread.setDaemon(daemon);
        thread.start();

        System.out.println("The server is running: " + serverSocket);

    }

    public List<C> clientAgents() {
        synchronized (clientAgents) {
            return List.copyOf(clientAgents.values());
        }
    }
}
