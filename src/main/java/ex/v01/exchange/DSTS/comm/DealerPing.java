package ex.v01.exchange.DSTS.comm;

import java.io.Serializable;

/**
 * A dealer's ping: its index and the time (ms) it was sent; the server sends it back as the answer.
 */
public class DealerPing implements Serializable {
	private static final long serialVersionUID = -2170342528915263522L;

	private long pingIndex;
	/**
	 * The sender's clock in ms. DealerProxy subtracts it from its current time to get the round
	 * trip.
	 */
	private long timeStamp;

	public DealerPing(long pingIndex, long timeStamp) {
		this.pingIndex = pingIndex;
		this.timeStamp = timeStamp;
	}

	public long getPingIndex() {
		return pingIndex;
	}

	public long getTimeStamp() {
		return timeStamp;
	}
}
