/*
 * Holds two ints and orders pairs by a alone, so pairs with equal a compare as equal whatever o
 * holds.
 */
package xyz.ralvalin.utils.performance;

class Pair implements Comparable<Pair> {
	int a;
	int o;
	
	public Pair(int a, int o) {
		super();
		this.a = a;
		this.o = o;
	}
	
	@Override
	public int compareTo(Pair other) {
		return Integer.compare(a, other.a);
	}
}
