package allone.quote.terminal.v01.CQTS.comm.ipop;

/**
 * Log-in answer; isSucceed tells whether the user name and code were accepted.
 */
public class OP_CQTS1001 extends CQTSOPFather {
	private static final long serialVersionUID = 2927462119503417835L;

	public OP_CQTS1001(IP_CQTS1001 ip) {
		// Only the _HashID is copied; succeed stays false until the server sets it.
		super(ip);
	}
}
