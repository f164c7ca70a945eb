/*
 * Keeps one group's configuration together with its accounts, keyed by account ID, and the order
 * and trade documents created with the group. The public methods only read. The package-private
 * methods add, remove and clear entries, and the order and trade ones simply forward to
 * OrderDoc4CFD and TradeDoc4CFD, which maintain their own indexes.
 */
package jedi.v7.trade.service.doc.user;

import java.util.HashMap;

import jedi.v7.comm.datastruct.DB.AccountStore;
import jedi.v7.comm.datastruct.DB.GroupConfig;
import jedi.v7.comm.datastruct.DB.TOrders4CFD;
import jedi.v7.comm.datastruct.DB.TTrade4CFD;

public class GroupDoc {

    private GroupConfig groupConfig=null;
    private OrderDoc4CFD orderDoc4CFD=new OrderDoc4CFD();
    private TradeDoc4CFD tradeDoc4CFD=new TradeDoc4CFD();

    /**
     * Maps account ID to account. Adding an account whose ID is already present replaces the
     * stored one.
     */
    private HashMap<Long,AccountStore> accountStoreMap = new HashMap<Long,AccountStore>();

    public GroupDoc(GroupConfig groupConfig) {
        this.setGroupConfig(groupConfig);
    }

    public GroupConfig getGroupConfig() {
        return groupConfig;
    }

    public void setGroupConfig(GroupConfig groupConfig) {
        this.groupConfig = groupConfig;
    }

    public OrderDoc4CFD getOrderDoc4CFD() {
        return orderDoc4CFD;
    }

    public TradeDoc4CFD getTradeDoc4CFD() {
        return tradeDoc4CFD;
    }

    //根据账户ID获取账户
    public AccountStore getAccountStore(Long account)
    {
        return accountStoreMap.get(account);
    }

    public boolean containsAccount(Long account)
    {
        return accountStoreMap.containsKey(account);
    }


    //得到所有账户
    @SuppressWarnings("unchecked")
    public AccountStore[] getAccountStoreVector()
    {
        // Returns a new array of the current accounts in hash-map order, so callers can iterate it
        // apart from the map.
        return accountStoreMap.values().toArray(new AccountStore[0]);
    }

    //删除账户
    void removeAccountStore(Long accountID)
    {
        accountStoreMap.remove(accountID);
    }

    void clearAccountStore()
    {
        accountStoreMap.clear();
    }

    //增加账户
    void addAccountStore(AccountStore as)
    {
        accountStoreMap.put(as.getAccountID(),as);
    }

    //增加多个账户
    void addAccountStore(AccountStore[] asv)
    {
        // Each element goes through the single-account add, so a later duplicate ID overwrites an
        // earlier one.
        for(int i=0;i<asv.length;i++)
        {
            addAccountStore(asv[i]);
        }
    }

    void removeTrade4CFD(Long ticket)
    {
        tradeDoc4CFD.removeTrade4CFD(ticket);
    }

    void addTrade4CFD(TTrade4CFD trade)
    {
        tradeDoc4CFD.addTrade4CFD(trade);
    }

    void addTrade4CFD(TTrade4CFD[] trades)
    {
        tradeDoc4CFD.addTrade4CFD(trades);
    }

    void removeOrder4CFD(Long orderID)
    {
        orderDoc4CFD.removeOrder4CFD(orderID);
    }


    void addOrder4CFD(TOrders4CFD order)
    {
        orderDoc4CFD.addOrder4CFD(order);
    }

    void addOrder4CFD(TOrders4CFD[] orders)
    {
        orderDoc4CFD.addOrder4CFD(orders);
    }

    void clearOrders4CFD()
    {
        orderDoc4CFD.clearOrders4CFD();
    }

    void clearTrade4CFD() {
        tradeDoc4CFD.clearTrade4CFD();
    }
}
