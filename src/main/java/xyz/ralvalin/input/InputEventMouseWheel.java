package xyz.ralvalin.input;

/**
 * One wheel step with a signed direction; it changes no state and always counts as valid, so every
 * wheel event reaches the bindings.
 */
public class InputEventMouseWheel extends InputEventMouse {
	
	protected int direction;
	
	public InputEventMouseWheel(int direction) {
		this.direction = direction;
	}

	@Override
	protected boolean applyToState(InputState state) {
		return true;
	}
	
	
	public int getDirection() {
		return direction;
	}


	@Override
	public String toString() {
		return "InputEventMouseWheel [direction=" + direction + "]";
	}

}
