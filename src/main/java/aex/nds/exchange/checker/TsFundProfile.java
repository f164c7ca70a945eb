/*
 * Holds one fund's profile row for the trade-state check. isSame matches rows on fund ID alone, so
 * a row with a changed name or primary bank still counts as the row it updates.
 */
package aex.nds.exchange.checker;

/**
 * A fund: its name and primary bank. Key: fund ID.
 */
public class TsFundProfile implements ICheckData {
	private static final long serialVersionUID = -830527216447510392L;
	private int fundId;
	private String fundName;
	private String primaryBank;

	public int getFundId() {return fundId;}
	public void setFundId(int fundId) {this.fundId = fundId;}
	public String getFundName() {return fundName;}
	public void setFundName(String fundName) {this.fundName = fundName;}
	public String getPrimaryBank() {return primaryBank;}
	public void setPrimaryBank(String primaryBank) {this.primaryBank = primaryBank;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsFundProfile))
			return false;
		TsFundProfile o = (TsFundProfile) data;
		return fundId == o.fundId;
	}
}
