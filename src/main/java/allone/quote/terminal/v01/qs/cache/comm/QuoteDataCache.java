/*
 * Thin wrapper that creates a QuoteDataStore in init and passes quotes and queries on to it.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;

import jedi.v7.quote.common.QuoteData;

public class QuoteDataCache implements IQuoteReceiver {

	private QuoteDataStore qds;

	@Override
	public void recvNewQuote(QuoteData quote) {

		// qds is set only in init, so calling any method before init throws NullPointerException.
		qds.recvNewQuote(quote);
	}

	public boolean init(DataStoreConfig config, QuoteData[] quotes) {

		qds = new QuoteDataStore(config);

		qds.init(quotes);

		return true;

	}

	public void destroy() {
		qds.destroy();
	}

	public QuoteData[] getQuoteDatas() {
		return qds.getQuoteDatas();
	}

	public QuoteData getQuoteData(String instrument) {

		return qds.getQuoteData(instrument);

	}

	public String[] getAvailableInstruments() {

		return qds.getAvailableInstruments();

	}

}
