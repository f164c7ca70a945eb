/*
 * Answer to the latest-quotes request; the quote array stays null until setQuoteVec is called and
 * is stored and returned as the same reference.
 */
package allone.quote.terminal.v01.CQTS.comm.ipop;

import jedi.v7.quote.common.QuoteData;

/**
 * Answer with the latest quote of every instrument.
 */
public class OP_CQTS1011 extends CQTSOPFather {
	private static final long serialVersionUID = -4183311805733622706L;

	private QuoteData[] quoteVec;

	public OP_CQTS1011(IP_CQTS1011 ip) {
		super(ip);
	}

	public QuoteData[] getQuoteVec() {
		return quoteVec;
	}

	public void setQuoteVec(QuoteData[] quoteVec) {
		this.quoteVec = quoteVec;
	}
}
