package xyz.ralvalin.tuples;

/**
    A tuple with one element.

    @see Tuple0
    @see Tuple2
    @see Tuple3
    @param p0
        The first (and only) parameter of the tuple
    @param <P0>
        The data type of the first parameter
*/
public record Tuple1<P0>(P0 p0) {}
