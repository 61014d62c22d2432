/*
 * Appends lines of the form [timestamp]message to logFile through FileUtils.writeText.
 * isLogEnabled returns false, so writeLog returns before formatting or writing anything.
 */
package location.util;

import log.Log2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TestCaseLog {
	public static File logFile = null;
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

	public static void writeLog(String message) {
		if (!isLogEnabled()) {
			return;
		}

		String time = timeFormat.format(new Date());
		boolean success = FileUtils.writeText("[" + time + "]" + message + "\n", logFile, true);
		if (!success) {
			Log2.debug("TestCaseUtil", "writeLog success:" + success);
		}
	}

	public synchronized static boolean isLogEnabled() {
		return false;
	}
}
