package allone.quote.terminal.v01.dealer.comm.ipop;

import allone.quote.terminal.v01.comm.OPFather4QT;

/**
 * The dealer server's answer 0000, carrying the ID of the trade it concerns.
 */
public class OP_DealerServ0000 extends OPFather4QT {
	private static final long serialVersionUID = -3036772606493718512L;

	/**
	 * Null until set; nothing here checks that it names an existing trade.
	 */
	private String tradeID;

	public String getTradeID() {
		return tradeID;
	}

	public void setTradeID(String tradeID) {
		this.tradeID = tradeID;
	}
}
