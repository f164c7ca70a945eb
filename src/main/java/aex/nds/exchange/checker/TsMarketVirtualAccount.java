package aex.nds.exchange.checker;

/**
 * A virtual account of a market at a bank (type 3001: commission account), active when active is
 * 1. Key: market ID, bank code (ignoring case), account type and account number.
 */
public class TsMarketVirtualAccount implements ICheckData {
	private static final long serialVersionUID = -2750141392780861346L;
	private int marketId;
	private String bankCode;
	private int accountType;
	/**
	 * Part of the key: the same market, bank and type with another account number is a separate
	 * row.
	 */
	private long mtpAccount;
	private int active;

	public int getMarketId() {return marketId;}
	public void setMarketId(int marketId) {this.marketId = marketId;}
	public String getBankCode() {return bankCode;}
	public void setBankCode(String bankCode) {this.bankCode = bankCode;}
	public int getAccountType() {return accountType;}
	public void setAccountType(int accountType) {this.accountType = accountType;}
	public long getMtpAccount() {return mtpAccount;}
	public void setMtpAccount(long mtpAccount) {this.mtpAccount = mtpAccount;}
	public int getActive() {return active;}
	public void setActive(int active) {this.active = active;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsMarketVirtualAccount))
			return false;
		TsMarketVirtualAccount o = (TsMarketVirtualAccount) data;
		// The bank code ignores case, and a null code on this row never matches. active is not in
		// the key, so toggling it replaces the row.
		return marketId == o.marketId && accountType == o.accountType
				&& mtpAccount == o.mtpAccount && bankCode != null && bankCode.equalsIgnoreCase(o.bankCode);
	}
}
