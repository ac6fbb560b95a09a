package xyz.ralvalin.tuples;

/**
    The zero tuple.

    @see Tuple1
    @see Tuple2
    @see Tuple3
*/
public record Tuple0() {}
