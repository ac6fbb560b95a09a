package xyz.ralvalin.input;

/**
 * Adds the button to the held set; pressing a button already held returns false, so its bindings
 * do not run.
 */
public class InputEventMouseButtonPressed extends InputEventMouseButton {
	
	public InputEventMouseButtonPressed(int button) {
		super(button);
	}
	
	
	@Override
	protected boolean applyToState(InputState state) {
		return state.mouseButtonsPressed.add(button);
	}

	@Override
	public String toString() {
		return "InputEventMouseButtonPressed [button=" + button + "]";
	}

}
