/*
 * Keeps the latest quote for each instrument in a concurrent map. Each new quote replaces the
 * previous one for its instrument, and entries are removed only by init or destroy.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jedi.v7.quote.common.QuoteData;

public class QuoteDataStore implements IQuoteReceiver {

	private Map<String, QuoteData> quotes = new ConcurrentHashMap<String, QuoteData>();

	public QuoteDataStore(DataStoreConfig config) {

	}

	public void init(QuoteData[] quotes) {

		// A null array keeps the existing entries, while a non-null array replaces all of them.
		if (quotes == null)
			return;

		this.quotes.clear();

		for (QuoteData quote : quotes) {
			this.quotes.put(quote.getInstrument(), quote);
		}
	}

	public void destroy() {
		quotes.clear();
	}

	@Override
	public void recvNewQuote(QuoteData data) {

		quotes.put(data.getInstrument(), data);

	}

	public QuoteData[] getQuoteDatas() {
		// Returns a snapshot array whose order is not fixed.
		return quotes.values().toArray(new QuoteData[0]);
	}

	public QuoteData getQuoteData(String instrument) {
		return quotes.get(instrument);
	}

	public String[] getAvailableInstruments() {

		return quotes.keySet().toArray(new String[0]);
	}

}
