/*
 * Builds reactive sets over a fresh backing Set, chosen either by class through reflection or as a
 * HashSet or LinkedHashSet; ReactiveCollectionBacked supplies the reactive behaviour on top of
 * that set.
 */
package xyz.ralvalin.reactions.collections;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ReactiveSetBacked<T> extends ReactiveCollectionBacked<T> implements ReactiveSet<T> {

	protected ReactiveSetBacked(Set<T> backing) {
		super(backing);
	}

	/**
	 * The class needs an accessible no-argument constructor: TreeSet.class works, while an
	 * interface such as Set.class fails with NoSuchMethodException, and every reflection failure
	 * is rethrown wrapped in an unchecked RuntimeException.
	 */
	public static <T> ReactiveSetBacked<T> newSet(Class<? extends Set> type) {
		try {
			return new ReactiveSetBacked<>(type.getDeclaredConstructor().newInstance());
		} catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> ReactiveSetBacked<T> withHashSet() {
		return new ReactiveSetBacked<>(new HashSet<>());
	}

	/**
	 * Iterates in insertion order, unlike the set from withHashSet.
	 */
	public static <T> ReactiveSetBacked<T> withLinkedHashSet() {
		return new ReactiveSetBacked<>(new LinkedHashSet<>());
	}

}
