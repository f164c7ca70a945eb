package ex.v01.exchange.dealer.comm.ipop;

import ex.v01.exchange.comm.OPFather4EX;

/**
 * The dealer server's answer 0000, carrying the ID of the trade it concerns.
 */
public class OP_DealerServ0000 extends OPFather4EX {
	private static final long serialVersionUID = 5525330462185313730L;

	/**
	 * Null until set. Serialization writes it after the fields of OPFather4EX.
	 */
	private String tradeID;

	public String getTradeID() {
		return tradeID;
	}

	public void setTradeID(String tradeID) {
		this.tradeID = tradeID;
	}
}
