/*
 * Sends debug messages to Android's log under one tag, gated by a global flag.
 */
package com.valderix.n1cloudlib.utils;

import android.util.Log;

public class LogUtil
{
	public static boolean DEBUG_ENABLE = false;

	public static void logd(String msg)
	{
		if(DEBUG_ENABLE)
		{
			Log.d("N1Cloud", msg);
		}
	}
}
