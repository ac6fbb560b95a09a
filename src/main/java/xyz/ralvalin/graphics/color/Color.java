package xyz.ralvalin.graphics.color;

public abstract class Color {
	
	private final double a;

	public double a() { return a; }

	/**
	 * @param a alpha
	 */
	Color(double a) {
		this.a = a;
	}
	
	public abstract ColorSrgb toSrgb();

	/**
	 * Returns the pre-multiplied ARGB encoding of this color, with a byte for each channel
	 */
	public int codeArgbPre() {
		ColorSrgb c = this.toSrgb();
		// Each channel is scaled by 256 and clamped at 255, so 1.0 gives 255 instead of spilling
		// into the next byte.
		return 
				Math.min(255, (int)(256 * c.a())) << 24 |
				Math.min(255, (int)(256 * c.r() * c.a())) << 16 |
				Math.min(255, (int)(256 * c.g() * c.a())) << 8  |
				Math.min(255, (int)(256 * c.b() * c.a()));
	}

}
