package aex.msg.fund.father;

import java.io.Serializable;

/**
 * Base of the fund answers; _tradeUsedTime is the time (ms) the request took.
 */
public class OPFundFather implements Serializable {
	private static final long serialVersionUID = -4917530370016349651L;

	/**
	 * Stays 0 unless set_tradeUsedTime is called.
	 */
	private long _tradeUsedTime;

	public long get_tradeUsedTime() {
		return _tradeUsedTime;
	}

	public void set_tradeUsedTime(long _tradeUsedTime) {
		this._tradeUsedTime = _tradeUsedTime;
	}
}
