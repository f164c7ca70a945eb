/*
 * Writes each log message as one line on the standard error stream.
 */
package allone.Log.simpleLog.log;

public class LogProxy {

	public static void ErrPrintln(String message) {
		System.err.println(message);
	}
}
