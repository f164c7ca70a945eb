/*
 * Builds time-sharing bars for one instrument. lastData is the bar still in progress and datas
 * holds completed bars, newest first. refresh seeds both from a history list and marks the store
 * ready. recvNewQuote passes each quote to the shared CycleTransferUtil with the fixed cycle, and
 * when the bar it returns reports isNew, the bar held before that quote is archived.
 * getHistoricData returns the in-progress bar followed by the completed ones.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import jedi.v7.quote.common.CycleTransferUtil;
import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

public class TimeSharingStore implements IQuoteReceiver
{
    /**
     * A single converter instance is shared by all stores.
     */
    private static CycleTransferUtil cycleTransferUtil = new CycleTransferUtil();
    private boolean ready;
    private String instrument;
    private int cycle = CycleTransferUtil.TIME_SHARING_CYCLE;
    private HistoricData lastData;    //最新转换结果

    private LinkedList<HistoricData> datas;

    public TimeSharingStore(String instrument)
    {
        this.datas = new LinkedList<HistoricData>();
        this.instrument = instrument;
    }

    @Override
    public synchronized void recvNewQuote(QuoteData data)
    {
        if (!ready) return;
        // The bar held before this quote is kept, because the conversion can replace lastData with
        // a fresh bar.
        HistoricData prevLastData = lastData;
        HistoricData newData = null;
        try
        {
            newData = cycleTransferUtil.transferToHistoricData(lastData, data, cycle);    //按cycle周期转换，lastData只缓存最新转换结果
            // A null result or an exception leaves lastData as it was.
            if (newData != null)
            {
                lastData = newData;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (lastData != null && lastData.isNew())        //如果最新数据开始了新的周期，则把上一条存入datas
        {
            if (prevLastData != null)
            {
                recvNewHisData(prevLastData);
            }
        }
    }

    private void recvNewHisData(HistoricData data)
    {
        // A bar that is not strictly newer than the head is dropped, which keeps datas in
        // descending time order.
        if (datas.isEmpty())   //如果为空则直接放datas里
        {
            datas.addFirst(data);
        }
        else if (data.getDataTime() > datas.getFirst().getDataTime())
        {
            datas.addFirst(data);
        }
    }

    public synchronized void refresh(List<HistoricData> list)
    {
        // ready is set even for a null or empty list, so a store registered without history still
        // accepts live quotes and keeps its bars.
        this.ready = true;
        if (list == null || list.size() == 0) return;
        // Sorting a copy leaves the caller's list untouched; the local array shadows the field,
        // hence this.datas below.
        HistoricData[] datas = list.toArray(new HistoricData[0]);
        this.datas.clear();
        Arrays.sort(datas, new Comparator<HistoricData>()
        {

            @Override
            public int compare(HistoricData o1, HistoricData o2)
            {
                long t1 = o1.getDataTime();
                long t2 = o2.getDataTime();
                return t1 < t2 ? 1 : (t1 == t2 ? 0 : -1);        //按时间降序排列
            }
        });
        // Example: times 1,3,2 sort to 3,2,1, giving lastData 3 and datas 2,1.
        lastData = datas[0];        //最新一条作为lastData，其余依次放入datas
        for (int i = 1; i < datas.length; i++)
        {
            this.datas.addLast(datas[i]);
        }
    }

    public synchronized void destroy()
    {
        lastData = null;
        this.datas.clear();
        this.ready = false;
    }

    public int getCycle()
    {
        return cycle;
    }

    public String getInstrument()
    {
        return instrument;
    }

    public synchronized List<HistoricData> getHistoricData()
    {
        if (!ready) return null;
        List<HistoricData> list = new ArrayList<HistoricData>();
        // The result is newest first: the in-progress bar, then the completed bars from the head
        // down.
        HistoricData last = lastData;    //存放最新转换结果
        if (last != null)
        {
            list.add(last);
        }
        for (HistoricData data : datas)
        {
            list.add(data);
        }
        return list;
    }

}
