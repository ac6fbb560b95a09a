package xyz.ralvalin.functions.interfaces;

/**
 * An action with no arguments.
 */
@FunctionalInterface
public interface Action {

	/**
	 * Runs the action for its effect; it takes and returns nothing.
	 */
	void execute();
}
