/*
 * Wraps a QuoteData array so that a batch travels as one serializable object; the array reference
 * is stored and returned exactly as given.
 */
package jedi.v7.quote.common;

import java.io.Serializable;

/**
 * A batch of quotes sent together.
 */
public class QuoteDataGroup implements Serializable {
	private static final long serialVersionUID = -1409264387019722935L;

	private QuoteData[] quotes;

	public QuoteData[] getQuotes() {
		return quotes;
	}

	public void setQuotes(QuoteData[] quotes) {
		this.quotes = quotes;
	}
}
