// Stand-in for the analytics service's event kinds that the game reports for notifications.
package com.obbevel.common.tracking;

public enum EventType {
	RECORD,
	INFO
}
