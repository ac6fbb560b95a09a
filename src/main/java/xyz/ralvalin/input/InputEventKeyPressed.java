package xyz.ralvalin.input;

/**
 * Marks the key as held; a repeated press of a key already held returns false, so the controller
 * skips its bindings.
 */
public class InputEventKeyPressed extends InputEventKey {
	
	public InputEventKeyPressed(KeyCode keyCode) {
		super(keyCode);
	}
	
	
	@Override
	protected boolean applyToState(InputState state) {
		return state.keysPressed.add(keyCode);
	}

	@Override
	public String toString() {
		return "InputEventKeyPressed [keyCode=" + keyCode + "]";
	}

}
