package jedi.v7.CSTS.proxy.client.ping;

/**
 * The outcome of one ping: when it was sent, when its answer came, the delay (ms) and whether
 * it timed out instead.
 */
public class PingResult {
	/**
	 * Send and receive times are whatever clock the caller stamps; delay is set on its own and is
	 * never worked out from them here.
	 */
	private long sendTime;
	private long receiveTime;
	private double delay;
	private boolean timedOut;

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public double getDelay() {
		return delay;
	}

	public void setDelay(double delay) {
		this.delay = delay;
	}

	public boolean isTimedOut() {
		return timedOut;
	}

	public void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}
}
