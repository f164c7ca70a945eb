package jedi.v7.quote.common;

/**
 * Builds bars from quotes. A cycle is its bar length in minutes, except 301, the one-minute
 * time-sharing bar. A bar is priced at the bid and starts at the beginning of the cycle period
 * that holds the quote's time.
 */
public class CycleTransferUtil {

	public static final int TIME_SHARING_CYCLE = 301;

	/**
	 * Cycle 5 gives 300000 ms and 301 gives 60000. Zero or a negative cycle throws.
	 */
	public static long getPeriodMillis(int cycle) {
		int minutes = cycle == TIME_SHARING_CYCLE ? 1 : cycle;
		if (minutes <= 0) {
			throw new IllegalArgumentException("Bad cycle: " + cycle);
		}
		// The long literal makes the product long, since minutes is an int.
		return minutes * 60000L;
	}

	/**
	 * A quote in a later period than the last bar opens a new bar (isNew true) and leaves the last
	 * bar as it was; a quote in the last bar's period updates its high, low, close and volume
	 * (isNew false) and answers that bar.
	 */
	public HistoricData transferToHistoricData(HistoricData last, QuoteData quote, int cycle) {
		long period = getPeriodMillis(cycle);
		// Floors to the period start in epoch milliseconds: 125000 ms with cycle 1 gives 120000.
		long start = quote.getQuoteTime() - quote.getQuoteTime() % period;
		double price = quote.getBid();
		if (last == null || start > last.getDataTime()) {
			HistoricData bar = new HistoricData();
			bar.setDataTime(start);
			bar.setOpen(price);
			bar.setHigh(price);
			bar.setLow(price);
			bar.setClose(price);
			bar.setVolume(quote.getTradeVolume());
			bar.setNew(true);
			return bar;
		}
		// A quote from a period before the last bar's is dropped: null comes back and the bar is
		// left untouched.
		if (start < last.getDataTime()) {
			return null;
		}
		last.setHigh(Math.max(last.getHigh(), price));
		last.setLow(Math.min(last.getLow(), price));
		last.setClose(price);
		last.setVolume(last.getVolume() + quote.getTradeVolume());
		last.setNew(false);
		return last;
	}
}
