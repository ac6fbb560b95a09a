package xyz.ralvalin.functions;

import xyz.ralvalin.geometry.Vector;

/**
 * A real function of a plane vector.
 */
@FunctionalInterface
public interface F_Vector_R extends F1<Double, Vector> {

}
