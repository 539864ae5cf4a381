/*
 * Callback through which a stop request reaches a listener as a StopEvent.
 */
package talrerel.common;

import java.util.EventListener;

public interface StopListener extends EventListener {
    public void indexerStop(StopEvent e);
}
