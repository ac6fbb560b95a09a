package xyz.ralvalin.graphics.color;

/**
 * A colour by its sRGB red, green and blue, each in [0, 1].
 */
public class ColorSrgb extends Color {

	private final double r;
	private final double g;
	private final double b;

	public ColorSrgb(double r, double g, double b, double a) {
		// Alpha is kept by Color; only the three channels are stored here.
		super(a);
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public double r() { return r; }
	public double g() { return g; }
	public double b() { return b; }

	@Override
	public ColorSrgb toSrgb() {
		// Already sRGB, so the object itself is returned.
		return this;
	}
}
