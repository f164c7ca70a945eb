package aex.nds.exchange.checker;

/**
 * A virtual account of a fund (partner 0) or of one of its partners at a bank, by type (1001
 * commission, 1002 owner, 1003 interest, 1004 adjust, 1005 other), and the account bound to it
 * (-1: none). Key: fund ID, partner, bank code (ignoring case) and account type.
 */
public class TsFundVirtualAccount implements ICheckData {
	private static final long serialVersionUID = 4410263875310964027L;
	private int fundId;
	private int partner;
	private String bankCode;
	private int accountType;
	/**
	 * Defaults to -1 (none), so a new row reads as unbound until setBindAccount is called.
	 */
	private long bindAccount = -1L;

	public int getFundId() {return fundId;}
	public void setFundId(int fundId) {this.fundId = fundId;}
	public int getPartner() {return partner;}
	public void setPartner(int partner) {this.partner = partner;}
	public String getBankCode() {return bankCode;}
	public void setBankCode(String bankCode) {this.bankCode = bankCode;}
	public int getAccountType() {return accountType;}
	public void setAccountType(int accountType) {this.accountType = accountType;}
	public long getBindAccount() {return bindAccount;}
	public void setBindAccount(long bindAccount) {this.bindAccount = bindAccount;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsFundVirtualAccount))
			return false;
		TsFundVirtualAccount o = (TsFundVirtualAccount) data;
		// bindAccount is not in the key, so rebinding replaces the row. A null bank code on this
		// row never matches.
		return fundId == o.fundId && partner == o.partner
				&& accountType == o.accountType && bankCode != null && bankCode.equalsIgnoreCase(o.bankCode);
	}
}
