package xyz.ralvalin.reactions;

/**
 * An object which provides an event <code>onEvent</code>.
 */
public interface Reactive {

	// This should be a marker interface.
	// That is, typically an object should expose a method <code>Reactions<SomeEvent> onSomeEvent()</code>.
	// However, having this abstract method here prevents from implementing this interface in a lambda-safe way.
}
