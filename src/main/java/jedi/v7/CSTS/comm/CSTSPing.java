package jedi.v7.CSTS.comm;

import java.io.Serializable;

/**
 * A ping the client sends and the CSTS sends back: when it was sent, and when its answer came.
 */
public class CSTSPing implements Serializable {
	private static final long serialVersionUID = -2960417706482815353L;

	private long sendTime;
	/**
	 * Stays 0 until BrokerPingCaptain.onPingAnswer stamps it. sendTime is what pairs an answer
	 * with its ping.
	 */
	private long receiveTime;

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
}
