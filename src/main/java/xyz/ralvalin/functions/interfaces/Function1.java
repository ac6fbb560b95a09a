package xyz.ralvalin.functions.interfaces;

import xyz.ralvalin.functions.F1;

/**
 * The older name of {@link F1}.
 */
@FunctionalInterface
public interface Function1<R, P0> extends F1<R, P0> {

}
