package jedi.v7.trade.service.doc.instrument;

import java.util.HashSet;

import jedi.v7.comm.datastruct.DB.Holidays;

/**
 * A holiday keyed by month and day (the same in every year) with the currencies it closes.
 */
public class HolidayNode {
	private final String key;
	private final HashSet<String> currencies = new HashSet<String>();

	public HolidayNode(Holidays holiday) {
		key = createKey(holiday.getMonth(), holiday.getDay());
		// Null currencies leave the set empty. Entries are trimmed and blanks skipped, so " USD,
		// ,EUR" gives USD and EUR.
		if (holiday.getCurrencies() != null)
			for (String currency : holiday.getCurrencies().split(","))
				if (!currency.trim().isEmpty())
					currencies.add(currency.trim());
	}

	/**
	 * Month 1-12 and day of month, e.g. 12 and 25 give "12-25".
	 */
	public static String createKey(int month, int day) {
		// No zero padding: 1 and 5 give "1-5". Lookups must build their keys with this same
		// method.
		return month + "-" + day;
	}

	public String getKey() {
		return key;
	}

	public boolean containsCurrency(String currency) {
		return currencies.contains(currency);
	}
}
