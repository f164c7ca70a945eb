package jedi.v7.CSTS.proxy.dealer;

import allone.NewsServer.dataStrcture.SimpleNewsNode;

import jedi.v7.CSTS.comm.KickOutNode;
import jedi.v7.comm.datastruct.information.InforFather;
import jedi.v7.quote.common.QuoteData;

/**
 * Dealer client of a CSTS: delivers the quotes, information, news and kicks it sends to a
 * DataListener.
 */
public class CSTSDealerProxy extends CSTSProxyBase {
	private DataListener listener;

	/** Connects to the CSTS and starts delivering to the listener; false when it cannot connect. */
	public boolean init(String ip, int port, DataListener listener) {
		// Set before start, because the read and dispatch threads start there and may call back at
		// once; set later, the listener would still be null.
		this.listener = listener;
		return start(ip, port, new Runnable4Client_read(this), new Runnable4Client_send(this),
				new Runnable4Client_quoteDispatch(this));
	}

	/**
	 * Reached from runDispatchQuote, while onInfor, onNews and onKick come from runRead, so the
	 * listener is called from more than one thread.
	 */
	protected void onQuotes(QuoteData[] quotes) {
		listener.onQuoteRec(quotes);
	}

	protected void onInfor(InforFather infor) {
		listener.onInforRec(infor);
	}

	protected void onNews(SimpleNewsNode news) {
		listener.onSimpleNews(news);
	}

	protected void onKick(KickOutNode kick) {
		listener.onKickedOut(kick);
	}

	protected void onLost() {
		listener.onNetLost();
	}
}
