/*
 * A checked exception that carries only a message, which it passes to Exception.
 */
package htsjdk.common;

public class BrokenHaplotypeException extends Exception{

	public BrokenHaplotypeException(String message) { 
        super(message); 
    } 
}
