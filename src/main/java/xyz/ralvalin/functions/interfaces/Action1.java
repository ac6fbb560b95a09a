package xyz.ralvalin.functions.interfaces;

import xyz.ralvalin.functions.A1;

/**
 * The older name of {@link A1}, so it can be registered wherever an A1 is asked for.
 */
@FunctionalInterface
public interface Action1<T> extends A1<T> {

}
