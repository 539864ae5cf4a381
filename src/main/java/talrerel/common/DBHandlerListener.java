/*
 * Callback that DBHandler invokes with each progress event.
 */
package talrerel.common;

import java.util.EventListener;

public interface DBHandlerListener extends EventListener {
	public void indexerProgressed(DBHandlerEvent e);
}
