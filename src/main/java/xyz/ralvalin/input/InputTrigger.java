/*
 * Predicates over an input event and the current input state that decide whether an input should
 * fire. The constants match on the event's class alone, and the factories also check a key code or
 * mouse button. any combines triggers with OR. Only keyCombinationPressed reads the state itself,
 * to check that the other keys of a combination are held.
 */
package xyz.ralvalin.input;

import java.util.function.BiPredicate;

public interface InputTrigger extends BiPredicate<InputEvent, InputState> {

	InputTrigger ANY = (e, s) -> true;

	InputTrigger KEY = (e, s) -> e instanceof InputEventKey;
	InputTrigger KEY_PRESSED = (e, s) -> e instanceof InputEventKeyPressed;
	InputTrigger KEY_RELEASED = (e, s) -> e instanceof InputEventKeyReleased;
	InputTrigger MOUSE = (e, s) -> e instanceof InputEventMouse;
	InputTrigger MOUSE_BUTTON = (e, s) -> e instanceof InputEventMouseButton;
	InputTrigger MOUSE_BUTTON_PRESSED = (e, s) -> e instanceof InputEventMouseButtonPressed;
	InputTrigger MOUSE_BUTTON_RELEASED = (e, s) -> e instanceof InputEventMouseButtonReleased;
	InputTrigger MOUSE_WHEEL = (e, s) -> e instanceof InputEventMouseWheel;
	InputTrigger MOUSE_WHEEL_UP = (e, s) -> e.isMouseWheel(-1);
	InputTrigger MOUSE_WHEEL_DOWN = (e, s) -> e.isMouseWheel(1);
	InputTrigger MOUSE_MOVED = (e, s) -> e instanceof InputEventMouseMoved;

	/**
	 * @return a trigger that fires iff any of the given triggers fires
	 */
	static InputTrigger any(InputTrigger... inputTriggers) {
		// Checks triggers in order and stops at the first that fires, so later ones are not
		// tested. An empty argument list never fires.
		return (e, s) -> {
			for (InputTrigger inputTrigger : inputTriggers) {
				if (inputTrigger.test(e, s)) {
					return true;
				}
			}
			return false;
		};
	}

	static InputTrigger key(KeyCode keyCode) {
		return (e, s) ->
				e instanceof InputEventKey && ((InputEventKey)e).keyCode == keyCode;
	}

	static InputTrigger keyPressed(KeyCode keyCode) {
		return (e, s) ->
				e instanceof InputEventKeyPressed && ((InputEventKeyPressed)e).keyCode == keyCode;
	}

	static InputTrigger keyReleased(KeyCode keyCode) {
		return (e, s) ->
				e instanceof InputEventKeyReleased && ((InputEventKeyReleased)e).keyCode == keyCode;
	}

	static InputTrigger keyCombinationPressed(KeyCode... keyCodes) {
		return (e, s) -> {
			// Fires only when the pressed key is one of keyCodes and every other listed key is
			// held in s. For example, (CTRL, S) fires on S pressed while CTRL is held, and also on
			// CTRL pressed while S is held, because order is not checked. Fires on no event if
			// keyCodes is empty.
			if (e instanceof InputEventKeyPressed ekp) {
				boolean onePressed = false;
				boolean othersPresent = true;
				for (KeyCode keyCode : keyCodes) {
					if (keyCode == ekp.getKeyCode()) {
						onePressed = true;
					} else if (!s.keyPressed(keyCode)) {
						othersPresent = false;
					}
				}
				return onePressed & othersPresent;
			} else {
				return false;
			}
		};
	}

	static InputTrigger mouseButton(int button) {
		return (e, s) ->
				e instanceof InputEventMouseButton && ((InputEventMouseButton)e).button == button;
	}

	static InputTrigger mouseButtonPressed(int button) {
		return (e, s) ->
				e instanceof InputEventMouseButtonPressed && ((InputEventMouseButtonPressed)e).button == button;
	}

	static InputTrigger mouseButtonReleased(int button) {
		return (e, s) ->
				e instanceof InputEventMouseButtonReleased && ((InputEventMouseButtonReleased)e).button == button;
	}




}
