/*
 * Reply to an Invocation, holding a return value or a thrown exception. Each one-argument
 * constructor leaves the other field null.
 */
package xyz.ralvalin.networking;

import java.io.Serializable;

record InvocationResult(Object result, Throwable exception) implements Serializable {
    public InvocationResult(Object result) {
        this(result, null);
    }
    public InvocationResult(Throwable exception) {
        this(null, exception);
    }
}
