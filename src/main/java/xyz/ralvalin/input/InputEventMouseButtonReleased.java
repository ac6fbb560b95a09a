package xyz.ralvalin.input;

/**
 * Removes the button from the held set; a release of a button not held returns false and is
 * dropped before bindings are matched.
 */
public class InputEventMouseButtonReleased extends InputEventMouseButton {
	
	public InputEventMouseButtonReleased(int button) {
		super(button);
	}
	
	
	@Override
	protected boolean applyToState(InputState state) {
		return state.mouseButtonsPressed.remove(button);
	}

	@Override
	public String toString() {
		return "InputEventMouseButtonReleased [button=" + button + "]";
	}

}
