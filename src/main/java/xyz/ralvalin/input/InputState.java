/*
 * Held keys, held mouse buttons and cursor position; the fields are package-private so events in
 * this package update them, while other code reads them through the accessors.
 */
package xyz.ralvalin.input;

import java.util.HashSet;
import java.util.Set;

import xyz.ralvalin.geometry.Vector;

public class InputState {

	Set<KeyCode> keysPressed = new HashSet<>();
	Set<Integer> mouseButtonsPressed = new HashSet<>();
	Vector mousePosition = Vector.ZERO;
	Vector mousePositionCumulative = Vector.ZERO; // sum of cursor shifts, can be read and reset 

	
	public boolean keyPressed(KeyCode keyCode) { return keysPressed.contains(keyCode); }
	/**
	 * Gives 1 while held and 0 otherwise, so opposite keys can be subtracted into -1, 0 or 1; e.g.
	 * right held and left not gives 1 - 0 = 1.
	 */
	public int keyDir(KeyCode keyCode) { return keyPressed(keyCode) ? 1 : 0; }

	public boolean mouseButtonPressed(int button) { return mouseButtonsPressed.contains(button); }
	public int mouseButtonDir(int button) { return mouseButtonPressed(button) ? 1 : 0; }

	public Vector getMousePosition() { return mousePosition; }
	public Vector getMousePositionCumulative() { return mousePositionCumulative; }
	
	/**
	 * Returns the motion accumulated since the last reset and starts a new total from zero.
	 */
	public Vector getMousePositionCumulativeAndReset() {
		Vector tmp = mousePositionCumulative;
		mousePositionCumulative = Vector.ZERO;
		return tmp;
	}

	@Override
	public String toString() {
		return "InputState [keysPressed=" + keysPressed + ", mouseButtonsPressed=" + mouseButtonsPressed
				+ ", mousePosition=" + mousePosition + ", mousePositionCumulative=" + mousePositionCumulative + "]";
	}
	
}
