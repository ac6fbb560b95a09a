/*
 * Static helpers used across the program: unchecked casts and rethrows, type-filtered callbacks,
 * in-place compaction of primitive arrays, memoising wrappers for the function interfaces, array
 * builders and parallel loops over index ranges and 2D grids. The compaction methods work on the
 * first n slots and return the new length, which the ArrayInts and ArrayLongs containers store
 * back as their size. Each memo wrapper keeps its own cache field inside the returned object, so
 * the cache lives as long as that wrapper. The parallel helpers all end in one IntStream call.
 */
package xyz.ralvalin.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import xyz.ralvalin.functions.interfaces.Action0;
import xyz.ralvalin.functions.interfaces.Action1;
import xyz.ralvalin.functions.interfaces.Action2;
import xyz.ralvalin.functions.interfaces.Function0;
import xyz.ralvalin.functions.interfaces.Function1;
import xyz.ralvalin.functions.interfaces.Function2;
import xyz.ralvalin.functions.interfaces.Function3;
import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.tuples.Tuple2;
import xyz.ralvalin.tuples.Tuple3;

public class Utils {

	/**
	 * Throws the given throwable without the compiler requiring it to be declared or caught.
	 */
	@SuppressWarnings("unchecked")
	public static <E extends Throwable> void throwUnchecked(Throwable e) throws E {
	    throw (E) e;
	}


	/**
	 * Unchecked cast: the type is checked only where the result is used, so a wrong S shows up as
	 * a ClassCastException at the caller rather than here.
	 */
	@SuppressWarnings("unchecked")
	public static <S> S cast(Object c) {
		return (S) c;
	}

	
	/**
	 * Runs action with obj viewed as T only when obj is an instance of c; null is never an
	 * instance, so a null obj does nothing.
	 */
	public static <T> void ifType(Object obj, Class<T> c, Consumer<T> action) {
		if (c.isInstance(obj)) {
			action.accept(Utils.<T>cast(obj));
		}
	}

	
	/**
	 * Predicate form: returns the test result for matching objects and false for any other object,
	 * including null.
	 */
	public static <T> boolean ifType(Object obj, Class<T> c, Predicate<T> test) {
		if (c.isInstance(obj)) {
			return test.test(Utils.<T>cast(obj));
		}
		else {
			return false;
		}
	}
	
	
	
	/**
	 * Collapses runs of equal adjacent values in place over the whole array and returns the new
	 * length; only adjacent repeats go, so a sorted array ends up with unique values. Example:
	 * [1,1,2,2,1] starts with [1,2,1] and returns 3; slots from the returned length on keep their
	 * old values.
	 */
	public static int removeDuplicates(long[] a) {
		
		if (a.length == 0) {
			return 0;
		}
		
		int n = 1;
		long last = a[0];
		// a[0] itself equals last and is skipped; writes go to index n, which never passes the
		// read position, so no unread value is overwritten.
		for (long e : a) {
			if (e != last) {
				a[n++] = last = e;
			}
		}
		return n;
	}

	/**
	 * Same scheme as removeDuplicates but limited to the first n slots, with the scan starting at
	 * index 1; n = 0 returns 0 without touching a.
	 */
	public static int compressDuplicates(long[] a, int n) {
		
		if (n == 0) {
			return 0;
		}

		int k = 1;
		long last = a[0];
		for (int i = 1; i < n; i++) {
			long e = a[i]; 
			if (e != last) {
				a[k++] = last = e;
			}
		}
		return k;
	}

	public static int compressDuplicates(int[] a, int n) {
		
		if (n == 0) {
			return 0;
		}
		
		int k = 1;
		int last = a[0];
		for (int i = 1; i < n; i++) {
			int e = a[i]; 
			if (e != last) {
				a[k++] = last = e;
			}
		}
		return k;
	}
	
	/**
	 * Packs every value other than -1 to the front of the first n slots, keeping their order, and
	 * returns the count. Example: [4,-1,5] with n 3 gives [4,5] and returns 2.
	 */
	public static int removeMinusOnes(long[] a, int n) {
		
		int k = 0;
		for (int i = 0; i < n; i++) {
			long e = a[i]; 
			if (e != -1) {
				a[k++] = e;
			}
		}
		return k;
	}


	/**
	 * Row 0 holds the x coordinates and row 1 the y coordinates, in list order; an empty list
	 * gives two empty rows.
	 */
	public static double[][] separateCoordinates(List<Vector> vectors) {
		int n = vectors.size();
		double[][] separated = new double[2][n];
		for (int i = 0; i < n; i++) {
			separated[0][i] = vectors.get(i).x();
			separated[1][i] = vectors.get(i).y();
		}
		return separated;
	}


	/**
	 * Each call to iterator() builds a new ArrayIterator over the same array, so the result can be
	 * looped over more than once.
	 */
	public static <T> Iterable<T> iterable(T[] elements) {
		return (() -> new ArrayIterator<T>(elements));
	}
	

	/**
	 * Frame 0 is this method, 1 its caller and so on; limit(i + 1) stops the walk after the wanted
	 * frame, and get(i) throws IndexOutOfBoundsException if the stack is shallower.
	 */
	public static StackWalker.StackFrame stackFrame(int i) {
		return 
				StackWalker.getInstance()
							.walk(sf -> sf.limit(i + 1).collect(Collectors.toList()))
						.get(i);
	}

	
	/**
	 * Index 2 skips stackFrame and this method, so the printed location is that of whoever called
	 * printlnLocation.
	 */
	public static void printlnLocation(String s) {
		System.out.println(s + " @ " + stackFrame(2));
	}
	

	public static void printlnLocation(Throwable t) {
		System.err.println(t + " @ " + stackFrame(2));
	}
	
	
	// ---------------------------------------------------------
	// Memoisation
	// ---------------------------------------------------------
	
	
	public static <R> Function0<R> cached(final Function0<R> f) {
		// Calls f on first use and keeps the value; a null result is not kept, so f runs again on
		// the next call.
		return new Function0<R>() {
			R cache = null;
			public R at() {
				if (cache == null) {
					cache = f.at();
				}
				return cache;
			}
		};
	}
	

	/**
	 * Keeps one result per argument through HashMap.computeIfAbsent, so arguments match by equals
	 * and hashCode; a null result is not stored, so f is called again for that argument.
	 */
	public static <R, P0> Function1<R, P0> cached(final Function1<R, P0> f) {
		return new Function1<R, P0>() {
			
			final Map<P0, R> cache = new HashMap<>();
		
			public R at(P0 p) {
				return cache.computeIfAbsent(p, f::at);
			}
			
		};
	}

	
	/**
	 * Packs both arguments into a Tuple2 key, so a cache hit depends on Tuple2's equals and
	 * hashCode.
	 */
	public static <R, P0, P1> Function2<R, P0, P1> cached(final Function2<R, P0, P1> f) {
		return new Function2<R, P0, P1>() {
			
			final Map<Tuple2<P0, P1>, R> cache = new HashMap<>();
		
			public R at(P0 p0, P1 p1) {
				return cache.computeIfAbsent(new Tuple2<P0, P1>(p0, p1), x -> f.at(x.p0(), x.p1()));
			}
			
		};
	}

	
	/**
	 * Same scheme over three arguments with a Tuple3 key.
	 */
	public static <R, P0, P1, P2> Function3<R, P0, P1, P2> cached(final Function3<R, P0, P1, P2> f) {
		return new Function3<R, P0, P1, P2>() {
			
			final Map<Tuple3<P0, P1, P2>, R> cache = new HashMap<>();
		
			public R at(P0 p0, P1 p1, P2 p2) {
				return cache.computeIfAbsent(new Tuple3<P0, P1, P2>(p0, p1, p2), x -> f.at(x.p0(), x.p1(), x.p2()));
			}
			
		};
	}

	
	/**
	 * Lets a value-returning function run through an API that only accepts an Action0: the action
	 * stores the function's result in a holder that is read after execute returns. If actionCaller
	 * returns without running the action, null is returned.
	 */
	public static <R> R functionAsAction(Action1<Action0> actionCaller, Function0<R> function) {
		
		// Lambdas may not assign captured locals, so the result passes through a field of this
		// local holder.
		class Result {
			R result;
		}

		Result ref = new Result();
		
		actionCaller.execute( () -> ref.result = function.at() );

		return ref.result;
	}

	
	// ---------------------------------------------------------
	// Arrays
	// ---------------------------------------------------------
	
	
	@SafeVarargs
	public static <T> T[] createArrayF(int length, Function1<T, Integer> supplier, T... ofType) {
		// Left out by callers: the compiler then passes an empty array of the element type that the
		// call infers, e.g. String[] when the result is assigned to a String[], so that cast holds.
		T[] array = Arrays.copyOf(ofType, length);
		// The supplier receives each index from 0 to length - 1, in order.
		for (int i = 0; i < length; i++) {
		   array[i] = supplier.at(i);
		}
		return array;
	}


	/**
	 * Like createArrayF, but the supplier takes no index and is called once per slot, length
	 * times.
	 */
	@SafeVarargs
	public static <T> T[] createArray(int length, Function0<T> supplier, T... ofType) {
		T[] array = Arrays.copyOf(ofType, length);
		for (int i = 0; i < length; i++) {
		   array[i] = supplier.at();
		}
		return array;
	}
	
	
	/**
	 * Runs action once for each index in [iFrom, iTo) on a parallel stream, in no fixed order and
	 * possibly on several threads at once, returning after all indexes have run; iFrom >= iTo runs
	 * nothing.
	 */
	public static void parallel(int iFrom, int iTo, IntConsumer action) {
		IntStream.range(iFrom, iTo).parallel().forEach(action);
	}
	

	public static void parallel(int iTo, IntConsumer action) {
		parallel(0, iTo, action);
	}
	

	/**
	 * Runs action in parallel over rows 0 to size.yInt() - 1.
	 */
	public static void parallelY(Vector size, IntConsumer action) {
		parallel(size.yInt(), action);
	}
	

	/**
	 * Rows run in parallel while each row's x values run in order on one thread, so action can be
	 * called concurrently for different rows.
	 */
	public static void parallelY(Vector size, Action2<Integer, Integer> action) {
		parallelY(size, (y) -> {
			for (int x = 0; x < size.xInt(); x++) {
				action.execute(x, y);
			}
		});
	}
	

	/**
	 * Same as the overload above, but passes each cell as a Vector built from x and y.
	 */
	public static void parallelYVec(Vector size, Action1<Vector> action) {
		parallelY(size, (y) -> {
			for (int x = 0; x < size.xInt(); x++) {
				action.execute(Vector.xy(x, y));
			}
		});
	}
	
}
