/*
 * Queues events pushed by an InputProvider, then applies each to a shared InputState and, if the
 * state accepts it, runs every response bound to a trigger that matches the event. With
 * autoProcess set, each event is handled as soon as it arrives, on whatever thread the provider
 * calls from; otherwise the owner must call processPendingEvents. Bindings are a multimap, so one
 * trigger can hold several responses, and the same pair can be bound more than once.
 */
package xyz.ralvalin.input;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.LinkedList;
import java.util.Queue;

public class InputController {
	
	private final InputState state = new InputState();
	
	private final Queue<InputEvent> pendingEvents = new LinkedList<>();
	private final Multimap<InputTrigger, InputResponse> bindings = ArrayListMultimap.create();
	
	private final boolean autoProcess;
	
	
	
	public InputController(InputProvider inputProvider, boolean autoProcess) {
		this.autoProcess = autoProcess;

		inputProvider.setHandlerKeyPressed       (c -> eventHappened(new InputEventKeyPressed(c)));
		inputProvider.setHandlerKeyReleased      (c -> eventHappened(new InputEventKeyReleased(c)));
		inputProvider.setHandlerMouseButtonPressed (b -> eventHappened(new InputEventMouseButtonPressed (b)));
		inputProvider.setHandlerMouseButtonReleased(b -> eventHappened(new InputEventMouseButtonReleased(b)));
		inputProvider.setHandlerMouseWheel       (d -> eventHappened(new InputEventMouseWheel(d)));
		inputProvider.setHandlerMouseMoved       ((p, s) -> eventHappened(new InputEventMouseMoved(p, s)));
	}



	private void eventHappened(InputEvent event) {
		pendingEvents.add(event);
		if (autoProcess) processPendingEvents();
	}
	
	
	public InputState getState() {
		return state;
	}
	
	
	private void match(InputEvent event, Multimap<InputTrigger, InputResponse> bindings) {
		for (InputTrigger trigger : bindings.keySet()) {
			if (trigger.test(event, state)) {
				for (InputResponse response : bindings.get(trigger)) {
					response.perform(event, state);
				}
			}
		}
	}
	
	
	public void processPendingEvents() {
		while (!pendingEvents.isEmpty()) {
			InputEvent event = pendingEvents.poll();
			// Events the state rejects, such as a press of a key already down, reach no trigger.
			boolean valid = event.applyToState(state);
			if (valid) {
				match(event, bindings);
			}
		}

	}
	
	
	public void bind(InputTrigger inputTrigger, InputResponse response) {
		bindings.put(inputTrigger, response);
	}
	
	public void unbind(InputTrigger inputTrigger, InputResponse response) {
		bindings.remove(inputTrigger, response);
	}

}
