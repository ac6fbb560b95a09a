package xyz.ralvalin.reactions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import xyz.ralvalin.functions.A1;

/**
 * Use subclasses as
 * field members.
 * <br>
 * The <code>Dispatcher</code>
 * stores the list of <code>Reaction</code>s and provides means to call them
 */
public class Dispatcher<E extends Event> {

	/**
	 * Reactions are held weakly, so a reaction that nothing else references may vanish from the
	 * set once collected; callers must keep their own reference.
	 */
	private final Set<A1<E>> reactions = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
	private final Reactions<E> privateReactions = new ReactionsSimple<>(reactions);

	/** Fire the event - invoke all <code>Reactions</code>s. */
	public final void fire(E e) {
		List<A1<E>> reactionsCopy;
		// Copying under the set's lock lets reactions add or remove reactions while firing without
		// a concurrent modification failure.
		synchronized (reactions)  {
			reactionsCopy = new ArrayList<>(reactions);
		}
		// Reactions run on the calling thread, in the set's iteration order.
		reactionsCopy.forEach(reaction -> reaction.execute(e));
	}

	public final void fireAsync(E e, Executor executor) {
		List<A1<E>> reactionsCopy;
		synchronized (reactions)  {
			reactionsCopy = new ArrayList<>(reactions);
		}
		// Each reaction becomes its own task, so their order and threads depend on the executor.
		reactionsCopy.forEach(reaction -> executor.execute(() -> reaction.execute(e)));
	}

	/**
	 * Exposes the same reactions set, so registering here affects what fire reaches.
	 */
	public final Reactions<E> reactions() {
		return privateReactions;
	}
}
