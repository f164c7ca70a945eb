/*
 * Holds process-wide trading settings in one shared instance: the system config, basic currencies
 * by name, control strategies by ID, the abnormal-trade check config, and counters for order and
 * ticket IDs. Currencies, strategies, IDs and the date formatter each have their own lock object,
 * so access to one group does not block the others. A lookup by several strategy IDs merges the
 * matching strategies into one new object and leaves the stored ones unchanged.
 */
package jedi.v7.trade.service.doc.system;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import jedi.v7.comm.datastruct.DB.AbnormalTradeCheckConfig;
import jedi.v7.comm.datastruct.DB.BasicCurrency;
import jedi.v7.comm.datastruct.DB.SystemConfig;
import jedi.v7.comm.datastruct.DB.TradeCtrlStrategy;

/**
 * JEDI V7
 * 系统配置信息文档类
 */
public class SystemDoc {

    /**
     * Eagerly created singleton that getSystemDoc() returns.
     */
    private static SystemDoc systemDoc=new SystemDoc();

    private Object basicCurrencyLock=new Object();

    private SystemConfig systemConfig;

    /**
     * SimpleDateFormat keeps mutable parse state, so parseTradeDay and formatTradeDay both lock on
     * this instance.
     */
    private SimpleDateFormat tradeDayFormatter=new SimpleDateFormat("yyyy-MM-dd");

    private AbnormalTradeCheckConfig abnormalTradeCheckConfig=null;

    //策略id to 控制策略
    private HashMap<String,TradeCtrlStrategy> tradeCtrlStrategyMap=new HashMap<String,TradeCtrlStrategy>();

    public SystemConfig getSystemConfig() {
        return systemConfig;
    }

    public void setSystemConfig(SystemConfig systemConfig) {
        this.systemConfig = systemConfig;
    }

    private long orderID;

    private long ticketID;

    /**
     * Replaces the whole currency map. A null array leaves the previous currencies in place, and
     * when two currencies share a name the later one is kept.
     */
    public void setBasicCurrency(BasicCurrency[] currencys)
    {
        if(currencys==null)
            return;
        synchronized(basicCurrencyLock)
        {
            basicCurrencyMap.clear();
            for(int i=0;i<currencys.length;i++)
            {
                BasicCurrency curr=currencys[i];
                basicCurrencyMap.put(curr.getCurrencyName(),curr);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public BasicCurrency[] getBasicCurrencyVector()
    {
        BasicCurrency[] currencys=null;
        synchronized(basicCurrencyLock)
        {
        	currencys= basicCurrencyMap.values().toArray(new BasicCurrency[0]);
        }
        return currencys;
    }

    public BasicCurrency getBasicCurrency(String currencyName)
    {
        BasicCurrency currency=null;
        synchronized(basicCurrencyLock)
        {
            currency= basicCurrencyMap.get(currencyName);
        }
        return currency;
    }

    private HashMap<String,BasicCurrency> basicCurrencyMap=new HashMap<String,BasicCurrency>();

    /**
     * Reads systemConfig, so setSystemConfig must have been called first. The result depends only
     * on the config's tradeable flag: false when it is 0, true otherwise.
     */
    public boolean isTradeEnable(String tradeTypeName)
    {
        if (systemConfig.getIsTradeable() == 0)
            return false;
        return true;
    }

    /**
     * Returns true only when the config's close status equals 1.
     */
    public boolean isSystemOpened()
    {
       if(this.systemConfig.getCloseStatus()==1)
           return true;
       return false;
    }

    public String getSystemBasicCurrencyName()
    {
        return this.systemConfig.getBatchCurrency();
    }

    public static SystemDoc getSystemDoc()
    {
        return systemDoc;
    }

    public long parseTradeDay(String tradeDay) throws ParseException
    {
        long time;
        synchronized(tradeDayFormatter)
        {
            time=tradeDayFormatter.parse(tradeDay).getTime();
        }
        return time;
    }

    public String formatTradeDay(long time)
    {
        String s;
        synchronized(tradeDayFormatter)
        {
            s=tradeDayFormatter.format(new Date(time));
        }
        return s;
    }

    private Object lock_for_IDs=new Object();

    /**
     * While the counter is below 1000, for example before any set call, it is seeded with a random
     * value from 98654 to 99653 and that value is returned. After that, each call returns the
     * previous value plus one.
     */
    public long getNextOrderID()
    {
        synchronized(lock_for_IDs)
        {
            if(orderID<1000)
            {
                orderID=(long)(Math.random()*1000.0)+98654L;
                return orderID;
            }
            else
                return ++orderID;
        }
    }

    /**
     * Stores the given ID plus 50, so after setOrderID(2000) the next getNextOrderID returns 2051.
     */
    public void setOrderID(long orderID)
    {
        synchronized(lock_for_IDs)
        {
            this.orderID = orderID+50;
        }
    }

    /**
     * Uses the same scheme as getNextOrderID, with its own counter under the same lock.
     */
    public long getNextTicketID()
    {
        synchronized(lock_for_IDs)
        {
            if(ticketID<1000)
            {
                ticketID=(long)(Math.random()*1000.0)+98654L;
                return ticketID;
            }
            else
                return ++ticketID;
        }

    }

    public void setTicketID(long ticketID)
    {
        synchronized(lock_for_IDs)
        {
            this.ticketID=ticketID+50;
        }
    }

    public AbnormalTradeCheckConfig getAbnormalTradeCheckConfig() {
        return abnormalTradeCheckConfig;
    }

    public void setAbnormalTradeCheckConfig(AbnormalTradeCheckConfig
                                            abnormalTradeCheckConfig) {
        this.abnormalTradeCheckConfig = abnormalTradeCheckConfig;
    }

    // ====================================================================================
    // 控制策略管理
    // ====================================================================================
    public void setTradeCtrlStrategys(TradeCtrlStrategy[] vec) {
        // The map is cleared and refilled under one lock, so readers see either the old set or the
        // new one. When a strategy ID repeats, the later entry is kept.
        synchronized(tradeCtrlStrategyMap)
        {
            tradeCtrlStrategyMap.clear(); //直接删除掉原控制策略
            for(int i=0;i<vec.length;i++) { //遍历新的控制策略增加到管理map中
                tradeCtrlStrategyMap.put(vec[i].getStrategyId(),vec[i]);
            }
        }
    }

    public TradeCtrlStrategy[] getTradeCtrlStrategyVec() {
        synchronized(tradeCtrlStrategyMap)
        {
            return tradeCtrlStrategyMap.values().toArray(new TradeCtrlStrategy[0]);
        }
    }

    public TradeCtrlStrategy getTradeCtrlStrategy(String id) {

        synchronized(tradeCtrlStrategyMap)
        {
            return tradeCtrlStrategyMap.get(id);
        }
    }

    // 合并多个策略：任一策略禁止则禁止；延迟、价格偏移取最大值（交易延迟最多60000毫秒）；最大手数取最小值
    public TradeCtrlStrategy getTradeCtrlStrategy(String[] idVec) {
        // Starts from a fresh strategy and folds in each stored match. Null IDs and IDs with no
        // stored strategy are skipped, so an empty array returns the fresh object untouched.
        TradeCtrlStrategy strategy = new TradeCtrlStrategy();

        for (int i = 0; i < idVec.length; i++) {

            String id = idVec[i];
            if (id != null) {
                TradeCtrlStrategy tcs = getTradeCtrlStrategy(id);
                if (tcs != null) {
                    if(tcs.getAutoMkt()==0) {
                        strategy.setAutoMkt(0);
                    }

                    strategy.setDelay(Math.max(strategy.getDelay(),tcs.getDelay()));
                    if(tcs.getIsTradeable()==0) {
                        strategy.setIsTradeable(0);
                    }

                    strategy.setMaxLots(Math.min(strategy.getMaxLots(),tcs.getMaxLots()));
                    strategy.setPriceMove(Math.max(strategy.getPriceMove(),tcs.getPriceMove()));
                    strategy.setTradeDelay(Math.max(strategy.getTradeDelay(),tcs.getTradeDelay()));
                    // The trade delay is clamped after every merge, so a strategy with a trade
                    // delay of 90000 yields 60000.
                    strategy.setTradeDelay(Math.min(strategy.getTradeDelay(),60000L));
                }
            }
        }
        return strategy;
    }
}
