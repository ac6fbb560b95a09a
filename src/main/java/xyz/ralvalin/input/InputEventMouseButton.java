package xyz.ralvalin.input;

/**
 * Base of mouse press and release events, holding the button number reported by the provider.
 */
public abstract class InputEventMouseButton extends InputEventMouse {
	
	protected int button;
	
	public InputEventMouseButton(int button) {
		this.button = button;
	}

	public int getButton() {
		return button;
	}
	
}
