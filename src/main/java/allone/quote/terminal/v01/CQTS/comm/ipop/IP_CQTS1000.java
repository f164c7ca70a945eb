package allone.quote.terminal.v01.CQTS.comm.ipop;

/**
 * Ping request; carries the time it was made.
 */
public class IP_CQTS1000 extends CQTSIPFather {
	private static final long serialVersionUID = 8262904791374508051L;

	/**
	 * Set when the request object is made, not when it is sent.
	 */
	private long sendTime = System.currentTimeMillis();

	public long getSendTime() {
		return sendTime;
	}
}
