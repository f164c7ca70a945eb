package aex.nlp.fund.dsts.comm.split;

/**
 * The fund family's answer to a split operation; the same as the exchange family's.
 */
public class SplitRsp extends ex.v01.exchange.DSTS.comm.IPOP.SplitRsp {
	/**
	 * Changing this value makes answers serialized with the old one unreadable.
	 */
	private static final long serialVersionUID = 4805785466512893019L;
}
