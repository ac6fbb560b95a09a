/*
 * Converts System.nanoTime to seconds; only differences between readings are meaningful.
 */
package xyz.ralvalin.time;

public class TimeProviderSystem implements TimeProvider {
	public static TimeProviderSystem INSTANCE = new TimeProviderSystem();

	@Override
	public double getTime() {
		return System.nanoTime() * 1e-9;
	}
}
