/*
 * Feeds synthetic AWT key, mouse and wheel events straight into a canvas's processEvent, so
 * InputProviderAWT receives them as window input without focus. The tests then check what
 * InputController makes of them: key and button state, mouse position and accumulated movement,
 * and the responses bound to each trigger. The last test shows a real frame and reads the
 * pointer's location on the screen.
 */
package xyz.ralvalin.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.HashMultiset;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.geometry.Vector;

/**
 * Feeds AWT events to a real component. Needs a display (java.awt.Robot): run under xvfb-run.
 */
class InputTest {

	/**
	 * forCode returns one shared object per code, so lookups by A match the fed events; assertSame
	 * at the end checks this.
	 */
	private static final KeyCode A = KeyCode.forCode(KeyEvent.VK_A);
	private static final KeyCode CTRL = KeyCode.forCode(KeyEvent.VK_CONTROL);

	/** A component that processes the events fed to it as if the window system had sent them to it with focus. */
	private static class FedCanvas extends Canvas {
		/**
		 * processEvent is protected in Component; this subclass opens it to the tests.
		 */
		void feed(AWTEvent e) {
			processEvent(e);
		}
	}

	private final FedCanvas component = new FedCanvas();

	InputTest() {
		// A 100×80 component has its centre at (50, 40), which the unbounded-mouse test measures
		// shifts from.
		component.setBounds(0, 0, 100, 80);
	}

	private void key(int id, int code) {
		component.feed(new KeyEvent(component, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	private void mouse(int id, int x, int y, int button) {
		component.feed(new MouseEvent(component, id, 0, 0, x, y, 1, false, button));
	}

	@Test
	void awtEventsBecomeStateAndResponses() {
		// The second argument is false here; passing true makes isMouseUnbounded report true, as
		// the second test shows.
		InputProviderAWT provider = new InputProviderAWT(component, false);
		// With true, responses run as the events arrive; the second test passes false, and its
		// responses wait for processPendingEvents.
		InputController controller = new InputController(provider, true);
		List<String> responses = new ArrayList<>();
		controller.bind(InputTrigger.keyPressed(A), (e, s) -> responses.add("A pressed"));
		controller.bind(InputTrigger.keyReleased(A), (e, s) -> responses.add("A released"));
		controller.bind(InputTrigger.keyCombinationPressed(CTRL, A), (e, s) -> responses.add("ctrl+A"));
		controller.bind(InputTrigger.mouseButtonPressed(MouseEvent.BUTTON1), (e, s) -> responses.add("button 1"));
		controller.bind(InputTrigger.MOUSE_WHEEL_UP, (e, s) -> responses.add("wheel up"));
		controller.bind(InputTrigger.MOUSE_MOVED, (e, s) -> e.ifMouseMove(p -> responses.add("moved to " + p)));
		InputState state = controller.getState();

		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
		assertTrue(state.keyPressed(A));
		// Pressing A again while it is held adds no response. The two "A pressed" entries come
		// from the first press and from the press after ctrl.
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_A);
		assertFalse(state.keyPressed(A));
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
		mouse(MouseEvent.MOUSE_PRESSED, 10, 10, MouseEvent.BUTTON1);
		assertEquals(1, state.mouseButtonDir(MouseEvent.BUTTON1));
		// A rotation of -2 gives two "wheel up" responses, one per unit.
		component.feed(new MouseWheelEvent(component, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -2));
		mouse(MouseEvent.MOUSE_MOVED, 20, 30, MouseEvent.NOBUTTON);
		// A move to the same point produces no second "moved to" response.
		mouse(MouseEvent.MOUSE_MOVED, 20, 30, MouseEvent.NOBUTTON);
		// A drag counts as a move and is reported at (25, 30).
		mouse(MouseEvent.MOUSE_DRAGGED, 25, 30, MouseEvent.NOBUTTON);

		// Responses under different triggers run in no fixed order.
		assertEquals(HashMultiset.create(List.of("A pressed", "A released", "A pressed", "ctrl+A", "button 1", "wheel up",
				"wheel up", "moved to (20.0, 30.0)", "moved to (25.0, 30.0)")), HashMultiset.create(responses));
		assertEquals(Vector.xy(25, 30), state.getMousePosition());
		// (5, 0) matches the drag from (20, 30) to (25, 30); reading with reset sets the sum back
		// to zero.
		assertEquals(Vector.xy(5, 0), state.getMousePositionCumulativeAndReset());
		assertEquals(Vector.ZERO, state.getMousePositionCumulative());
		assertSame(A, KeyCode.forCode(KeyEvent.VK_A));
	}

	@Test
	void unboundedMouseMeasuresShiftsFromTheCentre() {
		InputProviderAWT provider = new InputProviderAWT(component, true);
		InputController controller = new InputController(provider, false);
		List<Vector> moves = new ArrayList<>();
		controller.bind(InputTrigger.MOUSE_MOVED, (e, s) -> e.ifMouseMove(moves::add));

		// Each move is a shift of (5, 0) from the centre (50, 40). The two moves give two
		// responses and a sum of (10, 0), while the move to the centre itself is not reported.
		mouse(MouseEvent.MOUSE_MOVED, 55, 40, MouseEvent.NOBUTTON);
		mouse(MouseEvent.MOUSE_MOVED, 55, 40, MouseEvent.NOBUTTON);
		mouse(MouseEvent.MOUSE_MOVED, 50, 40, MouseEvent.NOBUTTON);
		// Nothing has run yet, because this controller was built with false.
		assertTrue(moves.isEmpty());
		controller.processPendingEvents();

		assertEquals(List.of(Vector.xy(55, 40), Vector.xy(55, 40)), moves);
		assertEquals(Vector.xy(10, 0), controller.getState().getMousePositionCumulative());
		assertTrue(provider.isMouseUnbounded());
	}

	@Test
	void unboundedMouseMovesTheCursorToTheComponentsCentreOnTheScreen() throws Exception {
		Frame frame = new Frame();
		frame.setLayout(null);
		frame.setBounds(200, 150, 300, 200);
		Canvas canvas = new Canvas();
		canvas.setBounds(40, 60, 100, 80);
		frame.add(canvas);
		try {
			frame.setVisible(true);
			// Waits until the frame is shown, so the canvas has a location on the screen when the
			// provider is built.
			new Robot().waitForIdle();
			new InputProviderAWT(canvas, true);
			Point centre = canvas.getLocationOnScreen();
			// The centre is the canvas's corner on the screen plus half of its 100×80 size.
			centre.translate(50, 40);
			// Polls up to 50 times, 100 ms apart, since the pointer may not have moved yet when
			// the constructor returns.
			for (int i = 0; i < 50 && !centre.equals(MouseInfo.getPointerInfo().getLocation()); i++) {
				Thread.sleep(100);
			}
			assertEquals(centre, MouseInfo.getPointerInfo().getLocation());
		}
		finally {
			// Disposing in finally closes the window even when the assertion fails.
			frame.dispose();
		}
	}
}
