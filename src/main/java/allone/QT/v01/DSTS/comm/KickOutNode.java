package allone.QT.v01.DSTS.comm;

/**
 * The quote-terminal family's kick-out notice; the same as the exchange family's.
 */
public class KickOutNode extends ex.v01.exchange.DSTS.comm.KickOutNode {
	private static final long serialVersionUID = -1620367327557870917L;

	/**
	 * The reason goes unchanged to the exchange family's notice.
	 */
	public KickOutNode(String reason) {
		super(reason);
	}
}
