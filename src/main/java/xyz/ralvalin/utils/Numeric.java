/*
 * Gathers static numeric helpers: constants, a modulo that takes the divisor's sign, rounding
 * toward and away from zero, linear and exponential interpolation, trigonometry measured in turns,
 * bit interleaving, and saturating packing of signed values into narrow bit fields. The turn-based
 * functions return exact values at common angles and otherwise scale the Math results by TAU, with
 * mod and mod1 folding values into one turn. interleaveBitsToLong and interleaveBitsToInt build on
 * the stretch functions, and the shrinkBits overloads take even-position bits back out.
 */
package xyz.ralvalin.utils;

public class Numeric {

	/// Golden ratio
	public final static double PHI = (Math.sqrt(5) + 1) / 2;
	public final static double PHI1 = 1.618033988749895;
	public final static double PHI2 = 1.324717957244746;
	public final static double PHI3 = 1.2207440846057596;

	/**
	 * The largest double below 1.0, so it still passes inUnitInterval.
	 */
	public final static double ALMOST_ONE = Math.nextDown(1.0);

	public final static double TAU = Math.PI*2;

	/**
	 * Modulo
	 * Unlike '%', the result has the sign of m.
	 */
	@SuppressWarnings("unused")
	public static double mod(double x, double m) {
		// The quotient is floored, so mod(-1, 3) = -1 - (-1)*3 = 2, while -1 % 3 is -1; m of zero
		// yields NaN.
		return x - Math.floor(x/m)*m;
	}

	@SuppressWarnings({"unused", "WeakerAccess"})
	public static double mod1(double x) {
		// Takes the fractional part downward: mod1(-0.25) = -0.25 - (-1) = 0.75, and mod1(2.5) =
		// 0.5.
		return x - Math.floor(x);
	}


	@SuppressWarnings("unused")
	public static double roundTowardZero(double x) {
		// -2.7 becomes -2 and 2.7 becomes 2.
		return x >= 0 ? Math.floor(x) : Math.ceil(x);
	}

	@SuppressWarnings("unused")
	public static double roundAwayFromZero(double x) {
		// -2.1 becomes -3 and 2.1 becomes 3.
		return x >= 0 ? Math.ceil(x) : Math.floor(x);
	}

	//
	// Interpolation
	//

	/**
	 * Interpolation
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})
	public static double interpolateLinear(double a, double b, double t) {
		// t = 0 gives a and t = 1 gives b, and t outside that range extrapolates; a=2, b=10,
		// t=0.25 gives 1.5 + 2.5 = 4.
		return a*(1-t) + b*t;
	}

	/**
	 * Interpolation
	 */
	@SuppressWarnings("unused")
	public static double interpolateExponential(double a, double b, double t) {
		// Moves by a constant ratio: a=2, b=8, t=0.5 gives 2*sqrt(4) = 4; a negative b/a with a
		// non-integer t gives NaN.
		return a * Math.pow(b/a, t);
	}

	//
	// Trigonometry functions with the canonical domain scaled to [0, 1)
	// 0 means 0 radians
	// 1/4 means 90 degrees, TAU/4 radians
	// 1/2 means 180 degrees, TAU/2 radians
	// 3/4 means 270 degrees, TAU*3/4 radians
	// 1 means 360 degrees, TAU radians
	//

	// Exact results at multiples of a quarter turn (an eighth for tan)
	@SuppressWarnings("unused") public static double sinT(double a) {
		// k counts quarter turns, and a whole k picks the exact value by its position mod 4: a =
		// -0.25 gives k = -1, then mod gives 3 and the result is -1. At a = 0.5 this returns
		// exactly 0, where Math.sin would return a tiny nonzero value. NaN fails the whole-number
		// test and reaches Math.sin.
		double k = a*4; if ((long)k == k) switch ((int)mod(k, 4)) {
			case 0: return  0;
			case 1: return  1;
			case 2: return  0;
			case 3: return -1;
		}
		return Math.sin(a*TAU);
	}

	@SuppressWarnings("unused") public static double cosT(double a) {
		// Same quarter-turn lookup as sinT, shifted by one step: a = 0.5 gives k = 2 and returns
		// -1 exactly.
		double k = a*4; if ((long)k == k) switch ((int)mod(k, 4)) {
			case 0: return  1;
			case 1: return  0;
			case 2: return -1;
			case 3: return  0;
		}
		return Math.cos(a*TAU);
	}

	@SuppressWarnings("unused") public static double tanT(double a) {
		// k counts eighth turns and tan repeats every four of them, so a = 0.375 gives k = 3 and
		// -1, while both a = 0.25 and a = 0.75 land on case 2 and return positive infinity.
		double k = a*8; if ((long)k == k) switch ((int)mod(k, 4)) {
			case 0: return                        0;
			case 1: return                        1;
			case 2: return Double.POSITIVE_INFINITY;
			case 3: return                       -1;
		}
		return Math.tan(a*TAU);
	}

	// Exact results for special input values.
	@SuppressWarnings("unused") public static double asinT(double x) {
		// Results are in turns from -0.25 to 0.25, and the listed inputs return their turn values
		// directly without calling Math.asin.
		if (x == -1) return -0.25;
		if (x ==  0) return  0;
		if (x ==  1) return  0.25;
		return Math.asin(x) / TAU;
	}

	@SuppressWarnings("unused") public static double acosT(double x) {
		// Results are in turns from 0 to 0.5.
		if (x ==  1) return  0;
		if (x ==  0) return  0.25;
		if (x == -1) return  0.5;
		return Math.acos(x) / TAU;
	}

	@SuppressWarnings("unused") public static double atanT(double x) {
		// The infinite inputs map to the quarter-turn limits, so the result spans -0.25 to 0.25.
		if (x == Double.NEGATIVE_INFINITY) return -0.25;
		if (x == -1)                       return -0.125;
		if (x ==  0)                       return  0;
		if (x ==  1)                       return  0.125;
		if (x == Double.POSITIVE_INFINITY) return  0.25;
		return Math.atan(x) / TAU;
	}

	@SuppressWarnings("unused") public static double atan2T(double y, double x) {
		// A zero y gives 0 for x >= 0, the origin included, and half a turn for a negative x.
		if (y == 0) return x >= 0 ? 0 : 0.5;
		// Equal magnitudes and a zero x select the diagonal and axis directions exactly; for y <
		// 0, x == -y means x is positive, which is 0.875 of a turn.
		if (y  > 0) {
			if (x ==  y) return 0.125;
			if (x ==  0) return 0.25;
			if (x == -y) return 0.375;
		} else {
			if (x ==  y) return 0.625;
			if (x ==  0) return 0.75;
			if (x == -y) return 0.875;
		}
		// After the division, Math.atan2 gives -0.5 to 0.5 turns, and mod1 adds one turn to
		// negative values, so -0.25 becomes 0.75.
		return mod1(Math.atan2(y, x) / TAU);
	}



	//
	// Fast operations based on bit manipulation
	//

	/**
	 * Ceiling to power of 2
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})
	public static int ceilPow2(int n) {
		// numberOfLeadingZeros(n - 1) yields the bit length of n - 1: n=5 gives 1 << (32 - 29) =
		// 8, n=8 also gives 8 and n=1 gives 1. Shift counts wrap at 32, so n of 0 gives 1, and n
		// above 2^30 gives Integer.MIN_VALUE.
		return (1 << (32 - Integer.numberOfLeadingZeros(n - 1)));
	}

	@SuppressWarnings("unused")
	public static long ceilPow2(long n) {
		// Works like the int version with 64-bit shifts, so n of 0 gives 1 and n above 2^62 gives
		// Long.MIN_VALUE.
		return (1L << (64 - Long.numberOfLeadingZeros(n - 1)));
	}


	//
	// Interleaving bits of x and y.
	// X's bits occupy even places, Y's bits occupy odd places.
	//

	@SuppressWarnings("unused")
	public static long interleaveBitsToLong(int x, int y) {
		// x fills the even bit positions and y the odd ones: x=3, y=1 gives 0b0101 | 0b0010 = 7.
		return stretchBitsToLong(x) | (stretchBitsToLong(y) << 1);
	}

	@SuppressWarnings("unused")
	public static long stretchBitsToLong(int x) {
		// Unsigned widening keeps a negative x from filling the upper 32 bits with ones. Each
		// following step halves the block size until bit i sits at bit 2i, e.g. 0b11 becomes
		// 0b0101.
		long n = Integer.toUnsignedLong(x);
		n = (n | (n << 16)) & 0x0000FFFF0000FFFFL;
		n = (n | (n << 8 )) & 0x00FF00FF00FF00FFL;
		n = (n | (n << 4 )) & 0x0F0F0F0F0F0F0F0FL;
		n = (n | (n << 2 )) & 0x3333333333333333L;
		n = (n | (n << 1 )) & 0x5555555555555555L;
		return n;
	}

	@SuppressWarnings("unused")
	public static int shrinkBits(long n) {
		// Keeps only the even bits and merges them in steps that double the block size, which
		// undoes stretchBitsToLong. To recover y from an interleaved value, shift it right by one
		// first.
		n &= 0x5555555555555555L;
		n = (n | (n >> 1)) & 0x3333333333333333L;
		n = (n | (n >> 2)) & 0x0F0F0F0F0F0F0F0FL;
		n = (n | (n >> 4)) & 0x00FF00FF00FF00FFL;
		n = (n | (n >> 8)) & 0x0000FFFF0000FFFFL;
		n = (n | (n >> 16)) & 0x00000000FFFFFFFFL;
		return (int)n;
	}


	@SuppressWarnings({"unused", "WeakerAccess"})
	public static int interleaveBitsToInt(int x, int y) {
		return stretchBitsToInt(x) | (stretchBitsToInt(y) << 1);
	}

	@SuppressWarnings("unused")
	public static int stretchBitsToInt(int x) {
		// Only the low 16 bits of x survive, so interleaveBitsToInt packs 16 bits from each input;
		// 5 (0b101) stretches to 17 (0b10001).
		x &= 0xffff;
		x = (x | (x << 8)) & 0x00ff00ff;
		x = (x | (x << 4)) & 0x0f0f0f0f;
		x = (x | (x << 2)) & 0x33333333;
		x = (x | (x << 1)) & 0x55555555;
		return x;
	}

	@SuppressWarnings("unused")
	public static int shrinkBits(int n) {
		// Undoes stretchBitsToInt and returns at most 16 bits; the first mask drops the odd bits.
		n &= 0x55555555;
		n = (n | (n >> 1)) & 0x33333333;
		n = (n | (n >> 2)) & 0x0F0F0F0F;
		n = (n | (n >> 4)) & 0x00FF00FF;
		n = (n | (n >> 8)) & 0x0000FFFF;
		return n;
	}


	/**
	 * Extends the sign bit of an integer that was stored in `b` bits.
	 */
	@SuppressWarnings("unused")
	public static int extendSign(int x, int b) {
		// Shift counts are taken mod 32, so -b shifts by 32 - b: x=14, b=4 moves 0b1110 to the
		// top, and the arithmetic shift back gives -2.
		final int k = -b;
		return (x << k) >> k;
	}



	/**
	 * Like extendSign, but for packed fields.
	 * This method cuts `b` bits, and saturates to fit.
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})
	public static int cutBitsSigned(int x, int b) {
		// r is 0 or -1 exactly when x fits in b signed bits, and then x & ((1 << b) - 1) returns
		// the low b bits without sign extension: x=-3, b=4 gives 13. Otherwise x saturates to the
		// field's largest value (x=20 gives 7) or to its smallest as a b-bit pattern (x=-20 gives
		// 8, which extendSign reads as -8).
		final int a = b - 1;
		final int r = x >> a;
		if (r == 0 || r == -1) {
			return x & (1 << b) - 1;
		} else {
			return x >= 0 ? (1 << a) - 1 : (1 << a);
		}
	}


	@SuppressWarnings({"unused", "UnnecessaryLocalVariable"})
	public static int cutBitsSignedExtend(int x, int b) {
		// Uses the same range test with b reduced to the sign position, but in-range values stay
		// sign-extended and out-of-range values clamp to ordinary ints: with b=4, 20 gives 7 and
		// -20 gives -8.
		b--;
		final int r = x >> b;
		if (r != 0 && r != -1) {
			return x >= 0 ? (1 << b) - 1 : ~((1 << b) - 1);
		} else {
			return x;
		}
	}

	@SuppressWarnings("unused")
	public static int cutBitsSignedExtend14(int x) {
		// Clamps to -8192..8191, the same as cutBitsSignedExtend(x, 14).
		return Math.min(Math.max(x, -1 << 13), (1 << 13) - 1);
	}


	//
	// Simple predicates and functions.
	//

	@SuppressWarnings("unused")
	public static boolean inUnitInterval(double x) { return  ((x >= 0) & (x < 1)); }
	/**
	 * NaN passes through clamp unchanged, since both comparisons are false.
	 */
	@SuppressWarnings("unused")
	public static double  clamp         (double x) { return  ((x < 0) ? 0 : (x > 1) ? 1 : x); }
	/**
	 * Copies the sign bit of x onto the bit pattern of 1.0, so the result is only ever 1.0 or
	 * -1.0. Unlike Math.signum, 0.0 gives 1.0 and -0.0 gives -1.0.
	 */
	@SuppressWarnings("unused")
	public static double  sign          (double x) { return Double.longBitsToDouble(Double.doubleToRawLongBits(x) & 0x8000000000000000L | 0x3FF0000000000000L); }

	public static String padWithZeros(long n, int width) {
		// Zero starts from an empty string, so padWithZeros(0, 3) is "000" and width 0 gives an
		// empty string; digits wider than width are not cut.
		var s = new StringBuilder(n == 0 ? "" : Long.toString(Math.abs(n)));
		final int m = width - s.length();
		for (var i = 0; i < m; i++) {
			s.insert(0, "0");
		}
		// The minus sign goes in front of the padding and does not count toward width: -42 with
		// width 4 gives "-0042".
		if (n < 0) s.insert(0, "-");
		return s.toString();
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//                                                                                                        //
	//          Functions                                                                                     //
	//                                                                                                        //
	////////////////////////////////////////////////////////////////////////////////////////////////////////////


	public static double add(double v0, double v1) { return v0 + v1; }
	public static double sub(double v0, double v1) { return v0 - v1; }
	public static double mul(double v0, double v1) { return v0 * v1; }
	public static double div(double v0, double v1) { return v0 / v1; }

}
