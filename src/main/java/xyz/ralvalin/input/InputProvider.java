/*
 * Forwards each key, button, wheel and cursor move from a platform source to handlers set by a
 * consumer such as InputController; each handler does nothing until set. Subclasses route cursor
 * positions through callMouseMoveHandler, which adds the shift since the last known position. In
 * unbounded mode the cursor is put back on a fixed spot after each move, so shifts keep arriving.
 */
package xyz.ralvalin.input;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import xyz.ralvalin.geometry.Vector;

public abstract class InputProvider {
	
	protected Consumer<KeyCode> handlerKeyPressed = (c) -> {};
	protected Consumer<KeyCode> handlerKeyReleased = (c) -> {};
	protected IntConsumer handlerMouseButtonPressed = (b) -> {};
	protected IntConsumer handlerMouseButtonReleased = (b) -> {};
	protected IntConsumer handlerMouseWheel = (d) -> {};
	protected BiConsumer<Vector, Vector> handlerMouseMoved = (p, s) -> {};

	protected boolean mouseUnbounded = false;
	
	private Vector cursorLast;
	
	public void setHandlerKeyPressed(Consumer<KeyCode> handler) {
		this.handlerKeyPressed = handler;
	}
	
	public void setHandlerKeyReleased(Consumer<KeyCode> handler) {
		this.handlerKeyReleased = handler;
	}
	
	public void setHandlerMouseButtonPressed(IntConsumer handler) {
		this.handlerMouseButtonPressed = handler;
	}
	
	public void setHandlerMouseButtonReleased(IntConsumer handler) {
		this.handlerMouseButtonReleased = handler;
	}
	
	public void setHandlerMouseWheel(IntConsumer handler) {
		this.handlerMouseWheel = handler;
	}
	
	public void setHandlerMouseMoved(BiConsumer<Vector, Vector> handler) {
		this.handlerMouseMoved = handler;
	}
	
	public boolean isMouseUnbounded() {
		return mouseUnbounded;
	}
	
	public void setMouseUnbounded(boolean mouseUnbounded) {
		this.mouseUnbounded = mouseUnbounded;
		if (mouseUnbounded) cursorLast = resetCursor();
	}
	
	
	
	// Moves the cursor back to a fixed spot and returns its new position
	protected abstract Vector resetCursor();
	
	
	// Reports the cursor position and its shift since the last report; an unbounded cursor is reset after each move
	protected void callMouseMoveHandler(Vector cursor) {
		Vector shift = cursorLast != null ? cursor.sub(cursorLast) : Vector.ZERO;
		// The first report has no prior position, so it is forwarded with a zero shift; later zero
		// shifts, such as a report at the spot just reset to, are dropped.
		if (!shift.allZero() || cursorLast == null) {
			if (mouseUnbounded) {
				// E.g. reset at (50,50) and cursor at (53,48) gives shift (3,-2), and the next
				// shift is measured from (50,50) again.
				cursorLast = resetCursor();
			} else {
				cursorLast = cursor;
			}
			handlerMouseMoved.accept(cursor, shift);
		}
	}

}
