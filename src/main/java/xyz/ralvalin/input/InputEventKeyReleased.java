package xyz.ralvalin.input;

/**
 * Clears the key from the held set; releasing a key not recorded as held returns false, so no
 * binding sees it.
 */
public class InputEventKeyReleased extends InputEventKey {
	
	public InputEventKeyReleased(KeyCode keyCode) {
		super(keyCode);
	}
	
	
	@Override
	protected boolean applyToState(InputState state) {
		return state.keysPressed.remove(keyCode);
	}

	@Override
	public String toString() {
		return "InputEventKeyReleased [keyCode=" + keyCode + "]";
	}

}
