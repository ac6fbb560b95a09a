package xyz.ralvalin.input;

import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A key. There is one object for each AWT key code, so key codes can be compared with ==.
 */
public final class KeyCode {

	private static final Map<Integer, KeyCode> keyCodes = new ConcurrentHashMap<>();

	private final int code;

	private KeyCode(int code) {
		this.code = code;
	}

	public static KeyCode forCode(int code) {
		// computeIfAbsent on a concurrent map keeps one instance per code even when threads ask at
		// the same time.
		return keyCodes.computeIfAbsent(code, KeyCode::new);
	}

	@Override
	public String toString() {
		return KeyEvent.getKeyText(code);
	}
}
