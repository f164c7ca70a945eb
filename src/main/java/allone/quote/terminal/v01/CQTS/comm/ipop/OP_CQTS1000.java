package allone.quote.terminal.v01.CQTS.comm.ipop;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Ping answer; getPing is the round trip in ms, from the request's making to this answer's arrival.
 */
public class OP_CQTS1000 extends CQTSOPFather {
	private static final long serialVersionUID = -1758231967650830470L;

	private long sendTime;
	/**
	 * Transient, so never sent; readObject works it out on the receiving side.
	 */
	private transient long ping;

	public OP_CQTS1000(IP_CQTS1000 ip) {
		super(ip);
		// Echoes the request's making time so the receiver can measure the round trip.
		this.sendTime = ip.getSendTime();
	}

	public long getPing() {
		return ping;
	}

	/**
	 * Both times come from the requester's clock: made at 1000 and read back at 1085 gives a ping
	 * of 85.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Read back where the request was made: now is the answer's arrival.
		ping = System.currentTimeMillis() - sendTime;
	}
}
