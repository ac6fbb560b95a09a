/*
 * Collects elements with add, gives a combined value from result, and starts over on reset.
 */
package xyz.ralvalin.utils.aggregators;

public interface Aggregator<E, A> {

	public void add(E e);

	public A result();
	
	public void reset();

}
