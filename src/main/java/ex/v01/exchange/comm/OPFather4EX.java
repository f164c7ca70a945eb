package ex.v01.exchange.comm;

import java.io.Serializable;

/**
 * Base of the exchange family's answers; _tradeUsedTime is the time (ms) the request took.
 */
public class OPFather4EX implements Serializable {
	private static final long serialVersionUID = -7103561622081592417L;

	/**
	 * Stays 0 until set_tradeUsedTime is called, and is serialized with the answer.
	 */
	private long _tradeUsedTime;

	public long get_tradeUsedTime() {
		return _tradeUsedTime;
	}

	public void set_tradeUsedTime(long _tradeUsedTime) {
		this._tradeUsedTime = _tradeUsedTime;
	}
}
