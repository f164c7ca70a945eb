package aex.nlp.fund.dsts.comm.fix.data;

import aex.nlp.fund.dsts.comm.fix.BasicFIXData;
import jedi.v7.quote.common.QuoteData;

/**
 * A packet carrying one serialized quote, zipped when its zip flag is set.
 */
public class QuoteData4FIX extends BasicFIXData {

	public QuoteData4FIX(QuoteData quote, boolean zip) {
		super(quote, zip);
	}

	public QuoteData getQuoteData() {
		// The cast holds because the only constructor takes a QuoteData; null stays null.
		return (QuoteData) getPayload();
	}
}
