/*
 * Holds the time-sharing stores of one trade day, keyed by instrument. updateHistoricDatas creates
 * a store when missing and refreshes it, and it is the only place stores are created. Quotes reach
 * only instruments that already have a store. cacheInstrument registers instruments with no
 * history, which leaves them ready but empty.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

public class TimeSharingInstrumentCache implements IQuoteReceiver
{
    private String date;    //: "yyyyMMdd"
    private ConcurrentHashMap<String, TimeSharingStore> cache;

    public TimeSharingInstrumentCache(String date)
    {
        cache = new ConcurrentHashMap<String, TimeSharingStore>();
        this.date = date;
    }

    @Override
    public void recvNewQuote(QuoteData quote)
    {
        String instrument = quote.getInstrument();
        TimeSharingStore hss = cache.get(instrument);
        if (hss != null)
        {
            hss.recvNewQuote(quote);
        }
    }

    public Set<String> getInstrumentCache()
    {
        // ConcurrentHashMap.keySet is a view, so callers see later changes, including the clearing
        // done by destroy.
        return cache.keySet();    //将当前缓存的合约放入到set容器中
    }

    public void cacheInstrument(Set<String> instruments)
    {
        for (String str : instruments)
        {
            // A null list makes the store ready without clearing it, so an existing store keeps
            // the bars it has.
            updateHistoricDatas(str, null);    //对当日缓存行情的合约初始化
        }
    }

    public List<HistoricData> queryHistoricData(String instrument)
    {
        TimeSharingStore hds = cache.get(instrument);
        // Null for an unknown instrument; a known store that is not ready also returns null.
        if (hds == null)
            return null;
        return hds.getHistoricData();
    }

    public void updateHistoricDatas(String instrument, List<HistoricData> datas)
    {
        TimeSharingStore hds = cache.get(instrument);
        if (hds == null)
        {
            hds = new TimeSharingStore(instrument);
            // When another thread registered a store first, that store is used so both callers
            // refresh the same one.
            TimeSharingStore tmp = cache.putIfAbsent(instrument, hds);    //将instrument，hds放到map中
            if (tmp != null)
            {
                hds = tmp;
            }
        }
        hds.refresh(datas);
    }

    public void destroy()
    {
        for (TimeSharingStore hds : cache.values())
        {
            hds.destroy();
        }
        // Each store is reset before the map is emptied.
        cache.clear();
    }
}
