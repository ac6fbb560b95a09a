/*
 * Reactive sets report each change to their onEvent reactions as add or remove events. Views built
 * on other sets follow them and reject changes of their own: filtered sets, unions, read-only
 * views and concatenations. Listeners are kept in locals because reactions are held through the
 * dispatcher.
 */
package xyz.ralvalin.reactions.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.functions.A1;

class ReactiveCollectionsTest {

	@Test
	void filteredSetFollowsItsSource() {
		ReactiveSetBacked<Integer> numbers = ReactiveSetBacked.withLinkedHashSet();
		numbers.add(1);
		// The 1 added earlier is not reported, since the listener is attached later.
		ReactiveSetFiltered<Integer> even = new ReactiveSetFiltered<>(numbers, n -> n % 2 == 0);
		List<EventCollection<Integer>> events = new ArrayList<>();
		A1<EventCollection<Integer>> listener = events::add;
		even.onEvent().add(listener);

		numbers.add(2);
		numbers.add(4);
		numbers.remove(4);
		assertEquals(Set.of(2), even);
		// 2 and 4 pass the filter, so their adds and the remove of 4 all show up.
		assertEquals(List.of(new EventCollectionAdd<>(2), new EventCollectionAdd<>(4), new EventCollectionRemove<>(4)), events);
		assertThrows(UnsupportedOperationException.class, () -> even.add(6));
	}

	@Test
	void unionConcatenationAndReadOnlyViews() {
		ReactiveSetBacked<String> a = ReactiveSetBacked.withLinkedHashSet();
		ReactiveSetBacked<String> b = ReactiveSetBacked.newSet(TreeSet.class);
		a.add("x");
		b.add("y");
		ReactiveSetUnion<String> union = new ReactiveSetUnion<>(a, b);
		ReactiveCollectionConcatenated<String> concatenated = ReactiveCollectionConcatenated.of(a, b);
		List<EventCollection<String>> unionEvents = new ArrayList<>();
		List<EventCollection<String>> concatenatedEvents = new ArrayList<>();
		A1<EventCollection<String>> unionListener = unionEvents::add;
		A1<EventCollection<String>> concatenatedListener = concatenatedEvents::add;
		union.onEvent().add(unionListener);
		concatenated.onEvent().add(concatenatedListener);

		// The union already has "x" from a, so it fires nothing here. The concatenation does fire,
		// and lists "x" twice.
		b.add("x");
		assertEquals(Set.of("x", "y"), union);
		// The concatenation keeps duplicates, with a's elements first and then b's.
		assertEquals(List.of("x", "x", "y"), new ArrayList<>(concatenated));
		// b still holds "x", so the union keeps it.
		a.remove("x");
		assertEquals(Set.of("x", "y"), union);
		b.remove("x");
		assertEquals(Set.of("y"), union);
		assertEquals(List.of(new EventCollectionRemove<>("x")), unionEvents);
		// The three concatenation events are the add of "x" to b, its removal from a, and its
		// removal from b.
		assertEquals(3, concatenatedEvents.size());

		ReactiveSet<String> readOnly = a.asReadOnly();
		List<EventCollection<String>> readOnlyEvents = new ArrayList<>();
		A1<EventCollection<String>> readOnlyListener = readOnlyEvents::add;
		readOnly.onEvent().add(readOnlyListener);
		a.add("z");
		assertEquals(Set.of("z"), readOnly);
		assertEquals(List.of(new EventCollectionAdd<>("z")), readOnlyEvents);
		assertThrows(UnsupportedOperationException.class, () -> readOnly.add("w"));
		assertThrows(UnsupportedOperationException.class, () -> union.remove("y"));
	}

	@Test
	void backedSetFiresOnlyRealChanges() {
		ReactiveSetBacked<Integer> set = ReactiveSetBacked.withHashSet();
		List<EventCollection<Integer>> events = new ArrayList<>();
		A1<EventCollection<Integer>> listener = events::add;
		set.onEvent().add(listener);
		set.add(1);
		// A duplicate add and removing an absent element fire nothing. The four events are add 1,
		// add 3, and the two removes from clear.
		set.add(1);
		set.remove(2);
		set.add(3);
		set.clear();
		assertEquals(Set.of(), set);
		assertEquals(4, events.size());
		// The removes are compared as a set, since a HashSet does not fix their order.
		assertEquals(Set.of(new EventCollectionRemove<>(1), new EventCollectionRemove<>(3)), Set.copyOf(events.subList(2, 4)));
	}
}
