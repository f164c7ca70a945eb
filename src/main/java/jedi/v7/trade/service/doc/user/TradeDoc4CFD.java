/*
 * Indexes a group's open trades by ticket, by account and by instrument, and keeps one position
 * summary per instrument built from those trades. Adding or removing a trade marks its instrument
 * dirty in a flag map. refreshOpenPositionSummary later recomputes only the dirty instruments and
 * returns the set it changed. Access to the flag map is synchronized on the map itself, and
 * summaries are read through getOpenPositionSummary after a refresh.
 */
package jedi.v7.trade.service.doc.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jedi.v7.comm.datastruct.DB.Instrument;
import jedi.v7.comm.datastruct.DB.OpenPositionSummary;
import jedi.v7.comm.datastruct.DB.TTrade4CFD;
import jedi.v7.trade.service.doc.instrument.InstrumentDoc;

public class TradeDoc4CFD {

    //客户ID分类的持仓单
    private HashMap<Long,ArrayList<TTrade4CFD>> tradeListMapByAccount=new HashMap<Long,ArrayList<TTrade4CFD>>();

    //合约代码分类的持仓单
    private HashMap<String,ArrayList<TTrade4CFD>> tradeListMapByInstrument=new HashMap<String,ArrayList<TTrade4CFD>>();

    private HashMap<Long,TTrade4CFD> tradeMap=new HashMap<Long,TTrade4CFD>();

    /**
     * A summary object is created once per instrument and updated in place on every refresh, so a
     * reference obtained earlier sees later figures.
     */
    private HashMap<String,OpenPositionSummary> openPositionSummaryMap=new HashMap<String,OpenPositionSummary>();

    /**
     * Maps instrument name to a dirty flag, where TRUE means the summary must be recomputed on the
     * next refresh.
     */
    private HashMap<Object,Boolean> isOpenPositionSummaryNeedToUpdateMap=new HashMap<Object,Boolean>();

    @SuppressWarnings("unchecked")
    public ArrayList<TTrade4CFD> getTrade4CFDByAccountList(Long account)
    {
        // Returns the live list or, for an unknown account, a new empty list that is not stored.
        ArrayList<TTrade4CFD> list=tradeListMapByAccount.get(account);

        if(list ==null)
            return new ArrayList<TTrade4CFD> ();
        return list;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<TTrade4CFD> getTrade4CFDByInstrumentList(String instrument)
    {
        ArrayList<TTrade4CFD> list=tradeListMapByInstrument.get(instrument);
        if(list==null)
            return new ArrayList<TTrade4CFD> ();
        return list;
    }

    @SuppressWarnings("unchecked")
    public TTrade4CFD[] getTTrade4CFD()
    {
        return tradeMap.values().toArray(new TTrade4CFD[0]);
    }

    public TTrade4CFD getTrade4CFD(Long ticket)
    {
        return tradeMap.get(ticket);
    }




    /**
     * Visits every instrument that has a trade list, empty or not, and recomputes it only if its
     * flag is TRUE; a flag set for an instrument without a list stays pending. Amount sums lots
     * times amount per lot, average price is the amount-weighted open price, and PL sums each
     * trade's floating PL. A buySell of 1 counts as a buy and any other value as a sell.
     */
    @SuppressWarnings("unchecked")
    public HashSet<String> refreshOpenPositionSummary()
    {
        HashSet<String> changedInstrumentSet = new HashSet<String>();

        synchronized(this.isOpenPositionSummaryNeedToUpdateMap)
        {
            Object[] keys=tradeListMapByInstrument.keySet().toArray();
            for (int i=0;i<keys.length;i++)
            {
                if (isOpenPositionSummaryNeedToUpdateMap.containsKey(keys[i]))
                {
                    Boolean flag=isOpenPositionSummaryNeedToUpdateMap.get(keys[i]);
                    if(flag)
                    {
                        ArrayList<TTrade4CFD> list=tradeListMapByInstrument.get(keys[i]);
                        OpenPositionSummary summary = null;
                        if (openPositionSummaryMap.containsKey(keys[i])) {
                            summary = openPositionSummaryMap.get(keys[i]);
                        } else {
                            summary = new OpenPositionSummary();
                            summary.setInstrument((String)keys[i]);
                            openPositionSummaryMap.put(summary.getInstrument(), summary);

                        }
                        Instrument ins = InstrumentDoc.getInstrumentDoc().getInstrument( (String) keys[i]);
                        double buyAmmount = 0.0;
                        double sellAmmount = 0.0;
                        double buyPA = 0.0;
                        double sellPA = 0.0;
                        double buyPL = 0.0;
                        double sellPL = 0.0;

                        for (int ti = 0; ti < list.size(); ti++) {
                            TTrade4CFD trade = list.get(ti);
                            if (trade.getBuySell() == 1) {
                                buyAmmount += trade.getLots() * ins.getAmountPerLot();
                                buyPA += (trade.getLots() * ins.getAmountPerLot() *
                                          trade.getOpenPrice());
                                buyPL += trade.get_floatPL();
                            } else {
                                sellAmmount += trade.getLots() * ins.getAmountPerLot();
                                sellPA += (trade.getLots() * ins.getAmountPerLot() *
                                           trade.getOpenPrice());
                                sellPL += trade.get_floatPL();
                            }
                        }
                        summary.setBuyAmmount(buyAmmount);
                        // Example: buys of 1 and 2 lots at 100 per lot, opened at 1.10 and 1.40,
                        // give an amount of 300 and a PA of 110 + 280 = 390, so the average is
                        // 1.30. An amount at or below 0.0001 gives 0 instead of dividing by near
                        // zero.
                        summary.setBuyAvePrice( (buyAmmount > 0.0001) ? (buyPA / buyAmmount) : 0.0);
                        summary.setBuyPL(buyPL);
                        summary.setSellAmmount(sellAmmount);
                        summary.setSellAvePrice( (sellAmmount > 0.0001) ? (sellPA / sellAmmount) : 0.0);
                        summary.setSellPL(sellPL);
                        // Clearing the flag means an unchanged instrument is skipped and not
                        // reported on the next refresh.
                        isOpenPositionSummaryNeedToUpdateMap.put(keys[i], Boolean.FALSE);
                        changedInstrumentSet.add(summary.getInstrument());
                    }
                }
            }
        }

        return changedInstrumentSet;
    }

    public OpenPositionSummary getOpenPositionSummary(String instrument)
    {
        return openPositionSummaryMap.get(instrument);
    }

    /**
     * Finds the list entries through the stored trade's instrument and account, drops the first
     * with a matching ticket, then marks that instrument dirty. An unknown ticket changes nothing
     * and marks nothing.
     */
    void removeTrade4CFD(Long ticket)
    {
        TTrade4CFD trade=tradeMap.remove(ticket);
        if(trade!=null)
        {
            ArrayList<TTrade4CFD> list1=tradeListMapByInstrument.get(trade.getInstrument());

            Iterator<TTrade4CFD> it=list1.iterator();
            TTrade4CFD temptrade;
            while (it.hasNext())
            {
                temptrade=it.next();
                if(temptrade.getTicket() == ticket.longValue())
                {
                    it.remove();
                    break;
                }
            }

            ArrayList<TTrade4CFD> list2 = tradeListMapByAccount.get(trade.getAccount());
            it = list2.iterator();
            while (it.hasNext())
            {
                temptrade = it.next();
                if (temptrade.getTicket() == ticket.longValue())
                {
                    it.remove();
                    break;
                }
            }

            synchronized (isOpenPositionSummaryNeedToUpdateMap)
            {
                isOpenPositionSummaryNeedToUpdateMap.put(trade.getInstrument(), Boolean.TRUE);
            }
        }
    }

    void addTrade4CFD(TTrade4CFD trade)
    {
        Long ticket=trade.getTicket();

        // Removing first avoids a duplicate ticket in the lists, and if the trade moved to another
        // instrument it marks the old instrument dirty as well.
        removeTrade4CFD(ticket);

        tradeMap.put(ticket,trade);

        ArrayList<TTrade4CFD> list1=tradeListMapByAccount.get(trade.getAccount());

        if(list1==null)
        {
            list1=new ArrayList<TTrade4CFD>();
            tradeListMapByAccount.put(trade.getAccount(),list1);
        }
        list1.add(trade);

        ArrayList<TTrade4CFD> list2=tradeListMapByInstrument.get(trade.getInstrument());
        if(list2==null)
        {
            list2=new ArrayList<TTrade4CFD>();
            tradeListMapByInstrument.put(trade.getInstrument(),list2);
        }

        list2.add(trade);

            synchronized (isOpenPositionSummaryNeedToUpdateMap)
            {
                isOpenPositionSummaryNeedToUpdateMap.put(trade.getInstrument(), Boolean.TRUE);

            }

    }

    void addTrade4CFD(TTrade4CFD[] trades)
    {
        for(int i=0;i<trades.length;i++)
        {
            this.addTrade4CFD(trades[i]);
        }
    }

    void clearTrade4CFD()
    {
        // Account lists are dropped, but instrument lists are only emptied, so their keys remain
        // and the next refresh still visits them and writes zero amounts and PL into their
        // summaries.
        tradeListMapByAccount.clear();
        for (ArrayList<TTrade4CFD> list : tradeListMapByInstrument.values())
        {
            list.clear();
        }
        tradeMap.clear();
        // Every instrument known to InstrumentDoc is flagged, so each one that still has a list
        // key is recomputed. A null instrument array flags nothing.
        Instrument[] ins = InstrumentDoc.getInstrumentDoc().getInstruments();
        synchronized (isOpenPositionSummaryNeedToUpdateMap)
        {

            if(ins!=null)
            {
                for(int i=0;i<ins.length;i++)
                {
                    isOpenPositionSummaryNeedToUpdateMap.put(ins[i].getInstrument(),Boolean.TRUE);
                }
            }
        }

    }
}
