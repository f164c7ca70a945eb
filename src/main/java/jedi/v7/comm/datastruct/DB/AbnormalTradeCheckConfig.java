package jedi.v7.comm.datastruct.DB;

/**
 * Settings for checking abnormal trades, kept by SystemDoc.
 */
public class AbnormalTradeCheckConfig extends BasicDBData {
	/**
	 * Serialization id; if it differs between the ends, reading this type throws
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 400544187282452691L;
}
