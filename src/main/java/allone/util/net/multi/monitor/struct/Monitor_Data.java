/*
 * Serializable snapshot of a multi-server client's counts: servers configured and connected,
 * requests sent and answered. Each setter stores its value as given.
 */
package allone.util.net.multi.monitor.struct;

import java.io.Serializable;

/**
 * State of a multi-server client: servers configured and connected, requests sent and answered.
 */
public class Monitor_Data implements Serializable {
	/**
	 * Java serialization rejects a stream whose class was written with a different
	 * serialVersionUID, so this value must stay fixed.
	 */
	private static final long serialVersionUID = -7354093470125886412L;

	private int serverCount;
	private int connectedCount;
	/**
	 * The request counts are long, unlike the int server counts, so their totals can run past the
	 * int range.
	 */
	private long requestSentCount;
	private long requestAnsweredCount;

	public int getServerCount() {
		return serverCount;
	}

	public void setServerCount(int serverCount) {
		this.serverCount = serverCount;
	}

	public int getConnectedCount() {
		return connectedCount;
	}

	public void setConnectedCount(int connectedCount) {
		this.connectedCount = connectedCount;
	}

	public long getRequestSentCount() {
		return requestSentCount;
	}

	public void setRequestSentCount(long requestSentCount) {
		this.requestSentCount = requestSentCount;
	}

	public long getRequestAnsweredCount() {
		return requestAnsweredCount;
	}

	public void setRequestAnsweredCount(long requestAnsweredCount) {
		this.requestAnsweredCount = requestAnsweredCount;
	}
}
