/*
 * A virtual clock built on a TimeProvider. It stores timeState as of provider time
 * providerTimeState and, while running, advances it by speed times the elapsed provider seconds.
 * It then either clamps the result into [min, max] or, when looping, wraps it around. Each setter
 * for speed, range, loop or running calls updateState first, folding the elapsed time into
 * timeState so the change applies only from that moment on. capture freezes getTime at a single
 * value until release is called.
 */
package xyz.ralvalin.time;

public class Timer implements TimeProvider {

	// Constants
	private final TimeProvider provider;

	// State
	private double providerTimeState;
	/**
	 * This is the virtual time at providerTimeState; the current time is derived from it on demand
	 * in getTimeAt.
	 */
	private double timeState;
	private double speed;
	private boolean captured = false;
	private double timeAtCapture = 0;

	// Settings
	private boolean running;
	private double min;
	private double max;
	private boolean loop;
	private boolean shouldRewind = true;


	public Timer(double speed, double min, double max, boolean loop, boolean start, TimeProvider timeProvider) {
		// order is important
		this.min = min;
		this.max = max;
		this.loop = loop;
		this.provider = timeProvider;
		listenersInit(speed, min, max, loop, start, timeProvider);
		this.timeState = min;
		// setSpeed calls updateState, which sets providerTimeState; running is set only after it,
		// so no time elapses from the unset providerTimeState.
		setSpeed(speed);
		this.running = start;
	}


	// Hook for subclasses, called from the constructor before the time state and speed are set.
	protected void listenersInit(double speed, double min, double max, boolean loop, boolean start, TimeProvider timeProvider) {
	}


	public Timer(double speed, double min, double max, boolean loop, boolean start) {
		this(speed, min, max, loop, start, TimeProviderSystem.INSTANCE);
	}

	public Timer(double min, double max, boolean loop) {
		this(1, min, max, loop, true, TimeProviderSystem.INSTANCE);
	}

	public Timer(double speed) {
		this(speed, 0, Double.POSITIVE_INFINITY, false, true, TimeProviderSystem.INSTANCE);
	}

	public Timer(double speed, TimeProvider timeProvider) {
		this(speed, 0, Double.POSITIVE_INFINITY, false, true, timeProvider);
	}

	public Timer() {
		this(1, 0, Double.POSITIVE_INFINITY, false, true, TimeProviderSystem.INSTANCE);
	}

	public Timer(TimeProvider timeProvider) {
		this(1, 0, Double.POSITIVE_INFINITY, false, true, timeProvider);
	}


	private synchronized double wrap(double t) {
		double d = max - min;
		if (loop) {
			if (Double.isFinite(d)) {
				// Adding d and taking the remainder again maps negative offsets into [0, d): with
				// min 0 and max 10, t = -3 gives 7. When d is 0, the modulo is skipped.
				return min + (d == 0 ? 0 : (((t - min) % d) + d) % d);
			} else {
				// When looping over an infinite range, leaving through one end jumps to the
				// opposite end.
				if (t < min) {
					return max;
				} else if (t > max) {
					return min;
				} else {
					return t;
				}
			}
		} else {
			if (t < min) {
				return min;
			} else if (t > max) {
				return max;
			} else {
				return t;
			}
		}
	}



	private synchronized double getTimeAt(double providerTime) {
		double t;
		if (running) {
			// For example, with speed 2 and timeState 5 recorded at provider time 100, provider
			// time 103 gives 11.
			t = timeState + speed * (providerTime - providerTimeState);
		} else {
			t = timeState;
		}
		return wrap(t);
	}

	private synchronized void updateState() {
		double providerTime = provider.getTime();
		timeState = getTimeAt(providerTime);
		providerTimeState = providerTime;
	}


	@Override
	public synchronized double getTime() {
		// While captured, every reader gets the same frozen time.
		return captured ? timeAtCapture : getTimeAt(provider.getTime());
	}

	public synchronized void setTime(double time) {
		// Restarting the segment now means earlier elapsed time is discarded rather than added to
		// the new time.
		providerTimeState = provider.getTime();
		timeState = time;
		if (timeState < min) timeState = min;
		if (timeState > max) timeState = max;
	}


	public synchronized void setMin(double min) {
		updateState();
		this.min = min;
		if (min > max) {
			max = min;
		}
		// Pulls the stored time inside the narrowed range.
		if (timeState < min) timeState = min;
	}

	public synchronized void setMax(double max) {
		updateState();
		this.max = max;
		if (max < min) {
			min = max;
		}
		if (timeState > max) timeState = max;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}


	public synchronized void setSpeed(double speed) {
		updateState();
		this.speed = speed;
	}

	public double getSpeed() {
		return speed;
	}

	public void pause() {
		setRunning(false);
	}

	public void resume() {
		setRunning(true);
	}

	public synchronized void setRunning(boolean running) {
		if (running != this.running) {
			updateState();
			// On resume, a non-looping clock sitting at the end it is moving toward jumps to the
			// opposite end. For example, at max with positive speed it restarts at min.
			if (shouldRewind) {
				if (!this.running) {
					double time = getTime();
					if (!loop) {
						if (time == min && speed < 0) {
							timeState = wrap(max);
						}
						if (time == max && speed > 0) {
							timeState = wrap(min);
						}
					}
				}
			}
			this.running = running;
		}
	}

	public synchronized void setLoop(boolean loop) {
		if (loop != this.loop) {
			updateState();
			this.loop = loop;
		}
	}


	public boolean isRunning() {
		return running;
	}

	public boolean isLooping() {
		return loop;
	}


	public synchronized void capture() {
		// Clearing the flag first makes getTime read the live clock instead of the previous
		// capture.
		captured = false;
		timeAtCapture = getTime();
		captured = true;
	}


	public synchronized void release() {
		captured = false;
	}


	public synchronized void stopIfEnd() {
		if (running && !loop) {
			double time = getTime();
			// A running, non-looping clock that has reached the end in its direction of travel is
			// paused there. Pausing never rewinds, because setRunning only rewinds on resume.
			if (time == min && speed < 0 || time == max && speed > 0) {
				setRunning(false);
				timeState = wrap(time);
			}
		}
	}


	@Override
	public String toString() {
		return String.format("%5.2f", getTime());
	}

}
