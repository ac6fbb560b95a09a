/*
 * Feeds AWT key, mouse, wheel and motion events from one component into the InputProvider
 * handlers, and uses a Robot to move the cursor in unbounded mode. The constructor creates the
 * Robot, then applies the unbounded setting, which may already reset the cursor, and only then
 * registers the listeners. Key codes are translated through KeyCode.forCode, and each wheel notch
 * becomes a separate wheel event.
 */
package xyz.ralvalin.input;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import xyz.ralvalin.geometry.Vector;

public class InputProviderAWT extends InputProvider {
	
	private final Component component;
	private Robot robot;
	
	private final KeyListener keyListener = new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent e) {
			handlerKeyPressed.accept(KeyCode.forCode(e.getKeyCode()));
		}

		@Override
		public void keyReleased(KeyEvent e) {
			handlerKeyReleased.accept(KeyCode.forCode(e.getKeyCode()));
		}
	};
	private final MouseListener mouseListener = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			handlerMouseButtonPressed.accept(e.getButton());
		}
		@Override
		public void mouseReleased(MouseEvent e) {
			handlerMouseButtonReleased.accept(e.getButton());
		}
	};

	private final MouseWheelListener mouseWheelListener = new MouseWheelListener() {
		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			// A rotation of -3 yields three calls with -1; a rotation of 0 yields none.
			for (int i = 0; i < Math.abs(e.getWheelRotation()); i += 1) {
				handlerMouseWheel.accept(e.getWheelRotation() < 0 ? -1 : 1);
			}
		}
	};
	
	/**
	 * Drags report positions too, so shifts keep coming while a button is held.
	 */
	private final MouseMotionListener mouseMotionListener = new MouseMotionListener() {
		@Override
		public void mouseMoved(MouseEvent e) {
			callMouseMoveHandler(Vector.xy(e.getX(), e.getY()));
		}
		@Override
		public void mouseDragged(MouseEvent e) {
			callMouseMoveHandler(Vector.xy(e.getX(), e.getY()));
		}
	};
	
	
	
	public InputProviderAWT(Component component, boolean mouseUnbounded) {
		this.component = component;

		try {
			this.robot = new Robot();
		} catch (AWTException e1) {
			e1.printStackTrace();
		}
		setMouseUnbounded(mouseUnbounded);

		component.addKeyListener(keyListener);
		component.addMouseListener(mouseListener);
		component.addMouseMotionListener(mouseMotionListener);
		component.addMouseWheelListener(mouseWheelListener);
		
	}



	@Override
	protected Vector resetCursor() {
		Vector origin = getOrigin();
		Vector p = origin.add(getSize().div(2.0));
		robot.mouseMove((int) p.x(), (int) p.y());
		// Returns the spot relative to the component, matching the coordinates of MouseEvent.getX
		// and getY; e.g. origin (100,200) and size (640,480) move the cursor to (420,440) on
		// screen and return (320,240).
		return Vector.xy((int) p.x(), (int) p.y()).sub(origin);
	}
	
	
	private Vector getOrigin() {
		// On the screen, where Robot moves the cursor; a component not shown yet has only its place
		// in its parent.
		Point origin = component.isShowing() ? component.getLocationOnScreen() : component.getLocation();
		return Vector.xy(origin.x, origin.y);
	}

	private Vector getSize() {
		return Vector.xy(component.getWidth(), component.getHeight());
	}
	


}
