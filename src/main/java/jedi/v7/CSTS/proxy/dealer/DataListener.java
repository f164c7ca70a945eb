/*
 * Callback contract through which pushed data reaches a consumer. Quotes arrive as whole arrays,
 * information and news arrive as single objects, and separate calls report that the network was
 * lost or that the session was kicked out.
 */
package jedi.v7.CSTS.proxy.dealer;

import allone.NewsServer.dataStrcture.SimpleNewsNode;

import jedi.v7.CSTS.comm.KickOutNode;
import jedi.v7.comm.datastruct.information.InforFather;
import jedi.v7.quote.common.QuoteData;

public interface DataListener {
	void onQuoteRec(QuoteData[] a_QuoteDataVec);

	void onInforRec(InforFather a_Infor);

	void onNetLost();
	
	void onKickedOut(KickOutNode a_KickOutNode);
	
	void onSimpleNews(SimpleNewsNode a_SimpleNewsNode);

}
