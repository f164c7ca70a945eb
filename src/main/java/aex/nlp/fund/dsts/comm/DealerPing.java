package aex.nlp.fund.dsts.comm;

/**
 * The fund family's dealer ping; the same as the exchange family's.
 */
public class DealerPing extends ex.v01.exchange.DSTS.comm.DealerPing {
	/**
	 * Changing this value makes pings serialized with the old one unreadable.
	 */
	private static final long serialVersionUID = -5712254512839617326L;

	public DealerPing(long pingIndex, long timeStamp) {
		super(pingIndex, timeStamp);
	}
}
