/*
 * Checks that the leak checker prints "true" to standard output once its object, unreachable after
 * construction, has been collected.
 */
package xyz.ralvalin.utils.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TestMemoryLeakTest {

	@Test
	void reportsACollectedObject() throws InterruptedException {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured so the printed verdict can be read back.
		System.setOut(new PrintStream(printed, true));
		try {
			TestMemoryLeak check = new TestMemoryLeak(new Object());
			check.isGarbageCollected();
			// The verdict may arrive later, so this polls up to 200 times at 50 ms, 10 seconds in
			// all, until something is printed.
			for (int i = 0; i < 200 && printed.size() == 0; i++) {
				Thread.sleep(50);
			}
		} finally {
			// Restoring the original stream in finally keeps other tests' output normal even if
			// waiting is interrupted.
			System.setOut(out);
		}
		assertEquals("true", printed.toString().trim());
	}
}
