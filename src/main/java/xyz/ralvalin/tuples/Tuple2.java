package xyz.ralvalin.tuples;

/**
    A tuple with two elements.

    @see Tuple0
    @see Tuple1
    @see Tuple3
    @param p0
        The first parameter of the tuple
    @param p1
        The second parameter of the tuple
    @param <P0>
        The data type of the first parameter
    @param <P1>
        The data type of the second parameter
*/
public record Tuple2<P0, P1>(P0 p0, P1 p1) {}
