/*
 * Holds two public string constants that name a release and its date.
 */
package xyz.ralvalin.utils;

public class MarsBits {
	public final static String VERSION = "0.13-";
	public final static String VERSION_DATE = "2021-10-28";
}
