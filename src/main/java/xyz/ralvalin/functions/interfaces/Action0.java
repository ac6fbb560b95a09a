package xyz.ralvalin.functions.interfaces;

/**
 * The same as {@link Action}, under the name that matches Action1 and Action2.
 */
@FunctionalInterface
public interface Action0 extends Action {

}
