package xyz.ralvalin.functions.interfaces;

import xyz.ralvalin.functions.F3;

/**
 * The older name of {@link F3}.
 */
@FunctionalInterface
public interface Function3<R, P0, P1, P2> extends F3<R, P0, P1, P2> {

}
