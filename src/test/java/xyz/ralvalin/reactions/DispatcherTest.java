/*
 * A Dispatcher passes an event to each registered reaction, either at once with fire or as tasks
 * handed to an Executor with fireAsync. The dispatcher holds reactions weakly, so tests keep them
 * in locals and fence them. ReactionsUtils builds one-time reactions, which stay registered until
 * a run succeeds, and guarded reactions, which stay until their guardian is collected.
 */
package xyz.ralvalin.reactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.functions.A1;

class DispatcherTest {

	record Ping(int n) implements Event { }

	@Test
	void fireReachesReactionsAndOneTimeReactionsOnce() {
		Dispatcher<Ping> dispatcher = new Dispatcher<>();
		List<Integer> seen = new ArrayList<>();
		A1<Ping> reaction = e -> seen.add(e.n());
		dispatcher.reactions().add(reaction);
		A1<Ping> once = e -> seen.add(-e.n());
		var oneTime = ReactionsUtils.oneTimeReaction(once, dispatcher.reactions());

		dispatcher.fire(new Ping(1));
		dispatcher.fire(new Ping(2));
		// The first fire gives 1 and -1, the second only 2. The order between reactions is not
		// fixed, hence containsAll.
		assertEquals(3, seen.size());
		assertTrue(seen.containsAll(List.of(1, -1, 2)));

		List<Runnable> tasks = new ArrayList<>();
		// fireAsync only hands tasks to the executor; nothing runs until the test runs the
		// collected tasks.
		dispatcher.fireAsync(new Ping(3), tasks::add);
		assertEquals(3, seen.size());
		tasks.forEach(Runnable::run);
		assertEquals(4, seen.size());
		assertEquals(3, seen.get(3));

		dispatcher.reactions().remove(reaction);
		dispatcher.fire(new Ping(4));
		assertEquals(4, seen.size());
		// The dispatcher holds reactions weakly: the one-time reaction is kept reachable until it fired.
		Reference.reachabilityFence(oneTime);
	}

	@Test
	void oneTimeReactionThatThrowsStaysRegistered() {
		Dispatcher<Ping> dispatcher = new Dispatcher<>();
		List<Integer> seen = new ArrayList<>();
		A1<Ping> failing = e -> {
			seen.add(e.n());
			if (e.n() == 1) throw new IllegalStateException();
		};
		var oneTime = ReactionsUtils.oneTimeReaction(failing, dispatcher.reactions());
		// The reaction's exception comes out of fire. The one-time reaction then runs again on
		// Ping(2), succeeds, and is removed, so Ping(3) reaches nobody.
		assertThrows(IllegalStateException.class, () -> dispatcher.fire(new Ping(1)));
		dispatcher.fire(new Ping(2));
		dispatcher.fire(new Ping(3));
		assertEquals(List.of(1, 2), seen);
		Reference.reachabilityFence(oneTime);
	}

	@Test
	void reactionsGoWithTheirGuardianOrTheirLastReference() throws InterruptedException {
		Dispatcher<Ping> dispatcher = new Dispatcher<>();
		List<Integer> seen = new ArrayList<>();
		A1<Ping> guarded = e -> seen.add(e.n());
		Object guardian = new Object();
		ReactionsUtils.addWithGuardian(guarded, dispatcher.reactions(), guardian);
		int[] unreferenced = {0};
		// No variable refers to this lambda, so only the dispatcher's weak hold keeps it.
		dispatcher.reactions().add(e -> unreferenced[0]++);

		dispatcher.fire(new Ping(1));
		assertEquals(List.of(1), seen);
		assertEquals(1, unreferenced[0]);

		guardian = null;
		// Up to 100 rounds of collection with a 50 ms pause. Each round clears the counters and
		// fires again, and the loop stops at the first fire that reaches neither reaction.
		for (int i = 0; i < 100 && !(seen.isEmpty() && unreferenced[0] == 0); i++) {
			System.gc();
			Thread.sleep(50);
			seen.clear();
			unreferenced[0] = 0;
			dispatcher.fire(new Ping(2));
		}
		assertEquals(List.of(), seen);
		assertEquals(0, unreferenced[0]);
	}
}
