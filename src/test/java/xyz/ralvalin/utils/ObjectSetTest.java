/*
 * Tests sets that index their objects by type. A query by class returns members that are instances
 * of it, including through interfaces, and queries by exact class skip subclasses. The reactive
 * version also sends add and remove events to views of a type.
 */
package xyz.ralvalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.reactions.collections.EventCollection;
import xyz.ralvalin.reactions.collections.EventCollectionAdd;
import xyz.ralvalin.reactions.collections.EventCollectionRemove;
import xyz.ralvalin.reactions.collections.ReactiveSet;

class ObjectSetTest {

	/**
	 * Dog matches both Animal and Named, while Cat matches only Animal.
	 */
	interface Named { }
	static class Animal { }
	static class Dog extends Animal implements Named { }
	static class Cat extends Animal { }

	@Test
	void objectsIndexedByType() {
		ObjectSet<Object> set = ObjectSet.ofObjectType();
		Dog dog = new Dog();
		Cat cat = new Cat();
		set.add(dog, cat, "text");
		assertEquals(Set.of(dog, cat), set.ofType(Animal.class));
		assertEquals(Set.of(dog), set.ofType(Named.class));
		// No member's class is exactly Animal, so the exact-class query is empty.
		assertEquals(Set.of(), set.ofExactClass(Animal.class));
		set.remove(dog);
		assertEquals(Set.of(cat), set.ofType(Animal.class));
		assertEquals(Set.of(cat, "text"), set.all());
	}

	@Test
	void reactiveObjectsIndexedByType() {
		ReactiveObjectSet<Animal> set = new ReactiveObjectSet<>(Animal.class);
		// The view is taken before anything is added, yet it later gets the dog, so views follow
		// later changes.
		ReactiveSet<Animal> named = set.ofType(Named.class);
		List<EventCollection<Animal>> events = new ArrayList<>();
		A1<EventCollection<Animal>> listener = events::add;
		named.onEvent().add(listener);
		Dog dog = new Dog();
		Cat cat = new Cat();
		set.add(dog, cat);
		assertEquals(Set.of(dog), named);
		assertEquals(Set.of(cat), set.ofExactClass(Cat.class));
		assertEquals(Set.of(dog, cat), set.all());
		set.remove(dog);
		assertEquals(Set.of(), named);
		// Only the dog is Named, so the listener sees its add and remove and nothing for the cat.
		assertEquals(List.of(new EventCollectionAdd<>(dog), new EventCollectionRemove<>(dog)), events);
	}
}
