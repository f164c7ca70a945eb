package aex.nds.exchange.checker;

/**
 * A VIP tied to a fund. Key: fund ID and VIP ID.
 */
public class TsFundVipRelation implements ICheckData {
	private static final long serialVersionUID = -3398731503928816650L;
	private int fundId;
	private int vipId;

	public int getFundId() {return fundId;}
	public void setFundId(int fundId) {this.fundId = fundId;}
	public int getVipId() {return vipId;}
	public void setVipId(int vipId) {this.vipId = vipId;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsFundVipRelation))
			return false;
		TsFundVipRelation o = (TsFundVipRelation) data;
		// The row holds nothing beyond the key, so two rows that match are identical.
		return fundId == o.fundId && vipId == o.vipId;
	}
}
