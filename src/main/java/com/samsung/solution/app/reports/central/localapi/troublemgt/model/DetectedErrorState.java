/*
 * Maps each detected device error state to an int with one bit set, from 0x8000 down to 0x02, so
 * several states can be ORed into one bitmask and each one tested by ANDing the mask with its
 * getId() value.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

/**
 * Detected error states of a device and their bit values.
 *
 */

public enum DetectedErrorState {
	LOW_PAPER              (0x8000 ),
	NO_PAPER               (0x4000 ),
	LOW_TONER              (0x2000 ),
	NO_TONER               (0x1000 ),
	DOOR_OPEN              (0x800  ),
	JAMMED                 (0x400  ),
	OFFLINE                (0x200  ),
	SERVICE_REQUESTED      (0x100  ),
	INPUT_TRAY_MISSING     (0x80   ),
	OUTPUT_TRAY_MISSING    (0x40   ),
	MARKER_SUPPLY_MISSING  (0x20   ),
	OUTPUT_NEAR_FULL       (0x10   ),
	OUTPUT_FULL            (0x08   ),
	INPUT_TRAY_EMPTY       (0x04   ),
	OVERDUE_PREVENT_MAINT  (0x02   );
	
	private int error;
	private DetectedErrorState(int error) {
		this.error = error;
	}
	
	public int getId() {
		return error;
	}

	/**
	 * Returns the fully qualified name of this enum, for code that identifies the type by a
	 * class-name string.
	 */
	public static String getClassName() {
		return DetectedErrorState.class.getName();
	}
}
