package jedi.v7.comm.datastruct.DB;

/**
 * A holiday, by month (1-12) and day, and the currencies (comma separated) it closes.
 */
public class Holidays extends BasicDBData {
	private static final long serialVersionUID = 7576638668926089669L;
	/**
	 * Month is 1 to 12, while java.util.Calendar counts 0 to 11, so shift by one when converting.
	 */
	private int month;
	private int day;
	/**
	 * One comma-separated string; split it before matching a single currency.
	 */
	private String currencies;

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getCurrencies() {
		return currencies;
	}

	public void setCurrencies(String currencies) {
		this.currencies = currencies;
	}
}
