package in.co.zendelor.tickethunterscanner.printlog;

import android.util.Log;

public class Logger {


	//*****************************************************
	//						LOGS
	//*****************************************************
	public static final boolean LOG = true;


	/**
	 * Logs an error-level message when LOG is enabled.
	 * 
	 * @param tag
	 * @param message
	 */
	public static void e(String tag, String message) {
		if (LOG)
			Log.e(tag, message);
	}


}
