/*
 * Selects how numeric definitions treat a value: no range check, or clamping to bounds.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

public enum InvalidValueSubstitutionPolicy {
	DEFAULT, NEAREST
}
