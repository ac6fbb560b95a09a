package xyz.ralvalin.functions.interfaces;

import xyz.ralvalin.functions.F0;

/**
 * The older name of {@link F0}.
 */
@FunctionalInterface
public interface Function0<R> extends F0<R> {

}
