package jedi.v7.CSTS.comm;

import java.io.Serializable;

/**
 * Sent by the CSTS to a client it drops, with the reason.
 */
public class KickOutNode implements Serializable {
	private static final long serialVersionUID = 6102794425531862210L;

	/**
	 * Null until setReason. The broker proxy passes the node to onKickedOut as it is.
	 */
	private String reason;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
