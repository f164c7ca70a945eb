package jedi.v7.CSTS.proxy.broker;

import allone.NewsServer.dataStrcture.SimpleNewsNode;

import jedi.v7.CSTS.comm.CSTSPing;
import jedi.v7.CSTS.comm.KickOutNode;
import jedi.v7.CSTS.proxy.broker.ping.BrokerPingCaptain;
import jedi.v7.CSTS.proxy.broker.ping.BrokerPingDealerable;
import jedi.v7.CSTS.proxy.broker.ping.BrokerPingResult;
import jedi.v7.CSTS.proxy.dealer.CSTSProxyBase;
import jedi.v7.comm.datastruct.information.InforFather;
import jedi.v7.quote.common.QuoteData;

/**
 * Broker client of a CSTS: delivers what it sends to a DataListener, like the dealer proxy, and
 * pings it every few seconds, reporting each answer's delay or its time-out.
 */
public class CSTSBrokerProxy extends CSTSProxyBase implements BrokerPingDealerable {
    private DataListener listener;
    private BrokerPingCaptain pingCaptain;
    private long pingInterval = 5000;
    /**
     * The timeout equals the interval, so a ping that times out is followed at once by the next
     * ping.
     */
    private long pingTimeOut = 5000;

    /** Connects to the CSTS and starts delivering to the listener; false when it cannot connect. */
    public boolean init(String ip, int port, DataListener listener) {
        // Set before start, whose threads deliver to it.
        this.listener = listener;
        // Takes the times set so far, so a setPingTimes call after init has no effect.
        pingCaptain = new BrokerPingCaptain(this, pingInterval, pingTimeOut);
        return start(ip, port, new Runnable4Client_read(this), new Runnable4Client_send(this),
                new Runnable4Client_quoteDispatch(this), pingCaptain);
    }

    /** Ping every interval ms, an answer overdue after timeOut ms; call before init. */
    void setPingTimes(long interval, long timeOut) {
        // No check: a timeout of 0 or less makes every ping time out at once.
        this.pingInterval = interval;
        this.pingTimeOut = timeOut;
    }

    @Override
    public boolean sendPing(CSTSPing a_Ping) {
        return send(a_Ping);
    }

    @Override
    public void onPingResult(BrokerPingResult a_PingResult) {
        // Only reported to the listener; nothing here closes the connection.
        if(a_PingResult.isTimedOut()) {
            listener.onPingTimeOut();
        } else {
            listener.onPing(a_PingResult.getSendTime(), a_PingResult.getReceiveTime(), a_PingResult.getDelay());
        }
    }

    @Override
    protected void onOther(Object obj) {
        // Objects other than CSTSPing are dropped here.
        if(obj instanceof CSTSPing) {
            pingCaptain.onPingAnswer((CSTSPing) obj);
        }
    }

    @Override
    protected void onQuotes(QuoteData[] quotes) {
        listener.onQuoteRec(quotes);
    }

    @Override
    protected void onInfor(InforFather infor) {
        listener.onInforRec(infor);
    }

    @Override
    protected void onNews(SimpleNewsNode news) {
        listener.onSimpleNews(news);
    }

    @Override
    protected void onKick(KickOutNode kick) {
        listener.onKickedOut(kick);
    }

    @Override
    protected void onLost() {
        listener.onNetLost();
    }
}
