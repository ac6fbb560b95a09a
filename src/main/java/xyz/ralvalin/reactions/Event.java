package xyz.ralvalin.reactions;

/**
 * The marker type of events that a <code>Dispatcher</code> fires.
 */
public interface Event {

}
