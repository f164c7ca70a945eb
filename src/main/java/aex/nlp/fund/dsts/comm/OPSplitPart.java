package aex.nlp.fund.dsts.comm;

/**
 * The fund family's split part; the same as the exchange family's.
 */
public class OPSplitPart extends ex.v01.exchange.DSTS.comm.OPSplitPart {
	/**
	 * Both ends must hold this value, or deserializing a part fails.
	 */
	private static final long serialVersionUID = 7409114893306120655L;

	public OPSplitPart(String guid, int index, int partCount, byte[] data) {
		super(guid, index, partCount, data);
	}
}
