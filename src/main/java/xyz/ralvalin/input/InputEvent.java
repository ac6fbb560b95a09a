/*
 * Base of all input events: each subclass updates InputState in applyToState and reports whether
 * the change was legal, and the methods here let triggers and responses test an event's kind and
 * read its data without casting. The is methods answer by instanceof checks on the subclass and,
 * where given, compare the key code, button or wheel direction. The if methods run an action only
 * when the event is of the matching kind, passing its data; key and button variants also pass a
 * direction of 1 for a press and -1 for a release.
 */
package xyz.ralvalin.input;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import xyz.ralvalin.functions.interfaces.Action;
import xyz.ralvalin.geometry.Vector;

public abstract class InputEvent {
	
	// If legal, first applies the event to the state and returns true.
	// If not, returns false. 
	protected abstract boolean applyToState(InputState state);
	
	
	// Base
	
	public boolean isMouseButton() {
		// Matches both presses and releases, since both extend InputEventMouseButton.
		return this instanceof InputEventMouseButton;
	}

	public boolean isMouseButtonPress() {
		return this instanceof InputEventMouseButtonPressed;
	}

	public boolean isMouseButtonRelease() {
		return this instanceof InputEventMouseButtonReleased;
	}

	public boolean isMouseButtonPress(int button) {
		// The cast is reached only after the instanceof test succeeds, because && short-circuits.
		return (this instanceof InputEventMouseButtonPressed) && (((InputEventMouseButtonPressed)this).getButton() == button);  
	}

	public boolean isMouseButtonRelease(int button) {
		return (this instanceof InputEventMouseButtonReleased) && (((InputEventMouseButtonReleased)this).getButton() == button);  
	}
	
	public boolean isMouseMove() {
		return this instanceof InputEventMouseMoved;
	}
	

	public boolean isMouseWheel() {
		return this instanceof InputEventMouseWheel;
	}

	public boolean isMouseWheel(int dir) {
		return (this instanceof InputEventMouseWheel) && (((InputEventMouseWheel)this).getDirection() == dir);
	}
	
	
	public boolean isKey() {
		return this instanceof InputEventKey;
	}
	
	public boolean isKeyPress() {
		return this instanceof InputEventKeyPressed;
	}

	public boolean isKeyRelease() {
		return this instanceof InputEventKeyReleased;
	}

	public boolean isKey(KeyCode keyCode) {
		return (this instanceof InputEventKey) && (((InputEventKey)this).getKeyCode() == keyCode);
	}
	
	public boolean isKeyPress(KeyCode keyCode) {
		return (this instanceof InputEventKeyPressed) && (((InputEventKeyPressed)this).getKeyCode() == keyCode);
	}

	public boolean isKeyRelease(KeyCode keyCode) {
		return (this instanceof InputEventKeyReleased) && (((InputEventKeyReleased)this).getKeyCode() == keyCode);
	}
	
	
	// Applied
	
	public void ifKey(BiConsumer<KeyCode, Integer> action) {
		if (this instanceof InputEventKey) {
			InputEventKey e = (InputEventKey)this;
			// Stays 0 only for a key event that is neither a press nor a release.
			int dir = 0;
			if (this instanceof InputEventKeyPressed ) dir = 1;
			if (this instanceof InputEventKeyReleased) dir = -1;
			action.accept(e.getKeyCode(), dir);
		}
	}

	public void ifKey(KeyCode keyCode, IntConsumer action) {
		if (isKey(keyCode)) {
			int dir = 0;
			if (this instanceof InputEventKeyPressed ) dir = 1;
			if (this instanceof InputEventKeyReleased) dir = -1;
			action.accept(dir);
		}
	}
	

	public void ifKeyPress(Consumer<KeyCode> action) {
		if (this instanceof InputEventKeyPressed) action.accept(((InputEventKeyPressed)this).getKeyCode()); 
	}
	
	public void ifKeyRelease(Consumer<KeyCode> action) {
		if (this instanceof InputEventKeyReleased) action.accept(((InputEventKeyReleased)this).getKeyCode()); 
	}

	
	public void ifKeyPress(KeyCode keyCode, Action action) {
		// The action takes no arguments, so the caller already knows which key fired.
		if (this instanceof InputEventKeyPressed && ((InputEventKeyPressed)this).getKeyCode().equals(keyCode)) action.execute(); 
	}
	
	public void ifKeyRelease(KeyCode keyCode, Action action) {
		if (this instanceof InputEventKeyReleased && ((InputEventKeyReleased)this).getKeyCode().equals(keyCode)) action.execute(); 		
	}

	

	public void ifMouseButton(BiConsumer<Integer, Integer> action) {
		if (this instanceof InputEventMouseButton) {
			InputEventMouseButton e = (InputEventMouseButton)this;
			int dir = 0;
			if (this instanceof InputEventMouseButtonPressed ) dir = 1;
			if (this instanceof InputEventMouseButtonReleased) dir = -1;
			action.accept(e.getButton(), dir);
		}
	}

	/**
	 * Passes the button back even though it equals the argument, keeping the same shape as
	 * ifMouseButton(BiConsumer).
	 */
	public void ifMouseButton(int button, BiConsumer<Integer, Integer> action) {
		if (this instanceof InputEventMouseButton) {
			InputEventMouseButton e = (InputEventMouseButton)this;
			if (button == e.getButton()) {
				int dir = 0;
				if (this instanceof InputEventMouseButtonPressed ) dir = 1;
				if (this instanceof InputEventMouseButtonReleased) dir = -1;
				action.accept(e.getButton(), dir);
			}
		}
	}
	

	public void ifMouseButtonPress(IntConsumer action) {
		if (this instanceof InputEventMouseButtonPressed) action.accept(((InputEventMouseButtonPressed)this).getButton()); 
	}
	
	public void ifMouseButtonRelease(IntConsumer action) {
		if (this instanceof InputEventMouseButtonReleased) action.accept(((InputEventMouseButtonReleased)this).getButton()); 
	}
	
	
	/**
	 * InputProviderAWT sends -1 or 1 here, one event per wheel notch.
	 */
	public void ifMouseWheel(IntConsumer action) {
		if (this instanceof InputEventMouseWheel) action.accept(((InputEventMouseWheel)this).getDirection());
	}
	
	
	public void ifMouseMove(Consumer<Vector> action) {
		// Only the absolute position is passed; the shift goes into InputState's cumulative total
		// instead.
		if (this instanceof InputEventMouseMoved) action.accept(((InputEventMouseMoved)this).getPosition());
	}
	
	

}
