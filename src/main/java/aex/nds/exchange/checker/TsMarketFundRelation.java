/*
 * Holds one listing of a fund in a market for the trade-state check. The row carries nothing
 * beyond its two IDs, so matching both in isSame is the same as comparing the whole row.
 */
package aex.nds.exchange.checker;

/**
 * A fund listed in a market. Key: market ID and fund ID.
 */
public class TsMarketFundRelation implements ICheckData {
	private static final long serialVersionUID = -6019418325504927311L;
	private int marketId;
	private int fundId;

	public int getMarketId() {return marketId;}
	public void setMarketId(int marketId) {this.marketId = marketId;}
	public int getFundId() {return fundId;}
	public void setFundId(int fundId) {this.fundId = fundId;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsMarketFundRelation))
			return false;
		TsMarketFundRelation o = (TsMarketFundRelation) data;
		return marketId == o.marketId && fundId == o.fundId;
	}
}
