package xyz.ralvalin.utils;

import java.lang.ref.Cleaner;

/**
 * Runs actions after objects have been garbage-collected.
 */
public class OnGC {

	/**
	 * One shared cleaner thread runs every action, so a slow action delays the others.
	 */
	private static final Cleaner CLEANER = Cleaner.create();

	/**
	 * Runs the action once the guardian has been collected, on a cleaner thread. The action must
	 * not refer to the guardian, or it keeps the guardian reachable.
	 */
	public static void setOnGC(Object guardian, Runnable action) {
		CLEANER.register(guardian, action);
	}
}
