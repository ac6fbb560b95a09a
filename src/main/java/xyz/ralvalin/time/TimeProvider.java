package xyz.ralvalin.time;

@FunctionalInterface
public interface TimeProvider {
	/**
	 * @return
	 * Absolute time in seconds.
	 */
	double getTime();
}
