package aex.nds.exchange.checker;

/**
 * A fund's binding to a bank and whether it is opened. Key: fund ID and bank code.
 */
public class TsFundBank implements ICheckData {
	private static final long serialVersionUID = 2964318102468823904L;
	private int fundId;
	private String bankCode;
	private boolean opened;

	public int getFundId() {return fundId;}
	public void setFundId(int fundId) {this.fundId = fundId;}
	public String getBankCode() {return bankCode;}
	public void setBankCode(String bankCode) {this.bankCode = bankCode;}
	public boolean isOpened() {return opened;}
	public void setOpened(boolean opened) {this.opened = opened;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsFundBank))
			return false;
		TsFundBank o = (TsFundBank) data;
		// This bank-code compare is case-sensitive, and a null code on this row never matches.
		// opened is not in the key.
		return fundId == o.fundId && bankCode != null && bankCode.equals(o.bankCode);
	}
}
