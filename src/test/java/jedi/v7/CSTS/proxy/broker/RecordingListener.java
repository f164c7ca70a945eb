/*
 * Serves both the broker and dealer DataListener interfaces, so both proxy tests can share one
 * recorder. Each callback turns its data into one short string and adds it to a blocking queue,
 * which the tests drain with next in arrival order.
 */
package jedi.v7.CSTS.proxy.broker;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import allone.NewsServer.dataStrcture.SimpleNewsNode;
import jedi.v7.CSTS.comm.KickOutNode;
import jedi.v7.comm.datastruct.information.InforFather;
import jedi.v7.quote.common.QuoteData;

/** Records what either proxy delivers as short event strings, in order. */
public class RecordingListener implements DataListener, jedi.v7.CSTS.proxy.dealer.DataListener {
    /**
     * Unbounded and thread-safe, since the callbacks run on proxy threads while the tests poll.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    /** The next event, or null after 5 s. */
    public String next() throws InterruptedException {
        return next(5000);
    }

    /**
     * Returns null when nothing arrives within ms milliseconds.
     */
    public String next(long ms) throws InterruptedException {
        return events.poll(ms, TimeUnit.MILLISECONDS);
    }

    public void onQuoteRec(QuoteData[] qvec) {
        // Each quote in the array becomes its own event.
        for(QuoteData q : qvec) { events.add("quote " + q.getInstrument() + " " + q.getBid() + " " + q.getAsk()); }
    }

    public void onInforRec(InforFather infor) { events.add("info " + infor.getText()); }

    public void onNetLost() { events.add("lost"); }

    public void onKickedOut(KickOutNode kickOut) { events.add("kick " + kickOut.getReason()); }

    public void onSimpleNews(SimpleNewsNode snn) { events.add("news " + snn.getTitle()); }

    public void onPing(long sendTime, long receiveTime, double delay) {
        // Only a non-negative delay equal to receiveTime minus sendTime counts; for example, 1000
        // and 1012 with a delay of 12 gives "ping", and a delay of 11 gives "bad ping 11.0".
        events.add(delay == receiveTime - sendTime && delay >= 0 ? "ping" : "bad ping " + delay);
    }

    public void onPingTimeOut() { events.add("timeout"); }
}
