/*
 * Event carrying only its source object, passed to StopListener.indexerStop.
 */
package talrerel.common;

import java.util.EventObject;

public class StopEvent extends EventObject {
     public StopEvent(Object source) {
         super(source);
     }
 }
