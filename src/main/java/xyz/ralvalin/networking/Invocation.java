/*
 * A call sent to the peer: an interface name, a method hash id and the arguments.
 */
package xyz.ralvalin.networking;

import java.io.Serializable;

record Invocation(String interfaceName, int methodId, Object[] arguments) implements Serializable { }
