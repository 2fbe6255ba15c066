/*
 * Thin static wrappers around FlurryAgent that start and end an analytics session for a Context
 * and log named events, catching exceptions so failures in the agent do not reach callers.
 */
package com.quasavio.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.quasavio.global.QuasaVioProperties;

public class QUASAVIOAnalytics
{

	public static void startSession(Context cntx)
	{
		try
		{
			FlurryAgent.onStartSession(cntx);

		}
		catch (Exception e)
		{
		}
	}

	public static void endSession(Context cntx)
	{

		try
		{
			FlurryAgent.onEndSession(cntx);
		}
		catch (Exception e)
		{
		}

	}

	public static void logEvent(String event)
	{
		// Null event names are dropped without calling the agent.
		if (event != null)
		{
			try
			{
				FlurryAgent.logEvent(event);

			}

			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

}
