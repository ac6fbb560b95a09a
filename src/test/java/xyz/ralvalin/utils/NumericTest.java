/*
 * Checks numeric helpers whose names end in T, which work in turns, so a full circle is 1. It also
 * checks wrapping modulo, interpolation, bit interleaving and sign handling, saturating bit cuts
 * and zero padding.
 */
package xyz.ralvalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NumericTest {

	@Test
	void numericHelpers() {
		// Modulo is never negative: -1 mod 3 gives 2, and -0.25 wrapped into one turn gives 0.75.
		assertEquals(2.0, Numeric.mod(-1, 3));
		assertEquals(0.75, Numeric.mod1(-0.25));
		assertEquals(0.0, Numeric.sinT(0.5));
		assertEquals(-1.0, Numeric.cosT(0.5));
		assertEquals(Math.sqrt(0.5), Numeric.sinT(0.125), 1e-12);
		// The arguments are (y, x); the point (1, -1) lies at -0.125 turns, which wraps to 0.875.
		assertEquals(0.875, Numeric.atan2T(-1, 1));
		assertEquals(7.5, Numeric.interpolateLinear(5, 10, 0.5));
		assertEquals(10.0, Numeric.interpolateExponential(1, 100, 0.5), 1e-12);
		// The first value fills the even bits and the second the odd bits: 11 and 10 give 1101.
		// Shrinking the even bits, or the bits after a one-bit shift, recovers each value.
		long interleaved = Numeric.interleaveBitsToLong(0b11, 0b10);
		assertEquals(0b1101L, interleaved);
		assertEquals(0b11, Numeric.shrinkBits(interleaved));
		assertEquals(0b10, Numeric.shrinkBits(interleaved >>> 1));
		// As a 4-bit two's-complement value, 1101 is 13 - 16 = -3.
		assertEquals(-3, Numeric.extendSign(0b1101, 4));
		// The minus sign goes before the digits, which are padded to three.
		assertEquals("-005", Numeric.padWithZeros(-5, 3));
	}

	@Test
	void exactTurnsAndSpecialValues() {
		assertEquals(1.0, Numeric.sinT(-0.75));
		assertEquals(0.0, Numeric.cosT(1.25));
		assertEquals(Double.POSITIVE_INFINITY, Numeric.tanT(0.25));
		assertEquals(-1.0, Numeric.tanT(0.375));
		assertEquals(0.5, Numeric.acosT(-1));
		assertEquals(0.5, Numeric.atan2T(0, -2));
	}

	@Test
	void cuttingBitsSaturates() {
		// Values outside the 4-bit signed range -8..7 saturate: 100 gives 7, and -100 gives 1000
		// in binary, shown as 8 unsigned or as -8 after sign extension.
		assertEquals(0b0101, Numeric.cutBitsSigned(5, 4));
		assertEquals(0b1101, Numeric.cutBitsSigned(-3, 4));
		assertEquals(7, Numeric.cutBitsSigned(100, 4));
		assertEquals(8, Numeric.cutBitsSigned(-100, 4));
		assertEquals(-8, Numeric.cutBitsSignedExtend(-100, 4));
		assertEquals(-3, Numeric.cutBitsSignedExtend(-3, 4));
		// With 14 bits the largest value is 2^13 - 1 = 8191.
		assertEquals(8191, Numeric.cutBitsSignedExtend14(100_000));
		assertEquals(8, Numeric.ceilPow2(5));
		// Each source bit moves to an even position: 1111 becomes 01010101.
		assertEquals(0x0055, Numeric.stretchBitsToInt(0x0F));
		assertEquals("000", Numeric.padWithZeros(0, 3));
	}
}
