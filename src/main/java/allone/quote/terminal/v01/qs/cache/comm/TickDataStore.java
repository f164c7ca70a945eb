/*
 * Holds the ticks of one instrument in a linked list, newest first, with every method that touches
 * the list synchronized on the store. refresh replaces the whole list from a batch and marks the
 * store ready. Before that, and after destroy, live quotes are ignored and queries return null.
 * recvNewQuote turns each quote into a TikValue and prepends it only when it is strictly newer
 * than the head, then bounds the list length through ListUtil.keepNormal. Queries walk from the
 * head, so results come newest first.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;
import allone.quote.terminal.v01.qs.cache.util.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jedi.v7.quote.common.QuoteData;
import jedi.v7.quote.common.TikValue;

public class TickDataStore implements IQuoteReceiver
{
    private String currency;

    /**
     * The head holds the latest tick time; both recvNewQuote and the queries depend on this order.
     */
    private LinkedList<TikValue> ticks;
    private DataStoreConfig config;
    private boolean ready;

    public TickDataStore(String currency, DataStoreConfig config)
    {
        ready = false;
        ticks = new LinkedList<TikValue>();
        this.currency = currency;
        this.config = config;
    }

    public String getCurrency()
    {
        return currency;
    }

    public synchronized void refresh(TikValue[] tickVec)
    {
        // An empty or null batch changes nothing, so a store that was never refreshed with data
        // stays not ready.
        if (tickVec == null || tickVec.length == 0) return;
        ticks.clear();
        // This sorts the caller's array in place in ascending time order; equal times keep the
        // caller's order.
        Arrays.sort(tickVec, new Comparator<TikValue>()
        {
            @Override
            public int compare(TikValue o1, TikValue o2)
            {
                long t1 = o1.getTikTime();
                long t2 = o2.getTikTime();
                return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
            }
        });
        for (TikValue tik : tickVec)
        {
            // Prepending the ascending array reverses it: times 3,1,2 sort to 1,2,3, and the list
            // becomes 3,2,1.
            ticks.addFirst(tik);
        }
        ready = true;
    }

    public synchronized void destroy()
    {
        ticks.clear();
        ready = false;
    }

    @Override
    public synchronized void recvNewQuote(QuoteData data)
    {
        if (!ready) return;
        TikValue tik = new TikValue();

        tik.setTikTime(data.getQuoteTime());
        tik.setBid(data.getBid());
        tik.setAsk(data.getAsk());
        tik.setAmount(data.getLots());
        tik.setVolume(data.getTradeVolume());

        // A quote whose time is equal to or older than the head is discarded, which keeps the list
        // strictly descending; the first tick into an empty list is added without the length bound
        // being applied.
        if (ticks.isEmpty())
        {
            ticks.add(tik);
        }
        else if (ticks.getFirst().getTikTime() < tik.getTikTime())
        {
            ticks.addFirst(tik);
            ListUtil.keepNormal(ticks, config.getTickMinLimitNum(), config.getTickMaxLimitNum());
        }
    }

    public synchronized List<TikValue> queryTickData(boolean today, int limit)
    {
        if (!ready) return null;
        // A non-positive limit falls back to the configured minimum count.
        if (limit <= 0)
            limit = config.getTickMinLimitNum();
        // The capacity is capped at the minimum count; this only sizes the buffer and does not
        // limit the result.
        List<TikValue> list = new ArrayList<TikValue>(Math.min(limit, config.getTickMinLimitNum()));
        int count = 0;
        TikValue data;
        for (Iterator<TikValue> iterator = ticks.iterator(); iterator.hasNext();)
        {
            if (count >= limit) break;
            data = iterator.next();
            list.add(data);
            count++;
        }
        return list;
    }

    public synchronized List<TikValue> queryTickData(boolean today, int limit, long beginTime)
    {
        if (!ready) return null;
        if (limit <= 0)
            limit = config.getTickMinLimitNum();
        List<TikValue> list = new ArrayList<TikValue>(Math.min(limit, config.getTickMinLimitNum()));
        int count = 0;
        TikValue data;
        for (Iterator<TikValue> iterator = ticks.iterator(); iterator.hasNext();)
        {
            data = iterator.next();
            // Ticks older than beginTime are skipped and not counted. Example: times 30,20,10 with
            // beginTime 15 and limit 5 give 30,20.
            if (beginTime > data.getTikTime()) continue;
            if (count >= limit) break;
            list.add(data);
            count++;
        }
        return list;
    }
}
