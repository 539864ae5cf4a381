/*
 * Progress notice carrying the DBHandler that fired it as source and its current counter.
 */
package talrerel.common;

import java.util.EventObject;

public class DBHandlerEvent extends EventObject {
	private int counter;
	
	public DBHandlerEvent(DBHandler source,int _counter) {
		super(source);
		counter=_counter;
	}
	
	public int getCounter(){
		return counter;
	}
}
