package xyz.ralvalin.functions.interfaces;

import xyz.ralvalin.functions.F2;

/**
 * The older name of {@link F2}.
 */
@FunctionalInterface
public interface Function2<R, P0, P1> extends F2<R, P0, P1> {

}
