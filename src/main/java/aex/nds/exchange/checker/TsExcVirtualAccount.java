package aex.nds.exchange.checker;

/**
 * A virtual account of the exchange at a bank (type 2001: commission account), active when
 * active is 1. Key: bank code (ignoring case), account type and account number.
 */
public class TsExcVirtualAccount implements ICheckData {
	private static final long serialVersionUID = -5167729334180957027L;
	private String bankCode;
	private int accountType;
	private long excAccount;
	private int active;

	public String getBankCode() {return bankCode;}
	public void setBankCode(String bankCode) {this.bankCode = bankCode;}
	public int getAccountType() {return accountType;}
	public void setAccountType(int accountType) {this.accountType = accountType;}
	public long getExcAccount() {return excAccount;}
	public void setExcAccount(long excAccount) {this.excAccount = excAccount;}
	public int getActive() {return active;}
	public void setActive(int active) {this.active = active;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsExcVirtualAccount))
			return false;
		TsExcVirtualAccount o = (TsExcVirtualAccount) data;
		// All three key fields must match. The bank code ignores case, and a null code on this row
		// never matches. active is not in the key, so flipping it updates the same row.
		return accountType == o.accountType
				&& excAccount == o.excAccount && bankCode != null && bankCode.equalsIgnoreCase(o.bankCode);
	}
}
