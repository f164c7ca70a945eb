/*
 * Callback contract through which each object from the quote gateway is handed on by kind: an
 * information message, a single quote, or a quote group.
 */
package allone.quote.terminal.v01.QG.forQS.client;

import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;

import jedi.v7.quote.common.QuoteData;
import jedi.v7.quote.common.QuoteDataGroup;

public interface QGforQSclientListener {

	public void onQuoteInfor(QuoteGateWayInforFather infor);
	public void onQuoteData(QuoteData quote);
	public void onQuoteDataGroup(QuoteDataGroup group);

}
