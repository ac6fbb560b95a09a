/*
 * Tests a two-way remote call layer. A Server makes one Agent per client, and each side registers
 * interface implementations on its receiver and calls the other side through proxies from its
 * caller. Client events and agent ends release semaphores. Tests wait on those permits with
 * timeouts, so a hang fails the test instead of blocking it. The last three tests skip Client and
 * Server: they join an RmiConnection to raw loopback socket pairs and speak the wire format
 * directly with Invocation and InvocationResult objects. Sockets opened that way are closed after
 * every test.
 */
package xyz.ralvalin.networking;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.reactions.Event;

class RemoteCallsTest {

	public interface ServerApi {
		String greet(String name);
		int fail();
	}

	public interface ClientApi {
		int square(int x);
	}

	/** The server's agent for one client: it serves ServerApi and counts its disconnections. */
	static class Agent extends RmiConnection {
		/**
		 * One permit per end() call; tests acquire it with a timeout to wait until the agent has
		 * noticed a connection is gone.
		 */
		final Semaphore ends = new Semaphore(0);

		Agent() {
			// fail() throws so that tests can check how an implementation's exception travels back
			// to the remote caller.
			receiver().addImplementation(ServerApi.class, new ServerApi() {
				@Override public String greet(String name) { return "hello " + name; }
				@Override public int fail() { throw new IllegalStateException("refused"); }
			});
		}

		@Override
		protected void end() {
			ends.release();
		}
	}

	/**
	 * Daemon threads, so a call still stuck after its timeout does not keep the JVM alive.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});

	/** Runs the call on another thread and waits for it at most 10 seconds. */
	private <T> T within(Callable<T> call) throws Exception {
		// A call that outlasts the wait ends in a TimeoutException. A call that throws arrives
		// wrapped in an ExecutionException, which is why tests look at getCause().
		return executor.submit(call).get(10, SECONDS);
	}

	/**
	 * Permits pile up, so a test can wait for an event that already happened; a test drains them
	 * when only later events should count.
	 */
	private final Semaphore connects = new Semaphore(0);
	private final Semaphore disconnects = new Semaphore(0);
	// Kept in fields: the client's dispatchers hold reactions weakly.
	private final A1<Event> onConnect = e -> connects.release();
	private final A1<Event> onDisconnect = e -> disconnects.release();
	private Server<Agent> server;

	/** Starts a server on a free port and a client of it whose connects and disconnects are counted. */
	private Client startServerAndClient() throws IOException {
		int port;
		// Binding port 0 lets the system choose a free port, which is read back before this socket
		// closes.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// Agent::new is the factory, so each client connection is served by its own Agent.
		server = new Server<>(Agent::new, port, true);
		Client client = new Client("localhost", port);
		// The reactions are the instance fields, so they stay reachable as long as the test
		// object.
		client.onConnect().add(onConnect);
		client.onDisconnect().add(onDisconnect);
		return client;
	}

	@Test
	void callsBothWaysSurviveADropAndEndOnRequest() throws Exception {
		Client client = startServerAndClient();
		// Registers ClientApi so the server's agent can call back into the client: square(7) gives
		// 49.
		client.receiver().<ClientApi>addImplementation(ClientApi.class, x -> x * x);

		ServerApi serverApi = client.caller().proxy(ServerApi.class);
		assertEquals("hello a", within(() -> serverApi.greet("a")));
		// With one client connected, the first agent in the list is the one serving it.
		Agent agent = server.clientAgents().get(0);
		assertEquals(49, within(() -> agent.caller().proxy(ClientApi.class).square(7)));
		// The implementation's own exception reaches the caller, not the reflection's wrapper of it.
		ExecutionException failure = assertThrows(ExecutionException.class, () -> within(serverApi::fail));
		// Exceptions compare by identity, so comparing toString checks that the class and the
		// message match.
		assertEquals(new IllegalStateException("refused").toString(), failure.getCause().toString());

		// The client's own reactions must outlive a collection to notice the drop and reconnect.
		System.gc();
		within(() -> { agent.disconnect(); return null; });
		assertTrue(agent.ends.tryAcquire(10, SECONDS));
		assertTrue(disconnects.tryAcquire(10, SECONDS));
		// The reconnect gets 15 seconds, longer than the other waits.
		assertTrue(connects.tryAcquire(15, SECONDS));
		// The same proxy keeps working after the reconnect, and the Agent object captured before
		// the drop can call the client again.
		assertEquals("hello b", within(() -> serverApi.greet("b")));
		assertEquals(16, within(() -> agent.caller().proxy(ClientApi.class).square(4)));

		// After this both sides report an end, and the client does not reconnect.
		client.requestDisconnectAndStopReconnecting();
		assertTrue(disconnects.tryAcquire(10, SECONDS));
		assertTrue(agent.ends.tryAcquire(10, SECONDS));
	}

	@Test
	void aRequestedDisconnectReconnectsOnceAndStaysConnected() throws Exception {
		Client client = startServerAndClient();
		ServerApi serverApi = client.caller().proxy(ServerApi.class);
		assertEquals("hello a", within(() -> serverApi.greet("a")));
		// Drops the permit of the first connect, so the next acquire waits for the reconnect only.
		connects.drainPermits();

		client.requestDisconnect();
		assertTrue(disconnects.tryAcquire(10, SECONDS));
		assertTrue(connects.tryAcquire(15, SECONDS));
		// Two quiet seconds with no further disconnect show that the reconnect happened once and
		// held.
		assertFalse(disconnects.tryAcquire(2, SECONDS));
		assertEquals("hello b", within(() -> serverApi.greet("b")));

		client.requestDisconnectAndStopReconnecting();
		assertTrue(disconnects.tryAcquire(10, SECONDS));
	}

	@Test
	void callsFromSeveralThreadsAtOnceEachGetTheirOwnAnswer() throws Exception {
		Client client = startServerAndClient();
		ServerApi serverApi = client.caller().proxy(ServerApi.class);
		List<Future<List<String>>> answers = new ArrayList<>();
		// Eight threads share one proxy and each makes two calls in a row. Each answer must carry
		// its own thread's name, so replies cannot be swapped between concurrent callers.
		for (int t = 0; t < 8; t++) {
			String name = "t" + t;
			answers.add(executor.submit(() -> List.of(serverApi.greet(name), serverApi.greet(name + "'"))));
		}
		for (int t = 0; t < 8; t++) {
			assertEquals(List.of("hello t" + t, "hello t" + t + "'"), answers.get(t).get(20, SECONDS));
		}
		client.requestDisconnectAndStopReconnecting();
	}

	private final List<Socket> sockets = new ArrayList<>();

	@AfterEach
	void closeSockets() throws IOException {
		for (Socket socket : sockets) socket.close();
	}

	/** Connects the agent over two fresh loopback socket pairs and returns the peer's channel for calling the agent. */
	private Channel connectPeer(RmiConnection agent) throws Exception {
		// Channel 0 and channel 1 of each end go to connect in that order, and the peer calls the
		// agent on far channel 1.
		Channel[] near = new Channel[2];
		Channel[] far = new Channel[2];
		try (ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			for (int c = 0; c < 2; c++) {
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
				Socket peer = listener.accept();
				sockets.add(socket);
				sockets.add(peer);
				// The far end is built on another thread while this thread builds the near end.
				// Building a channel waits for the other side's stream header, as the header
				// written first in connectingAndAtOnceDisconnectingNeverHangs shows.
				Future<Channel> farEnd = executor.submit(() -> Channel.fromSocket(peer));
				near[c] = Channel.fromSocket(socket);
				far[c] = farEnd.get(10, SECONDS);
			}
		}
		agent.connect(near[0], near[1]);
		return far[1];
	}

	/** Calls greet as a peer would, straight on the channel. */
	private static Object greet(Channel calling, Object name) throws Exception {
		// The receiver finds the method by interface name and this hash, so the peer has to
		// compute it the same way.
		int methodId = UtilsNetworking.methodHashCode(ServerApi.class.getMethod("greet", String.class));
		calling.out().writeObject(new Invocation(ServerApi.class.getName(), methodId, new Object[] { name }));
		calling.out().flush();
		// The agent answers with one InvocationResult; its result() is the value the
		// implementation returned.
		return ((InvocationResult) calling.in().readObject()).result();
	}

	@Test
	void aPeerBackBeforeItsDropIsNoticedIsServedOnItsNewChannels() throws Exception {
		Agent agent = new Agent();
		// The first connection is dropped by being replaced, not closed. Calls must still be
		// answered on the new channels, and the agent must report the end.
		connectPeer(agent);
		Channel calling = connectPeer(agent);
		assertEquals("hello b", within(() -> greet(calling, "b")));
		assertTrue(agent.ends.tryAcquire(10, SECONDS));
	}

	@Test
	void aClassOutsideTheFilterIsNotBuiltAndEndsTheConnection() throws Exception {
		Agent agent = new Agent();
		Channel calling = connectPeer(agent);
		// Point lies outside the receiver's class filter. The agent does not build it and ends the
		// connection, so the peer's read fails with an IOException.
		ExecutionException refused = assertThrows(ExecutionException.class, () -> within(() -> greet(calling, new Point(1, 2))));
		assertInstanceOf(IOException.class, refused.getCause());
		assertTrue(agent.ends.tryAcquire(10, SECONDS));
		// After that end, the same agent accepts a fresh connection and serves it.
		assertEquals("hello c", within(() -> greet(connectPeer(agent), "c")));
	}

	@Test
	void connectingAndAtOnceDisconnectingNeverHangs() throws Exception {
		// A bare connection with no implementations; only the connect and disconnect sequence is
		// exercised.
		RmiConnection connection = new RmiConnection();
		try (ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			within(() -> {
				// 300 rounds of connect then immediate disconnect all run inside one within, so
				// any round that blocks fails the test after 10 seconds.
				for (int i = 0; i < 300; i++) {
					Channel[] channels = new Channel[2];
					for (int c = 0; c < 2; c++) {
						Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
						Socket peer = listener.accept();
						sockets.add(socket);
						sockets.add(peer);
						// The peer never builds a Channel. Writing an object stream header by hand
						// lets Channel.fromSocket on the near socket finish without a second
						// thread.
						new ObjectOutputStream(peer.getOutputStream()).flush();
						channels[c] = Channel.fromSocket(socket);
					}
					connection.connect(channels[0], channels[1]);
					connection.disconnect();
				}
				return null;
			});
		}
	}
}
