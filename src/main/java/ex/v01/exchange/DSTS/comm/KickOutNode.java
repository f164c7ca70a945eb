package ex.v01.exchange.DSTS.comm;

import java.io.Serializable;

/**
 * Tells a client that the server has kicked it out, and why.
 */
public class KickOutNode implements Serializable {
	private static final long serialVersionUID = 8857050420931000431L;

	private String reason;

	public KickOutNode(String reason) {
		// Stored as given; a null reason is kept.
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}
}
