package xyz.ralvalin.input;

/**
 * Common base for mouse button, wheel and move events; it adds nothing of its own.
 */
public abstract class InputEventMouse extends InputEvent {
	
}
