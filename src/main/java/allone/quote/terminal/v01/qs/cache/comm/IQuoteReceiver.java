/*
 * Common hook through which each cache layer receives a live quote.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import jedi.v7.quote.common.QuoteData;

public interface IQuoteReceiver {
	public void recvNewQuote(QuoteData data);
}
