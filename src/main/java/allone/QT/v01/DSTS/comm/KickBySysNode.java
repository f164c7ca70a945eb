package allone.QT.v01.DSTS.comm;

/**
 * The quote-terminal family's kick by the system (the client should register again); the same as
 * the exchange family's.
 */
public class KickBySysNode extends ex.v01.exchange.DSTS.comm.KickBySysNode {
	/**
	 * A changed value makes kicks serialized under the old one unreadable.
	 */
	private static final long serialVersionUID = 4316265771180529203L;
}
