package xyz.ralvalin.input;

import xyz.ralvalin.geometry.Vector;

/**
 * Carries the new cursor position and the shift since the last report; applying it sets the
 * absolute position, adds the shift to the cumulative total and always succeeds.
 */
public class InputEventMouseMoved extends InputEventMouse {
	
	protected Vector position;
	protected Vector shift;
	
	public InputEventMouseMoved(Vector position, Vector shift) {
		this.position = position;
		this.shift = shift;
	}
	
	
	@Override
	protected boolean applyToState(InputState state) {
		state.mousePosition = position;
		state.mousePositionCumulative = state.mousePositionCumulative.add(shift);
		return true;
	}


	@Override
	public String toString() {
		return "InputEventMouseMoved [position=" + position + ", shift=" + shift + "]";
	}
	
	
	public Vector getPosition() {
		return position;
	}
	
	
}
