package jedi.v7.comm.datastruct.DB;

/**
 * Settings of an instrument for one account, over the group's.
 */
public class InstrumentsAccountCfg extends InstrumentsCfg {
	private static final long serialVersionUID = 7726328851812660239L;
	/**
	 * A primitive long, so an unset account reads as 0, never null.
	 */
	private long account;

	public long getAccount() {
		return account;
	}

	public void setAccount(long account) {
		this.account = account;
	}
}
