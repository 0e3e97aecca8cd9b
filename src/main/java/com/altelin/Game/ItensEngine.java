/*
 * Callback that DropItem.remove uses to tell its owner the item is leaving.
 */
package com.altelin.Game;

public interface ItensEngine {
	void removeItem (DropItem item);
}
