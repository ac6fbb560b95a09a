/*
 * Builds proxies for interfaces, caching one per interface. Each proxy call is sent over the
 * current channel as an Invocation and answered with an InvocationResult. A call blocks until a
 * channel is set. An I/O failure fires onIOError and is then rethrown to the caller.
 */
package xyz.ralvalin.networking;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import xyz.ralvalin.reactions.Dispatcher;
import xyz.ralvalin.reactions.Event;
import xyz.ralvalin.reactions.Reactions;
import xyz.ralvalin.utils.Utils;

public class RmiCaller extends ChannelOperator {

    private final Map<Class<?>, Object> proxies = Collections.synchronizedMap(new HashMap<>());

    public <T> T proxy(Class<T> interfaceType) {
        // computeIfAbsent on the synchronized map runs under its lock, so concurrent first calls
        // for one interface get the same proxy.
        return (T)proxies.computeIfAbsent(
                interfaceType,
                t -> Proxy.newProxyInstance(
                        interfaceType.getClassLoader(),
                        new Class[] { interfaceType },
                        new NetworkInvocationHandler(interfaceType)
                )
        );
    }


    private class NetworkInvocationHandler implements InvocationHandler {

        private final Class<?> interfaceType;

        public NetworkInvocationHandler(Class<?> interfaceType) {
            this.interfaceType = interfaceType;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Channel channel = waitForChannel();

            // The method is identified by the hash of its signature string, which the receiving
            // side looks up in a map built by UtilsNetworking.methodsMap.
            Invocation request = new Invocation(interfaceType.getName(), UtilsNetworking.methodHashCode(method), args);

            InvocationResult response;
            // One call at a time on a channel, else two callers' requests and responses interleave.
            synchronized (channel) {
                try {
                    channel.out().writeObject(request);
                    channel.out().flush();
                    // reset drops the stream's back-references, so later calls resend objects in
                    // full with their current state.
                    channel.out().reset();

                    response = (InvocationResult)channel.in().readObject();
                } catch (IOException e) {
                    Utils.printlnLocation(e);
                    onIOError.fire(null);
                    throw e;
                }
            }
            // A remote exception is rethrown here as if the method itself had thrown it.
            if (response.exception() != null) {
                throw response.exception();
            }
            return response.result();
        }
    }




    private final Dispatcher<Event> onIOError = new Dispatcher<>();

    public Reactions<Event> onIOError() {
        return onIOError.reactions();
    }
}
