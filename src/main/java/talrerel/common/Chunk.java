/*
 * Holds a start and end position with a type character, 'N' by default.
 */
package talrerel.common;

public class Chunk {
	int start=0;
	int end=0;
	char type='N';//A:Acceptable
}
