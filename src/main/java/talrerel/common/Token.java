/*
 * Mutable holder for a token string with a count and a double weight.
 */
package talrerel.common;

public class Token {
	public String token=null;
	public int count=0;
	public double coeffienet=0;
}
