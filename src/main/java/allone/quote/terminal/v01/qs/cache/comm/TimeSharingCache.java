/*
 * Keeps time-sharing data for a single quote day, which is held in quoteDay and comes from the
 * latest quote that carries a day. Each such quote creates that day's instrument cache if needed,
 * moves the instruments of any other day into it as empty stores, destroys and drops the other
 * days, then forwards the quote. History loads are accepted only for the current quote day.
 * Queries return a map with the bars under "timeShare" and the day under "quoteDay".
 */
package allone.quote.terminal.v01.qs.cache.comm;

import allone.Log.simpleLog.log.LogProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

/**
 * Holds time-sharing data for one quote day at a time. quoteDay is the day taken from the latest
 * quote that carries one.
 */
public class TimeSharingCache implements IQuoteReceiver
{
    /**
     * 外部key为当前交易日，内部key为合约代码。 </p> 如：cache["20131101"] = TimeSharingInstrumentCache
     */
    private Map<String, TimeSharingInstrumentCache> cache = new ConcurrentHashMap<String, TimeSharingInstrumentCache>();
    private String quoteDay = null;

    @Override
    public void recvNewQuote(QuoteData quote)
    {
        // Quotes without a day are not forwarded at all.
        if ("".equals(quote.getQuoteDay()) || quote.getQuoteDay() == null)
        {
            return;
        }

        quoteDay = quote.getQuoteDay();

        this.init(quoteDay);

        // Instruments tracked on the previous day are registered again for the new day with no
        // history, so they start building bars at once.
        Set<String> instruments;
        for (String str : cache.keySet())
        {
            if (!quoteDay.equals(str))
            {
                instruments = cache.get(str).getInstrumentCache();

                // The key set is a live view of the old day's map, so it is copied over before
                // destroy clears that map.
                cache.get(quoteDay).cacheInstrument(instruments);

                cache.get(str).destroy();

                cache.remove(str);
            }
        }

        for (TimeSharingInstrumentCache hdic : cache.values())
        {
            hdic.recvNewQuote(quote);
        }
    }

    public boolean init(String date)
    {
        try
        {
            if (cache.get(date) == null)
            {
                TimeSharingInstrumentCache hdic = new TimeSharingInstrumentCache(date);
                cache.put(date, hdic);
            }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public void destroy()
    {
        for (TimeSharingInstrumentCache hdcc : cache.values())
        {
            hdcc.destroy();
        }

        cache.clear();
    }

    public void updateHistoricDatas(String instrument, String tradeDay, List<HistoricData> datas)
    {
        // Data for any other day, or any data arriving before the first dated quote, is dropped.
        if ((quoteDay != null) && tradeDay.equals(quoteDay))
        {
            TimeSharingInstrumentCache hdcc = cache.get(quoteDay);        //取出当天存放合约的位置
            if (hdcc != null)
            {
                hdcc.updateHistoricDatas(instrument, datas);
            }
        }
    }

    public Map<String, Object> queryHistoricData(String instrument)
    {
        Map<String, Object> timeShareMap = new HashMap<String, Object>();

        TimeSharingInstrumentCache hdcc = null;

        if (quoteDay != null)
        {
            hdcc = cache.get(quoteDay);    //从当日盘口获取合约缓存位置
        }
        else
        {
            LogProxy.ErrPrintln("系统未开盘或系统刚刚开盘。");
        }

        // The "timeShare" key is absent when the day has no cache; its value is null for an
        // unknown or not-ready instrument.
        if (hdcc != null)
        {
            List<HistoricData> list = hdcc.queryHistoricData(instrument);
            timeShareMap.put("timeShare", list);
        }

        // quoteDay is always included, and is null before the first dated quote.
        timeShareMap.put("quoteDay", quoteDay);

        return timeShareMap;
    }
}
