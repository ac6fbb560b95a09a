package xyz.ralvalin.reactions;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.utils.OnGC;

public class ReactionsUtils {


	/**
	 * Removes the <code>reaction</code> from <code>reactions</code> when <code>guardian</code> is GC'ed.
	 * <br>
	 * Use if <code>reaction</code> captures <code>guardian</code> as a strong reference (in order to avoid circular reference).
	 */
	public static <E extends Event> void addWithGuardian(A1<E> reaction, Reactions<E> reactions, Object guardian) {
		reactions.add(reaction);
		// The removal action holds reaction and reactions but not guardian, so guardian can still
		// be collected.
		OnGC.setOnGC(guardian, () -> reactions.remove(reaction));
	}


	/**
	 * Registers <code>reaction</code> on <code>reactions</code>
	 * and removes it after the event is fired once.
	 */
	public static <E extends Event> OneTimeReaction<E> oneTimeReaction(A1<E> reaction, Reactions<E> reactions) {
		var otr = new OneTimeReaction<>(reaction, reactions);
		reactions.add(otr);
		return otr;
	}

	/**
	 * Equality is the record's, so two instances with the same reaction and reactions are equal
	 * and removing either removes a matching entry.
	 */
	public record OneTimeReaction<E extends Event> (A1<E> reaction, Reactions<E> reactions) implements A1<E> {
		@Override public void execute(E e) {
			reaction.execute(e);
			// Removal follows the wrapped reaction, so if it throws, the one-time reaction stays
			// registered.
			reactions.remove(this);
		}
	}

}
