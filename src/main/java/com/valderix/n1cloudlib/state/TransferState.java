package com.valderix.n1cloudlib.state;

/**
 * Constant spellings like Transfering are exact; renaming breaks name()/valueOf() matches.
 */
public enum TransferState
{
	/**
	 * 传输中
	 */
	Transfering,

	/**
	 * 暂停状态
	 */
	Pause,

	/**
	 * 等待状态
	 */
	Waiting,

	/**
	 * 完成状态
	 */
	Finished,

	/**
	 * 停止等待状态
	 */
	StopWaiting,

	/**
	 * 错误状态
	 */
	Error;

}
