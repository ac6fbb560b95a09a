package xyz.ralvalin.utils;

/** A fixed-size array of bits packed into longs. */
public class BitSet {

	/** Array of long values, used internally to maintain
	 * the bit structure. */
	final long[] bits;

	/**
	 Creates a bit array.
	 */
	public BitSet(int size) {
		// Rounds up to whole longs, e.g. size 65 gives 2 longs, size 0 gives none; indexes up to
		// the rounded capacity are accepted without complaint.
		bits = new long[(size + 63) / 64];
	}

	/**
	 Sets the bit at given index to 0.

	 @param i The index of the bit to set to 0.
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})
	public void set0(int i) {
		// i >> 6 selects the long and i & 63 the bit within it, e.g. i = 70 is bit 6 of bits[1].
		bits[i >> 6] &= ~(1L << (i & 63));
	}

	/**
	 Sets the bit at given index to 1.

	 @param i The index of the bit to set to 1.
	 */
	@SuppressWarnings("WeakerAccess")
	public void set1(int i) {
		bits[i >> 6] |= (1L << (i & 63));
	}

	/**
	 Sets the bit at index {@code i} to {@code value}.
	 <p>
	 The bit is first cleared, then {@code value} shifted to
	 position {@code i} is ORed in, so {@code value} is expected
	 to be 0 or 1.

	 @param i The index of the bit to set.
	 @param value
		The new value of the bit.
	*/
	@SuppressWarnings("unused")
	public void set(int i, long value) {
		final int k = i & 63;
		final int b = i >> 6;
		bits[b] &= ~(1L << k);
		// A value other than 0 or 1 also sets higher bits in the same long, and bits shifted past
		// position 63 are lost.
		bits[b] |= (value << k);
	}


	/**
	 Toggles the bit at index {@code i}.
	 If 1, it gets cleared; if 0, it gets set.

	 @param i
		The index of the bit to toggle.
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})
	public void toggle(int i) {
		bits[i >> 6] ^= (1L << (i & 63));
	}

	/**
	 Applies the binary
	 {@code operator 'or'} {@code (|)}
	 between the bits at index {@code i} and
	 the {@code value} provided as a parameter.

	 @param i The index of the bit to combine with the value.
	 @param value The value to be combined.
	 */
	@SuppressWarnings({"WeakerAccess"})
	public void setOr(int i, long value) {
		// value is shifted to position i, so its higher bits spill into the following bit
		// positions of the same long.
		bits[i >> 6] |= (value << (i & 63));
	}

	/**
	 Applies the binary
	 {@code operator 'and'} {@code (&)}
	 between the bits at index {@code i} and
	 the {@code value} provided as a parameter.

	 @param i The index of the bit to combine with the value.
	 @param value The value to be combined.
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})
	public void setAnd(int i, long value) {
		// Only bit i changes: it is kept where value is 1 and cleared where value is 0.
		bits[i >> 6] &= ~(1L << (i & 63)) | (value << (i & 63));
	}

	/**
	 Applies the binary
	 {@code operator 'xor'} {@code (^)}
	 between the bits at index {@code i} and
	 the {@code value} provided as a parameter.

	 @param i The index of the bit to combine with the value.
	 @param value The value to be combined.
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})
	public void setXor(int i, long value) {
		bits[i >> 6] ^= (value << (i & 63));
	}

	/**
	 Returns the value of the bit at given index.

	 @param i The index of the bit to return.
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})
	public long value(int i) {
		// Returns 0 or 1; the mask removes the sign bits copied in by the arithmetic shift.
		return (bits[i >> 6] >> (i & 63)) & 1;
	}

	/**
	 Returns True if the bit at the specified index is 1,
	 False otherwise.

	 @param i The index of the bit to compare.
	 */
	public boolean contains(int i) {
		return ((bits[i >> 6] >> (i & 63)) & 1) != 0;
	}

	/**
	 Returns True if the bit at the specified index is 0,
	 False otherwise.

	 @param i The index of the bit to compare.
	 */
	@SuppressWarnings("WeakerAccess")
	public boolean doesNotContain(int i) {
		return ((bits[i >> 6] >> (i & 63)) & 1) == 0;
	}

}
