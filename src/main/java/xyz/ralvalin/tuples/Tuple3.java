package xyz.ralvalin.tuples;

/**
    A tuple with three elements.

    @see Tuple0
    @see Tuple1
    @see Tuple2
    @param p0
        The first parameter of the tuple
    @param p1
        The second parameter of the tuple
    @param p2
        The third parameter of the tuple
    @param <P0>
        The data type of the first parameter
    @param <P1>
        The data type of the second parameter
    @param <P2>
        The data type of the third parameter
*/
public record Tuple3<P0, P1, P2>(P0 p0, P1 p1, P2 p2) {}
