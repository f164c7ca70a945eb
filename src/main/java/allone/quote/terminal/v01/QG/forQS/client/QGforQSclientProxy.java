/*
 * Adapts a multi-connection network client to a QGforQSclientListener. Either init stores the
 * listener and registers this object as the client captain's callback; incoming data objects are
 * then routed to the listener by their runtime type. Outgoing requests go through trade, which
 * waits for the reply.
 */
package allone.quote.terminal.v01.QG.forQS.client;

import allone.quote.terminal.v01.comm.IPFather4QT;
import allone.quote.terminal.v01.comm.OPFather4QT;
import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;
import allone.util.net.multi.client.MultiNetClientCaptain;
import allone.util.net.multi.client.config.ClientConfig;
import allone.util.net.multi.client.listener.MultiNetClientListener;

import jedi.v7.quote.common.QuoteData;
import jedi.v7.quote.common.QuoteDataGroup;

public class QGforQSclientProxy implements MultiNetClientListener {

	private MultiNetClientCaptain clientCaptain = new MultiNetClientCaptain();

	private QGforQSclientListener listener;

	public boolean init(String configFile, QGforQSclientListener listener) {
		this.listener = listener;
		return clientCaptain.init(configFile, this);
	}

	public boolean init(ClientConfig config, QGforQSclientListener listener) {
		this.listener = listener;
		return clientCaptain.init(config, this);
	}

	public void destroy() {

		clientCaptain.destroy();

	}

	@Override
	public void onDataCall(Object obj) {

		// The type checks run in this order, and an object matching none of the three is ignored.
		if (obj instanceof QuoteData) {
			listener.onQuoteData((QuoteData) obj);
		} else if (obj instanceof QuoteGateWayInforFather) {
			listener.onQuoteInfor((QuoteGateWayInforFather) obj);
		} else if (obj instanceof QuoteDataGroup) {
			listener.onQuoteDataGroup((QuoteDataGroup) obj);
		}

	}

	@Override
	public Object onTradeCall(Object obj) {
		// Incoming trade requests are not answered; null is returned for each.
		return null;
	}

	public OPFather4QT trade(IPFather4QT ip) throws Exception {
		// The reply is cast to OPFather4QT, so a reply of any other type throws
		// ClassCastException.
		return (OPFather4QT) clientCaptain.trade(ip, 1000L * 60);
	}

}
