/*
 * Indexes a group's orders three ways at once: by order ID, by instrument and by account. Adding
 * an order first removes any stored order with the same ID, so each ID appears at most once in
 * every index. Removal finds the list entries through the stored order's own instrument and
 * account.
 */
package jedi.v7.trade.service.doc.user;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import jedi.v7.comm.datastruct.DB.TOrders4CFD;

public class OrderDoc4CFD {

    //合约代码分类的杠杆单
    private HashMap<String,LinkedList<TOrders4CFD>> orderListMapByInstrument = new HashMap<String,LinkedList<TOrders4CFD>>();

    //客户ID分类的杠杆单
    private HashMap<Long,LinkedList<TOrders4CFD>> orderListMapByAccount = new HashMap<Long,LinkedList<TOrders4CFD>>();

    private HashMap<Long,TOrders4CFD> orderMap=new HashMap<Long,TOrders4CFD>();

    //查询某个帐户的杠杆单
    @SuppressWarnings("unchecked")
    public LinkedList<TOrders4CFD> getTOrders4CFDByAccountList(Long account)
    {
        // Returns the live stored list when one exists, so changes made through it affect the
        // index. For an unknown account a new empty list is returned and is not stored.
        LinkedList<TOrders4CFD> list=orderListMapByAccount.get(account);
        if(list!=null)
            return list;
        return new LinkedList<TOrders4CFD>();
    }

    //查询某个合约的杠杆单
    @SuppressWarnings("unchecked")
    public LinkedList<TOrders4CFD> getTOrders4CFDByInstrumentList(String instrument)
    {
        LinkedList<TOrders4CFD> list=orderListMapByInstrument.get(instrument);
        if(list!=null)
            return list;
        return new LinkedList<TOrders4CFD>();
    }

    @SuppressWarnings("unchecked")
    public TOrders4CFD[] getTOrders4CFD()
    {
        return orderMap.values().toArray(new TOrders4CFD[0]);
    }

    public TOrders4CFD getTOrder4CFD(Long orderID)
    {
        return orderMap.get(orderID);
    }

    /**
     * Uses the removed order's instrument and account, not anything the caller supplies, so an
     * update that moves an order to another instrument still clears the old entry. Only the first
     * list entry with a matching ID is dropped. An unknown ID changes nothing.
     */
    void removeOrder4CFD(Long orderID)
    {
        TOrders4CFD order=orderMap.remove(orderID);

        if(order!=null)
        {
            TOrders4CFD temporder;
            LinkedList<TOrders4CFD> list = orderListMapByInstrument.get(order.getInstrument());
            Iterator<TOrders4CFD> it=list.iterator();

            while (it.hasNext())
            {
                temporder=it.next();
                if(temporder.getOrderID()==orderID.longValue())
                {
                    it.remove();
                    break;
                }
            }

            LinkedList<TOrders4CFD> list1 = orderListMapByAccount.get(order.getAccount());
            it=list1.iterator();

            while (it.hasNext())
            {
                temporder=it.next();
                if(temporder.getOrderID()==orderID.longValue())
                {
                    it.remove();
                    break;
                }
            }
        }
    }

    void addOrder4CFD(TOrders4CFD order)
    {
        Long orderID=order.getOrderID();
        // Removing first keeps the lists free of a stale copy when an order is re-added with the
        // same ID.
        this.removeOrder4CFD(orderID);

        orderMap.put(orderID,order);

        // A list is created on first use for each account and each instrument, and it is kept
        // afterwards even when it becomes empty.
        LinkedList<TOrders4CFD> list1=orderListMapByAccount.get(order.getAccount());

        if(list1==null)
        {
            list1=new LinkedList<TOrders4CFD>();
            orderListMapByAccount.put(order.getAccount(),list1);
        }
        list1.add(order);

        LinkedList<TOrders4CFD> list2=orderListMapByInstrument.get(order.getInstrument());

        if(list2==null)
        {
            list2=new LinkedList<TOrders4CFD>();

            orderListMapByInstrument.put(order.getInstrument(),list2);
        }
        list2.add(order);
    }

    void addOrder4CFD(TOrders4CFD[] orders)
    {
        for(int i=0;i<orders.length;i++)
        {
            this.addOrder4CFD(orders[i]);
        }
    }

    void clearOrders4CFD()
    {
        orderListMapByInstrument.clear();
        orderListMapByAccount.clear();
        orderMap.clear();
    }
}
