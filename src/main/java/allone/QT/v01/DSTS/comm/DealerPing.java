package allone.QT.v01.DSTS.comm;

/**
 * The quote-terminal family's dealer ping; the same as the exchange family's.
 */
public class DealerPing extends ex.v01.exchange.DSTS.comm.DealerPing {
	/**
	 * Both ends must hold this value, or reading a serialized ping fails.
	 */
	private static final long serialVersionUID = 6640155786401232337L;

	public DealerPing(long pingIndex, long timeStamp) {
		super(pingIndex, timeStamp);
	}
}
