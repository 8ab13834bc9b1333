/*
 * Writes info, debug and error messages to the Android log. Each message is prefixed with caller
 * details that a subclass derives from the current stack trace.
 */
package cn.selvonia.commons.tools;

import android.util.Log;

public abstract class CommLog {

	public void info(String tag, Object msg) {
		info(tag, msg, null, true);
	}

	/**
	 * When getInfo is true, the passed info is replaced by getMethodNames on this thread's stack
	 * trace; msg goes through String.valueOf, so null logs as "null".
	 */
	protected void info(String tag, Object msg, String info, boolean getInfo) {
		if (getInfo)
			info = getMethodNames(Thread.currentThread().getStackTrace());
		Log.i(tag, createLog(info, String.valueOf(msg)));
		saveLog(createLog(info, String.valueOf(msg)));
	}

	public void debug(String tag, Object msg) {
		debug(tag, msg, null, true);
	}

	protected void debug(String tag, Object msg, String info, boolean getInfo) {
		if (getInfo)
			info = getMethodNames(Thread.currentThread().getStackTrace());
		Log.d(tag, createLog(info, String.valueOf(msg)));
		saveLog(createLog(info, String.valueOf(msg)));
	}

	public void error(String tag, Object msg) {
		error(tag, msg, null, true);
	}

	protected void error(String tag, Object msg, String info, boolean getInfo) {
		if (getInfo)
			info = getMethodNames(Thread.currentThread().getStackTrace());
		Log.e(tag, createLog(info, String.valueOf(msg)));
		saveLog(createLog(info, String.valueOf(msg)));
	}

	/**
	 * E.g. info Main.run and log started give "[ Main.run ] started".
	 */
	private String createLog(String info, String log) {
		return "[ " + info + " ] " + log;
	}

	private void saveLog(String log) {
	}

	protected abstract String getMethodNames(StackTraceElement[] sts);

}
