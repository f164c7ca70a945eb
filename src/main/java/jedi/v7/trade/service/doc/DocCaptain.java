package jedi.v7.trade.service.doc;

/**
 * Tells whether the trade service documents have been loaded; the loading caller marks it.
 */
public class DocCaptain {
	/**
	 * Volatile, so other threads see the flag as soon as the loading thread sets it.
	 */
	private static volatile boolean inited = false;

	public static boolean isInited() {
		return inited;
	}

	public static void setInited(boolean inited) {
		DocCaptain.inited = inited;
	}
}
