package xyz.ralvalin.reactions;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.utils.PrivateCollection;

/**
 * Collection of reactions
 */
public interface Reactions<E extends Event> extends PrivateCollection<A1<E>> {

}
