/*
 * Gives the Reactions interface a concrete form by running PrivateCollectionSimple's operations on
 * a caller-supplied backing collection, such as the weak set that Dispatcher passes in.
 */
package xyz.ralvalin.reactions;

import java.util.Collection;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.utils.PrivateCollectionSimple;

public class ReactionsSimple<E extends Event> extends PrivateCollectionSimple<A1<E>> implements Reactions<E> {

	public ReactionsSimple(Collection<A1<E>> backingCollection) {
		super(backingCollection);
	}
}
