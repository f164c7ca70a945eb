package aex.nlp.base.util;

public class StringUtil {

	/**
	 * A null or empty string is empty.
	 */
	public static boolean isEmptyString(String str) {
		// The null test comes first, so length() is never called on null.
		return str == null || str.length() == 0;
	}
}
