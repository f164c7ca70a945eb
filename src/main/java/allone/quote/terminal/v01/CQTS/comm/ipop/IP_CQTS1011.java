package allone.quote.terminal.v01.CQTS.comm.ipop;

/**
 * Request for the latest quote of every instrument.
 */
public class IP_CQTS1011 extends CQTSIPFather {
	/**
	 * Carries no fields of its own: the class itself is the request.
	 */
	private static final long serialVersionUID = 4467125734069321840L;
}
