package aex.nlp.fund.dsts.comm.fix;

/**
 * The fund family's packet; the same wire format as the exchange family's.
 */
public class BasicFIXData extends ex.v01.exchange.DSTS.comm.fix.BasicFIXData {

	/**
	 * Protected, so only packet subclasses build one, passing payload and zip flag.
	 */
	protected BasicFIXData(Object payload, boolean zip) {
		super(payload, zip);
	}
}
