/*
 * Carries no data; listeners re-read the changed value through get().
 */
package xyz.ralvalin.reactions.values;

import xyz.ralvalin.reactions.Event;

public class EventInvalidated implements Event {

}
