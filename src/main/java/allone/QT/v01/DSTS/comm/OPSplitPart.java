package allone.QT.v01.DSTS.comm;

/**
 * The quote-terminal family's split part; the same as the exchange family's.
 */
public class OPSplitPart extends ex.v01.exchange.DSTS.comm.OPSplitPart {
	/**
	 * Must match the sender's value, or a serialized part cannot be read.
	 */
	private static final long serialVersionUID = 1932605093744850164L;

	public OPSplitPart(String guid, int index, int partCount, byte[] data) {
		super(guid, index, partCount, data);
	}
}
