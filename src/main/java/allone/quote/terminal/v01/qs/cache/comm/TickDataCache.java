/*
 * Keeps one tick store per instrument, keyed by instrument code. A store is created only by
 * updateTickDatas, which loads a batch of ticks into it. Live quotes are forwarded only to
 * instruments that already have a store. The config given to init is handed to every store created
 * afterwards, so init has to run before the first updateTickDatas. Reset and destroy empty the
 * stores but leave them in the map, where they ignore quotes until refreshed again.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jedi.v7.quote.common.QuoteData;
import jedi.v7.quote.common.TikValue;

public class TickDataCache implements IQuoteReceiver
{
    private ConcurrentHashMap<String, TickDataStore> cache;
    private DataStoreConfig config;

    public TickDataCache()
    {
        cache = new ConcurrentHashMap<String, TickDataStore>();
    }

    @Override
    public void recvNewQuote(QuoteData quote)
    {
        String instrument = quote.getInstrument();
        // Quotes for instruments that were never loaded through updateTickDatas are dropped here.
        TickDataStore tds = cache.get(instrument);
        if (tds != null)
        {
            tds.recvNewQuote(quote);
        }

    }

    public boolean init(DataStoreConfig config)
    {
        this.config = config;
        return true;
    }

    public void destroy()
    {
        for (TickDataStore tds : cache.values())
        {
            tds.destroy();
        }

    }

    public List<TikValue> queryTickData(String instrument, boolean today, int limit)
    {
        TickDataStore tds = cache.get(instrument);
        // Null means no store exists for the instrument; a store that exists but is not ready also
        // yields null.
        if (tds == null) return null;
        return tds.queryTickData(today, limit);
    }

    public List<TikValue> queryTickData(String instrument, boolean today, int limit, long beginTime)
    {
        TickDataStore tds = cache.get(instrument);
        if (tds == null) return null;
        return tds.queryTickData(today, limit, beginTime);
    }

    public void updateTickDatas(String instrument, TikValue[] ticks)
    {

        TickDataStore tds = cache.get(instrument);
        if (tds == null)
        {
            tds = new TickDataStore(instrument, config);
            // Two threads may both build a store; the one that loses putIfAbsent adopts the
            // winner's store, so both refresh the same instance.
            TickDataStore tmp = cache.putIfAbsent(instrument, tds);
            if (tmp != null)
            {
                tds = tmp;
            }
        }
        tds.refresh(ticks);
    }

    public void resetTickData(String instrument)
    {
        TickDataStore tds = cache.get(instrument);
        if (tds != null)
        {
            // The store stays registered, so a later updateTickDatas reuses and refreshes it
            // instead of creating a new one.
            tds.destroy();
        }

    }

    public void resetTickDatas()
    {
        for (TickDataStore tds : cache.values())
        {
            tds.destroy();
        }
    }

}
