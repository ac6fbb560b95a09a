/*
 * Checks that codeArgbPre packs alpha, then red, green and blue multiplied by alpha, one byte
 * each: at alpha 0.5, red 1 gives 0x80 and green 0.5 gives 0x40.
 */
package xyz.ralvalin.graphics.color;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorTest {

	@Test
	void encodesToArgb() {
		assertEquals(0xffff8000, new ColorSrgb(1, 0.5, 0, 1).codeArgbPre());
		assertEquals(0x00000000, new ColorSrgb(0, 0, 0, 0).codeArgbPre());
		assertEquals(0x80804000, new ColorSrgb(1, 0.5, 0, 0.5).codeArgbPre());
		assertEquals(0x00000000, new ColorSrgb(1, 1, 1, 0).codeArgbPre());
		assertEquals(0x8019334C, new ColorSrgb(0.2, 0.4, 0.6, 0.5).codeArgbPre());
	}
}
