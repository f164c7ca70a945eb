package allone.quote.terminal.v01.comm;

import java.io.Serializable;

/**
 * Base of the quote terminal's answers; _tradeUsedTime is the time (ms) the request took.
 */
public class OPFather4QT implements Serializable {
	private static final long serialVersionUID = 6009936478417981427L;

	/**
	 * Zero until set; whoever builds the answer fills it in, in ms.
	 */
	private long _tradeUsedTime;

	public long get_tradeUsedTime() {
		return _tradeUsedTime;
	}

	public void set_tradeUsedTime(long _tradeUsedTime) {
		this._tradeUsedTime = _tradeUsedTime;
	}
}
