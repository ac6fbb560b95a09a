package xyz.ralvalin.networking;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ref.Reference;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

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
		final Semaphore ends = new Semaphore(0);

		Agent() {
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

	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});

	/** Runs the call on another thread and waits for it at most 10 seconds. */
	private <T> T within(Callable<T> call) throws Exception {
		return executor.submit(call).get(10, SECONDS);
	}

	@Test
	void callsBothWaysSurviveADropAndEndOnRequest() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Server<Agent> server = new Server<>(Agent::new, port, true);
		Client client = new Client("localhost", port);
		client.receiver().<ClientApi>addImplementation(ClientApi.class, x -> x * x);
		Semaphore connects = new Semaphore(0);
		Semaphore disconnects = new Semaphore(0);
		A1<Event> onConnect = e -> connects.release();
		A1<Event> onDisconnect = e -> disconnects.release();
		client.onConnect().add(onConnect);
		client.onDisconnect().add(onDisconnect);

		ServerApi serverApi = client.caller().proxy(ServerApi.class);
		assertEquals("hello a", within(() -> serverApi.greet("a")));
		Agent agent = server.clientAgents().get(0);
		assertEquals(49, within(() -> agent.caller().proxy(ClientApi.class).square(7)));
		ExecutionException failure = assertThrows(ExecutionException.class, () -> within(serverApi::fail));
		Throwable cause = failure;
		while (cause.getCause() != null) cause = cause.getCause();
		assertEquals(new IllegalStateException("refused").toString(), cause.toString());

		// The client's own reactions must outlive a collection to notice the drop and reconnect.
		System.gc();
		within(() -> { agent.disconnect(); return null; });
		assertTrue(agent.ends.tryAcquire(10, SECONDS));
		assertTrue(disconnects.tryAcquire(10, SECONDS));
		assertTrue(connects.tryAcquire(15, SECONDS));
		assertEquals("hello b", within(() -> serverApi.greet("b")));
		assertEquals(16, within(() -> agent.caller().proxy(ClientApi.class).square(4)));

		client.requestDisconnectAndStopReconnecting();
		assertTrue(disconnects.tryAcquire(10, SECONDS));
		assertTrue(agent.ends.tryAcquire(10, SECONDS));
		Reference.reachabilityFence(onConnect);
		Reference.reachabilityFence(onDisconnect);
	}
}
