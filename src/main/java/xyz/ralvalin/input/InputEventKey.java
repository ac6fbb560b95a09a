package xyz.ralvalin.input;

/**
 * Common base for key press and release events, holding their key code.
 */
public abstract class InputEventKey extends InputEvent {
	
	protected KeyCode keyCode;
	
	public InputEventKey(KeyCode keyCode) {
		this.keyCode = keyCode;
	}

	public KeyCode getKeyCode() {
		return keyCode;
	}
	
}
