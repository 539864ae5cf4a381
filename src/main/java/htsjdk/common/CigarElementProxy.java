/*
 * Holds a CIGAR length and operator in public mutable fields; getCigarElement builds a new htsjdk
 * CigarElement from their current values on each call.
 */
package htsjdk.common;

import htsjdk.samtools.CigarElement;
import htsjdk.samtools.CigarOperator;

public class CigarElementProxy 
{
	public int len;
	public CigarOperator co;
	
	public CigarElementProxy(int length, CigarOperator operator) {
		this.len = length;
		this.co = operator;
		
	}
	
	public CigarElement getCigarElement() {
		return new CigarElement(len, co);
	}

}
