package xyz.ralvalin.functions;

/**
 * A real function of a real.
 */
@FunctionalInterface
public interface F_R_R extends F1<Double, Double> {

}
