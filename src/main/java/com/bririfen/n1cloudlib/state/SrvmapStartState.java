/*
 * Lists start and stop phases, with error and unknown states.
 */
package com.bririfen.n1cloudlib.state;

public enum SrvmapStartState {
	START,
	STARTED,
	START_ERROR,
	STOP,
	STOPED,
	UNKNOW
}
