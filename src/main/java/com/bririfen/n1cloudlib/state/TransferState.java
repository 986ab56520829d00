/*
 * Lists transfer states: active, paused, waiting, finished or failed.
 */
package com.bririfen.n1cloudlib.state;

public enum TransferState {
	
	Transfering,
	
	Pause,
	
	Waiting,
	
	Finished,
	
	Error

}
