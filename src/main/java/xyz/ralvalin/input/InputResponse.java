/*
 * Callback run for a matched event, seeing the state already updated by it.
 */
package xyz.ralvalin.input;

@FunctionalInterface
public interface InputResponse {
	
	void perform(InputEvent event, InputState state);
	
}
