/*
 * An empty public class with no fields or methods of its own.
 */
package htsjdk.common;

public class ChromSegment {
}
