/*
 * A callback interface with one method per kind of event: quote batches, information messages,
 * news items, kick-out notices, network loss, ping results and ping timeouts. The interface itself
 * defines no call order or threading rules for these methods.
 */
package jedi.v7.CSTS.proxy.broker;

import allone.NewsServer.dataStrcture.SimpleNewsNode;

import jedi.v7.CSTS.comm.KickOutNode;
import jedi.v7.comm.datastruct.information.InforFather;
import jedi.v7.quote.common.QuoteData;

public interface DataListener {

    public void onQuoteRec(final QuoteData[] qvec);
    public void onInforRec(InforFather infor);
    public void onNetLost();
    public void onKickedOut(KickOutNode kickOut);

    public void onSimpleNews(SimpleNewsNode snn);
    
    public void onPing(long sendTime, long receiveTime, double delay);
    
    public void onPingTimeOut();
    
}
