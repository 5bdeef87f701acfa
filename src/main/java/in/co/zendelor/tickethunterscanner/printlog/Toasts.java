package in.co.zendelor.tickethunterscanner.printlog;

import android.content.Context;
import android.widget.Toast;

public class Toasts {
	

	//*****************************************************
	//						TOASTS
	//*****************************************************
	public static final boolean TOAST = true;


	/**
	 * Prints a short toast when TOAST is enabled.
	 * 
	 * @param context
	 * @param message
	 */
	public static void PRINT(Context context, String message) {
		// TOAST is a compile-time constant, so setting it to false silences every PRINT call.
		if (TOAST)
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	
}
