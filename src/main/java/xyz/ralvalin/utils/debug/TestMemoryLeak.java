package xyz.ralvalin.utils.debug;

import java.awt.EventQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

/**
 * A utility class for debugging memory leaks.
 * 
 * By invoking method {@link #isGarbageCollected()} on this object, immediately after the tested object is released,
 * the tested object can be tested weather the memory has been actually released, or it is still reachable via some references.
 * 
 * This class internally holds a {@link WeakReference} to the tested object.
 * It is used to test if the tested object is garbage collected.
 *
 */
public class TestMemoryLeak {

	private static final int MAX_GC_ITERATIONS = 50;
	private static final int GC_SLEEP_TIME = 100;
	
	private final WeakReference<?> reference;

	
	
	/**
	 * Only a weak reference is kept, so this does not hold the object alive. The caller must drop
	 * its own references before checking.
	 */
	public TestMemoryLeak(Object object) {
		reference = new WeakReference<>(object);
	}

	
	public Object getObject() {
		return reference.get();
	}
	
	
	/**
	 * Checks if the object has been entirely collected so no references to it remain accessible.
	 * 
	 * A new Thread is spun and tries to free up some memory via calls to {@link Runtime#gc() }.
	 * After consuming the {@link EventQueue} the Thread sleeps for 100ms to allow the {@link Runtime} to actually perform the memory deallocation. 
	 * The Thread tries a maximum of 50 times or until the object is garbage collected.
	 * 
	 * The result is printed on the standard output in the end.
	 */
	public void isGarbageCollected() {
		// Returns at once. The verdict is printed later as true when the object was collected and
		// false otherwise, after at most about 50 × 100 ms plus GC time.
		new Thread(() -> {
			Runtime runtime = Runtime.getRuntime();
			for (int i = 0; i < MAX_GC_ITERATIONS; i++) {
				runtime.runFinalization();
				runtime.gc();
				// Checked right after gc so the loop stops at the first cycle that clears the
				// reference.
				if (getObject() == null) {
					break;
				}
				try {
					// Waits until events already queued on the AWT thread have run, so references
					// they hold can be released.
					EventQueue.invokeAndWait(() -> {/* nop (just consuming queue) */});
					Thread.sleep(GC_SLEEP_TIME);
				} catch (InterruptedException | InvocationTargetException e) {
					// nop
				}
			}
			System.out.println(getObject() == null);
		}).start();
	}
}
