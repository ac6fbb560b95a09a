package xyz.ralvalin.networking;

import java.io.IOException;
import java.io.InvalidClassException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import xyz.ralvalin.reactions.Dispatcher;
import xyz.ralvalin.reactions.Event;
import xyz.ralvalin.reactions.Reactions;
import xyz.ralvalin.utils.Utils;

public class RmiReceiver extends ChannelOperator {

	/**
	 * Holds one registered object together with its methods, keyed by method id.
	 */
	private static class Implementation {
		private final Map<Integer, Method> methods;
		final Object object;

		public <T> Implementation(Class<? super T> type, T object) {
			this.methods = UtilsNetworking.methodsMap(type);
			this.object = object;
		}
		public Method methodForId(int methodId) {
			return methods.get(methodId);
		}
	}


	private final Map<Class<?>, Implementation> implementations = Collections.synchronizedMap(new HashMap<>());


	/**
	 * Registering the same type again replaces the earlier object.
	 */
	public <T> void addImplementation(Class<? super T> type, T object) {
		implementations.put(type, new Implementation(type, object));
	}



	public synchronized void receive() throws IOException {	// cannot be called from two threads at the same time

		// The loop is started after setChannel, so a missing channel means it was closed: end the loop.
		Channel channel = currentChannel();
		if (channel == null) {
			throw new IOException("Not connected.");
		}

		InvocationResult invocationResult;
		try {
			Invocation invocationParams = (Invocation)channel.in().readObject();

			// The lookup uses the exact Class registered, so the peer's interface name must load
			// here to that same class.
			Class<?> type = Class.forName(invocationParams.interfaceName());
			Implementation implementation = implementations.get(type);
			if (implementation == null) {
				throw new IllegalStateException("No registered implementation of " + invocationParams.interfaceName()  + ".");
			}
			// An unknown id gives null here, and the resulting exception goes back to the caller
			// like any other.
			Method method = implementation.methodForId(invocationParams.methodId());

			Object returnValue = method.invoke(implementation.object, invocationParams.arguments());

			invocationResult = new InvocationResult(returnValue);

		} catch (InvalidClassException e) {	// A refused class leaves the rest of the stream unreadable.
			throw e;
		} catch (Exception e) {	// Intentionally not executing throw here.
			// InvocationTargetException is unwrapped, so the caller sees the method's own
			// exception. Failures such as an unknown class or a missing implementation are also
			// returned, and the loop keeps running.
			invocationResult = new InvocationResult(e instanceof InvocationTargetException ? e.getCause() : e);
		}

		// This write is outside the try, so an IO failure while replying ends the loop through
		// receive's throws clause.
		channel.out().writeObject(invocationResult);
		channel.out().flush();
		channel.out().reset();
	}


	private volatile Thread threadReceivingLoop;
	private final Object monitorReceivingLoop = new Object();

	// Not on this monitor: a loop of an earlier connection may hold it in receive(), blocked
	// reading the channel of the next connection.
	public void startReceivingLoopThread() {
		synchronized (monitorReceivingLoop) {
			if (threadReceivingLoop != null) return;
			// A loop that was stopped ends quietly, as a loop of the next connection may run already.
			Runnable receivingLoop = () -> {
				// A stop request takes effect only after the current receive returns.
				while (threadReceivingLoop == Thread.currentThread()) {
					try {
						receive();
					} catch (IOException e) {
						Utils.printlnLocation(e);
						synchronized (monitorReceivingLoop) {
							if (threadReceivingLoop != Thread.currentThread()) return;
							threadReceivingLoop = null;
						}
						// This fires outside the monitor, so reactions may start or stop loops
						// without deadlocking.
						onReceivingLoopExit.fire(null);
					}
				}
			};
			threadReceivingLoop = new Thread(receivingLoop);
			// As a daemon thread, the receiving loop does not keep the JVM alive.
			threadReceivingLoop.setDaemon(true);
			threadReceivingLoop.start();
		}
	}

	// Not on this object's monitor: receive() holds it while it blocks reading the next call.
	public void stopReceivingLoopThread() {
		synchronized (monitorReceivingLoop) {
			threadReceivingLoop = null;
		}
	}


	private final Dispatcher<Event> onReceivingLoopExit = new Dispatcher<>();

	public Reactions<Event> onReceivingLoopExit() {
		return onReceivingLoopExit.reactions();
	}

}
