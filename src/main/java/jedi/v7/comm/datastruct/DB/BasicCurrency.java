/*
 * Serializable record of one currency's settings, with plain accessors and no checks.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * A currency, whether it may be an account currency (1) and its interest rate.
 */
public class BasicCurrency extends BasicDBData {
	private static final long serialVersionUID = 4366552081017657984L;
	private String currencyName;
	/**
	 * Stored as an int, so the setter accepts values other than 0 and 1; a new record starts at 0.
	 */
	private int canBeAccountCurrency;
	/**
	 * No unit or scale is enforced; the setter takes any double, negatives included.
	 */
	private double interestRate;

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public int getCanBeAccountCurrency() {
		return canBeAccountCurrency;
	}

	public void setCanBeAccountCurrency(int canBeAccountCurrency) {
		this.canBeAccountCurrency = canBeAccountCurrency;
	}

	public double getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(double interestRate) {
		this.interestRate = interestRate;
	}
}
