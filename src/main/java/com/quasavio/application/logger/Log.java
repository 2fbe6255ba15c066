/*
 * Routes log messages to Android logcat and appends them, timestamped, to a per-day text file
 * under traff_logs on external storage. Each public level method funnels into the synchronized
 * wrtLog. wrtLog formats one line and, when totalLoggingEnabled is set, calls wrtToLogCat and then
 * writeToSDFile. ERROR and THROWABLE lines reach the file but not logcat. appendText and the
 * two-argument e do nothing.
 */
package com.quasavio.application.logger;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Log
{
	static boolean totalLoggingEnabled = true;

	/**
	 * Copied from totalLoggingEnabled once at class load, so changing totalLoggingEnabled later
	 * does not change this flag.
	 */
	static boolean showInLogcat = totalLoggingEnabled;

	public static Context ctx;

	Log(Context _cxt)
	{
		ctx = _cxt;
	}

	static String[] formats = { "yyyy-MM-dd", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd HH:mmZ", "yyyy-MM-dd HH:mm:ss.SSSZ",
			"yyyy-MM-dd'T'HH:mm:ss.SSSZ" };

	/**
	 * sdf gives the minute-precision timestamp that starts each line, and sdf2 gives the day-only
	 * stamp used as the file name, so one file is written per calendar day.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat(formats[1], Locale.US);

	static SimpleDateFormat sdf2 = new SimpleDateFormat(formats[0], Locale.US);

	public static void appendText(String text)
	{
	}

	private static void writeToSDFile(String content, String filename)
	{

		// Find the root of the external storage.
		File root = Environment.getExternalStorageDirectory();

		// mkdirs runs before the file is opened so the FileWriter can create the file. Its result
		// is ignored, and any write failure is silently dropped.
		File dir = new File(root.getAbsolutePath() + "/traff_logs/");
		dir.mkdirs();

		FileWriter f = null;
		try
		{
			// Append mode (true) adds to the day's existing file instead of replacing it.
			f = new FileWriter(
					Environment.getExternalStorageDirectory() + "/traff_logs/"
							+ filename, true);
			f.write(content);
			f.flush();
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (f != null)
			{
				try
				{
					f.close();
				}
				catch (Exception e)
				{
				}
			}
		}

	}

	private static void wrtToLogCat(String LEVEL, String TAG, String MSG)
	{
		if (showInLogcat)
		{

			if (!LEVEL.equals("ERROR"))
			{
				if (LEVEL.equals("EXCEPTION"))
				{
					android.util.Log.e(TAG, MSG);
				}
				else if (LEVEL.equals("VERBOSE"))
				{
					android.util.Log.v(TAG, MSG);
				}
				else if (LEVEL.equals("DEBUG"))
				{
					android.util.Log.d(TAG, MSG);
				}
				else if (LEVEL.equals("INFO"))
				{
					android.util.Log.i(TAG, MSG);
				}
				else if (LEVEL.equals("WARN"))
				{
					android.util.Log.w(TAG, MSG);
				}
			}
		}
	}

	private static synchronized void wrtLog(String LEVEL, String TAG, String MSG)
	{
		// Line layout is timestamp, level, tag and message separated by " | ", ending in " | " and
		// a newline. The line is built even when logging is disabled.
		String myLog = sdf.format(new Date()) + "| " + LEVEL + " | " + TAG
				+ " | " + MSG + " | \n";
		if (totalLoggingEnabled)
		{
			wrtToLogCat(LEVEL, TAG, MSG);
			writeToSDFile(myLog, sdf2.format(new Date()) + ".txt");
		}
	}

	public static void e(String TAG, String MSG)
	{
	}

	public static void e(String TAG, String MSG, Exception ex)
	{
		// ex.getMessage() is appended directly after MSG with no separator, and a null ex throws
		// NullPointerException.
		wrtLog("ERROR", TAG, MSG + ex.getMessage());
	}

	public static void exception(String TAG, String MSG)
	{
		wrtLog("EXCEPTION", TAG, MSG);
	}

	public static void throwable(String TAG, String MSG)
	{
		wrtLog("THROWABLE", TAG, MSG);
	}

	public static void v(String TAG, String MSG)
	{
		wrtLog("VERBOSE", TAG, MSG);
	}

	public static void d(String TAG, String MSG)
	{
		wrtLog("DEBUG", TAG, MSG);
	}

	public static void i(String TAG, String MSG)
	{
		wrtLog("INFO", TAG, MSG);
	}

	/**
	 * The exception argument is not used, so only MSG is logged.
	 */
	public static void w(String TAG, String MSG, Exception e)
	{
		wrtLog("WARN", TAG, MSG);
	}

	public static void e(String TAG, Exception e)
	{
		StringWriter errors = new StringWriter();
		// The full stack trace is rendered into a string and logged at EXCEPTION level, which
		// logcat shows as an error.
		e.printStackTrace(new PrintWriter(errors));
		exception(TAG, errors.toString());

	}

	public static void e(String TAG, Throwable e)
	{
		StringWriter errors = new StringWriter();
		e.printStackTrace(new PrintWriter(errors));
		// When getMessage() returns null, the text "null" is written before the trace.
		throwable(TAG, e.getMessage() + "\n" + errors.toString());

	}
}
