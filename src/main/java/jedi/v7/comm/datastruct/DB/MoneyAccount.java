/*
 * Serializable record linking an account number to one currency.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * The money an account holds in one currency.
 */
public class MoneyAccount extends BasicDBData {
	private static final long serialVersionUID = 801800384878406467L;
	private long account;
	/**
	 * AccountStore uses this value as the map key when the record is stored, so changing it
	 * afterwards leaves the record under its old key.
	 */
	private String currency;

	public long getAccount() {
		return account;
	}

	public void setAccount(long account) {
		this.account = account;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
