/*
 * Holds one process-wide, in-memory cache for trading users: logins, account stores indexed by
 * account ID, by user (aeid) and by group, CFD trades and pending orders, IB charge tiers, an IB
 * referral tree and market profiles. Every add or remove of an account, trade or order updates the
 * global map and the matching GroupDoc together, and group membership always comes from the
 * account store's group name. Accounts and logins share one lock, trades and orders each have
 * their own, and the charge-tier and tree maps are guarded by synchronizing on the maps
 * themselves. The IB tree exists only after recreateIBTree runs over the loaded accounts, and
 * getIBSequence reads that tree together with the charge tiers.
 */
package jedi.v7.trade.service.doc.user;

import ex.v01.exchange.comm.struct.show.Show_MarketProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import jedi.v7.comm.datastruct.DB.AccountStore;
import jedi.v7.comm.datastruct.DB.AccountStrategy;
import jedi.v7.comm.datastruct.DB.GroupConfig;
import jedi.v7.comm.datastruct.DB.IBACTreeNode;
import jedi.v7.comm.datastruct.DB.IBChargeStrategy;
import jedi.v7.comm.datastruct.DB.MoneyAccount;
import jedi.v7.comm.datastruct.DB.TOrders4CFD;
import jedi.v7.comm.datastruct.DB.TTrade4CFD;
import jedi.v7.comm.datastruct.DB.UserLogin;
import jedi.v7.trade.service.doc.instrument.InstrumentDoc;
import jedi.v7.trade.service.doc.lock.SourceLock;
import jedi.v7.trade.service.doc.lock.SourceLockOperator;
import jedi.v7.trade.service.doc.util.TradeScanUtil4CFD;

/**
 * 缓存用户数据
 *
 */
public class UserDoc {
	private static final long LOCKTIMEOUT=5000;
	/**
	 * Eagerly created single instance; every caller reaches the same maps through getUserDoc.
	 */
	private static UserDoc userDoc=new UserDoc();
	
	/**
	 * Guards the login map, all three account indexes and the group map, so logins and accounts
	 * never change independently under separate locks.
	 */
	private SourceLock accountLock=new SourceLock();
	private SourceLock tradeLock=new SourceLock();
	private SourceLock orderLock=new SourceLock();
	private HashMap<Long,AccountStore> accountStoreMap=new HashMap<Long,AccountStore>();
	/**
	 * Secondary index of the same AccountStore objects held in accountStoreMap, listed per user;
	 * removeAccountStore leaves an empty list in place rather than deleting the key.
	 */
	private HashMap<String,LinkedList<AccountStore>> accountStoreListMapKeyByAeid=new HashMap<String,LinkedList<AccountStore>>();
	private HashMap<String,UserLogin> userLoginMap=new HashMap<String,UserLogin>();
	private HashMap<String,GroupDoc> groupDocMap=new HashMap<String,GroupDoc>();
	/**
	 * Rebuilt as a new array after each group add or delete instead of being changed in place, so
	 * a caller holding an earlier array keeps a stable snapshot.
	 */
	private String[] groupNameVector=new String[0];
	private HashMap<Long,TTrade4CFD> trade4CFDMap=new HashMap<Long,TTrade4CFD>();
	private HashMap<Long,TOrders4CFD> order4CFDMap=new HashMap<Long,TOrders4CFD>();
	/**
	 * Outer key is the charge strategy ID and inner key is the tier level, filled by
	 * resetIBChargeStrategy.
	 */
	private HashMap<String,HashMap<Integer,IBChargeStrategy>> ibChargeStrategyMap=new HashMap<String,HashMap<Integer,IBChargeStrategy>>();
	/**
	 * Account ID to tree node, where each node links to its parent IB node and its client nodes;
	 * rebuilt wholesale by recreateIBTree.
	 */
	private HashMap<Long,IBACTreeNode> IBACTreeMap=new HashMap<Long,IBACTreeNode>(); 
	
	/**
	 * 
	 * @return 用户缓存
	 */
	public static UserDoc getUserDoc()
	{
		return userDoc;
	}
	
	/**
	 * @return 账户更新读写锁
	 */
	public SourceLock getAccountLock() {
		return accountLock;
	}

	/**
	 * 
	 * @return 交易更新读写锁
	 */
	public SourceLock getTradeLock() {
		return tradeLock;
	}

	/**
	 * 
	 * @return 挂单更新读写锁
	 */
	public SourceLock getOrderLock() {
		return orderLock;
	}	

	/**
	 * 查询用户登录Doc
	 * @param aeid 用户编号
	 * @return 交易用户登录Doc
	 */
	public UserLogin getUserLogin(String aeid)
	{
		// Read without taking accountLock.
		return userLoginMap.get(aeid);
	}
	/**
	 * 移除交易用户登录Doc
	 * @param aeid 交易用户号
	 */
	public void removeUserLogin(String aeid)
	{
		SourceLockOperator operator=accountLock.getWriteOperator();
		operator.lock();
		try
		{
			// Logins are stored under the same accountLock as accounts.
			userLoginMap.remove(aeid);
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 添加交易用户登录Doc
	 * @param login 交易用户登录Doc
	 */
	public void addUserLogin(UserLogin login)
	{
		SourceLockOperator operator=accountLock.getWriteOperator();
		operator.lock();
		try
		{
			// Keyed by the login's aeid, so adding a login for an aeid already present replaces
			// the earlier one.
			userLoginMap.put(login.getAeid(), login);
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 添加交易用户登录Doc
	 * @param logins 交易用户登录Doc集
	 */
	public void addUserLogin(UserLogin[] logins)
	{
		// A null array is ignored, but every element must be non-null because each one's aeid is
		// read.
		if(logins==null) return;
		SourceLockOperator operator=accountLock.getWriteOperator();
		operator.lock();
		try
		{
			for(int i=0;i<logins.length;i++)
			{
				userLoginMap.put(logins[i].getAeid(), logins[i]);
			}
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 清除交易用户登录信息
	 */
	public void clearUserLogin()
	{
		SourceLockOperator operator=accountLock.getWriteOperator();
		operator.lock();
		try
		{
			userLoginMap.clear();
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 查询交易用户名称集
	 * @return 名称集
	 */
	public String[] getUserNameVec()
	{
		// Collects one aeid per stored login under the read operator; the order follows the
		// HashMap and is unspecified.
		SourceLockOperator operator=accountLock.getReadOperator();
		operator.lock();
		try
		{
			ArrayList<String> list=new ArrayList<String>(userLoginMap.size());
			Iterator<UserLogin> it=userLoginMap.values().iterator();
			while(it.hasNext())
			{
				UserLogin ul=it.next();
				list.add(ul.getAeid());
			}
			return list.toArray(new String[0]);
		}
		finally
		{
			operator.unlock();
		}		
	}
	/**
	 * 查询组字典
	 * @param groupName 组名
	 * @return 组字典
	 */
	public GroupDoc getGroupDoc(String groupName)
	{
		// No lock is taken for this lookup.
		return groupDocMap.get(groupName);
	}
	/**
	 * 查询包含指定交易帐户的组字典
	 * @param account 交易帐号
	 * @return 组字典
	 */
	public GroupDoc getGroupDocByAccount(Long account)
	{
		// Resolves in two steps, account to group name and then group name to GroupDoc; null if
		// either the account or the group is missing.
		AccountStore as=accountStoreMap.get(account);
		if(as!=null)
		{
			return groupDocMap.get(as.getGroupName());
		}
		else
		{
			return null;
		}
	}
	/**
	 * 查询组名称向量
	 * @return 组名称向量
	 */
	public String[] getGroupNameVector() {
		return groupNameVector;
	}
	/**
	 * 添加组配置
	 * @param group 组配置
	 */
	public void addGroup(GroupConfig group)
	{
		if(group==null) return;
		SourceLockOperator operator=this.getAccountLock().getWriteOperator();
		operator.lock();
		try
		{
			// A new group is built from the current caches; an existing group only has its
			// configuration replaced, and its membership is left alone.
			if(!groupDocMap.containsKey(group.getGroupName()))
			{
				GroupDoc groupDoc=new GroupDoc(group);
				groupDocMap.put(group.getGroupName(), groupDoc);
				// Attaches every already-loaded account whose group name matches, so accounts
				// added before their group is configured are not lost.
				AccountStore[] asv=accountStoreMap.values().toArray(new AccountStore[0]);
				for(int i=0;i<asv.length;i++)
				{
					AccountStore as=asv[i];
					if(as.getGroupName().equals(group.getGroupName()))
					{
						groupDoc.addAccountStore(as);
					}
				}
				// Locks are taken in the order account, trade, order and released in reverse.
				// Other code that nests these locks should keep the same order.
				SourceLockOperator tradeoperator=getTradeLock().getWriteOperator();
				SourceLockOperator orderoperator=getOrderLock().getWriteOperator();
				tradeoperator.lock();
				orderoperator.lock();
				try
				{
					TTrade4CFD[] trades=trade4CFDMap.values().toArray(new TTrade4CFD[0]);
					for(int i=0;i<trades.length;i++)
					{
						TTrade4CFD temptrade=trades[i];
						// Uses the account set just attached above, so a trade is attached only
						// when its account belongs to this group.
						if(groupDoc.containsAccount(temptrade.getAccount()))
						{
							groupDoc.addTrade4CFD(temptrade);
						}
					}
					TOrders4CFD[] orders=order4CFDMap.values().toArray(new TOrders4CFD[0]);
					for(int i=0;i<orders.length;i++)
					{
						TOrders4CFD temporder=orders[i];
						if(groupDoc.containsAccount(temporder.getAccount()))
						{
							groupDoc.addOrder4CFD(temporder);
						}
					}
				}
				finally
				{
					orderoperator.unlock();
					tradeoperator.unlock();
				}
			}
			else
			{
				GroupDoc groupDoc=groupDocMap.get(group.getGroupName());
				groupDoc.setGroupConfig(group);
			}
			
			// Refreshed for both branches, although only the new-group branch can change the key
			// set.
			groupNameVector=groupDocMap.keySet().toArray(new String[0]);
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 删除组配置
	 * @param groupName 组名
	 */
	public void deleteGroupUnsafe(String groupName)
	{
		if(groupName==null) return;
		SourceLockOperator operator=this.getAccountLock().getWriteOperator();
		operator.lock();
		try
		{
			// Only the GroupDoc is dropped. Accounts, trades and orders stay in the global maps
			// with the same group name, and a later addGroup with that name rebuilds the
			// membership from them.
			if(groupDocMap.containsKey(groupName))
			{
				groupDocMap.remove(groupName);
			}
			groupNameVector=groupDocMap.keySet().toArray(new String[0]);
		}
		finally
		{
			operator.unlock();
		}		
	}	
	/**
	 * 添加组
	 * @param groups 组配置集
	 */
	public void addGroup(GroupConfig[] groups)
	{
		if(groups==null) return;
		for(int i=0;i<groups.length;i++)
		{
			// Each group is added under its own lock cycle, so readers can see a partly loaded set
			// of groups.
			addGroup(groups[i]);
		}
	}
	/**
	 * 查询交易帐户
	 * @param id 交易帐号
	 * @return 交易帐户
	 */
	public AccountStore getAccountStore(long id)
	{
		// Unlocked lookup; the long is boxed to Long for the map key.
		return accountStoreMap.get(id);
	}
	/**
	 * 按市场查询帐户信息集
	 * @param marketId 市场编号
	 * @return 帐户信息集
	 */
	public AccountStore[] getAccountStoreByMarket(int marketId)
	{
		SourceLockOperator lockoperator=accountLock.getReadOperator();
		lockoperator.lock();
		try
		{
			// getAllAccountStore takes no lock itself, so the snapshot is made under this method's
			// read operator. Every account must have a non-null strategy.
			AccountStore[] tempasv=this.getAllAccountStore();
			ArrayList<AccountStore> templist=new ArrayList<AccountStore>();
			for(int i=0;i<tempasv.length;i++)
			{
				if(tempasv[i].getStrategy().getMarketId()==marketId)
				{
					templist.add(tempasv[i]);
				}
			}
			// A linear scan over all accounts; returns an empty array when none match.
			return templist.toArray(new AccountStore[0]);
		}
		finally
		{
			lockoperator.unlock();
		}
	}	
	/**
	 * 查询所有交易帐户
	 * @return 交易帐户
	 */
	public AccountStore[] getAllAccountStore()
	{
		return accountStoreMap.values().toArray(new AccountStore[0]);
	}
	/**
	 * 按IBAC查询帐户信息集
	 * @param ibac 上级客户的交易号
	 * @return 帐户信息集
	 */
	public AccountStore[] getAccountStoreByIBAC(long ibac)
	{
		SourceLockOperator lockoperator=accountLock.getReadOperator();
		lockoperator.lock();
		try
		{
			AccountStore[] tempasv=this.getAllAccountStore();
			ArrayList<AccountStore> templist=new ArrayList<AccountStore>();
			for(int i=0;i<tempasv.length;i++)
			{
				// Direct clients only: matches accounts whose strategy names this ibac as parent,
				// not deeper descendants.
				if(tempasv[i].getStrategy().getIBAC()==ibac)
				{
					templist.add(tempasv[i]);
				}
			}
			return templist.toArray(new AccountStore[0]);
		}
		finally
		{
			lockoperator.unlock();
		}
	}
	/**
	 * 按用户名称查询账户集
	 * @param aeid 用户名称
	 * @return 账户集
	 */
	public AccountStore[] getAccountStoreByAeid(String aeid)
	{
		SourceLockOperator lockoperator=accountLock.getReadOperator();
		lockoperator.lock();
		try
		{
			LinkedList<AccountStore> list=accountStoreListMapKeyByAeid.get(aeid);
			if(list!=null)
			{
				// Returns a copy, so callers can change the result without touching the index.
				return list.toArray(new AccountStore[0]);
			}
			else
			{
				return new AccountStore[0];
			}
		}
		finally
		{
			lockoperator.unlock();
		}		
	}
	/**
	 * 按组查询账户
	 * @param group 组名
	 * @return 账户集
	 */
	public AccountStore[] getAccountStoreByGroup(String group)
	{
		GroupDoc gd=getGroupDoc(group);
		if(gd==null) return new AccountStore[0];
		// Returns an empty array instead of null for an unknown group.
		return gd.getAccountStoreVector();
	}
	/**
	 * 查询账户存储集合
	 * @param aeid 交易用户号
	 * @return 账户存储集合
	 */
	public LinkedList<AccountStore> getAccountStoreList(String aeid)
	{
		// Returns the live index list rather than a copy, and this read takes no lock. Callers
		// that remove accounts while walking it must copy it first, as clearAccountByAeid does.
		return accountStoreListMapKeyByAeid.get(aeid);
	}
	/**
	 * 删除账户存储
	 * @param accountID 交易帐号
	 * @return 删除的账户存储
	 */
	private AccountStore removeAccountStore(Long accountID)
	{
		AccountStore accountStore=null;
		SourceLockOperator operator=accountLock.getWriteOperator();
		operator.lock();
		try
		{
			// Removes the account from all three indexes under one write lock, so they change
			// together.
			accountStore=accountStoreMap.remove(accountID);
			if(accountStore!=null)
			{
				LinkedList<AccountStore> list=accountStoreListMapKeyByAeid.get(accountStore.getAeid());
				if(list!=null)
				{
					AccountStore tempaccount;
					Iterator<AccountStore> it=list.iterator();
					while(it.hasNext())
					{
						tempaccount=it.next();
						// Only the first entry with this account ID is removed from the user's
						// list, which relies on addAccountStore keeping one entry per ID.
						if(tempaccount.getAccountID()==accountID)
						{
							it.remove();
							break;
						}
					}
				}
				// Uses the group name stored in the removed object, so the account leaves the
				// group it was filed under.
				GroupDoc groupDoc=groupDocMap.get(accountStore.getGroupName());
				if(groupDoc!=null)
				{
					groupDoc.removeAccountStore(accountID);
				}
			}
		}
		finally
		{
			operator.unlock();
		}
		return accountStore;
	}
	/**
	 * 增加账户存储
	 * @param accountStore 账户存储
	 */
	private void addAccountStore(AccountStore accountStore)
	{
		if(accountStore==null) return;
		Long accountID=accountStore.getAccountID();
		// Clearing any old entry first keeps one store per account ID in the user list and the
		// group, even when the user or group of the account has changed. This call takes and
		// releases the lock on its own, before the lock below is taken.
		removeAccountStore(accountID);
		SourceLockOperator operator=accountLock.getWriteOperator();
		operator.lock();
		try
		{
			accountStoreMap.put(accountID, accountStore);
			LinkedList<AccountStore> list=accountStoreListMapKeyByAeid.get(accountStore.getAeid());
			if(list==null)
			{
				list=new LinkedList<AccountStore>();
				accountStoreListMapKeyByAeid.put(accountStore.getAeid(), list);
			}
			list.add(accountStore);
			// When the group is not loaded yet, the account stays outside any group until addGroup
			// attaches it.
			GroupDoc groupDoc=groupDocMap.get(accountStore.getGroupName());
			if(groupDoc!=null)
			{
				groupDoc.addAccountStore(accountStore);
			}
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 设置账户交易结构
	 * @param accountStrategyVec 账户交易结构集
	 */
	public void setAccountStrategy(AccountStrategy[] accountStrategyVec)
	{
		if(accountStrategyVec==null) return;
		for(int i=0;i<accountStrategyVec.length;i++)
		{
			setAccountStrategy(accountStrategyVec[i]);
		}
	}
	/**
	 * 设置账户交易结构
	 * @param accountStrategy 账户交易结构
	 */
	public void setAccountStrategy(AccountStrategy accountStrategy)
	{
		if(accountStrategy==null) return;
		Long accountID=new Long(accountStrategy.getAccount());
		// The existing store object is reused with the new strategy, so anything else it already
		// holds stays. It is then re-filed, because the strategy can carry a new user or group.
		AccountStore store=removeAccountStore(accountID);
		if(store==null)
		{
			store=new AccountStore(accountStrategy);
		}
		else
		{
			store.setStrategy(accountStrategy);
		}
		// addAccountStore calls removeAccountStore again; that second call finds nothing and does
		// nothing.
		addAccountStore(store);
	}
	
	/**
	 * 更新上次交易完成时间
	 * @param account 交易帐号
	 */
	public void updateLastTradeTime(long account)
	{
		AccountStore as=getAccountStore(account);
		if(as==null) return;
		// Sets the current time on the strategy object in place, without a lock. isIBInLevel
		// compares this time against a client's activity window.
		as.getStrategy().setLastTradeTime(new Date());
	}
	/**
	 * 重置多币种帐号信息
	 * @param accounts 多币种帐号信息集
	 */
	public void resetMoneyAccounts(MoneyAccount[] accounts)
	{
		if(accounts==null) return;
		// Groups the flat input by account before resetting. For example, entries for A1 in USD,
		// A1 in EUR and A2 in USD give two resets: A1 with two entries and A2 with one. Accounts
		// absent from the input are not touched.
		HashMap<Long,ArrayList<MoneyAccount>> accountArrayMap=new HashMap<Long,ArrayList<MoneyAccount>>();
		for(int i=0;i<accounts.length;i++)
		{
			MoneyAccount acc=accounts[i];
			Long acid=new Long(acc.getAccount());
			ArrayList<MoneyAccount> array=null;
			if(accountArrayMap.containsKey(acid))
			{
				array=accountArrayMap.get(acid);
			}
			else
			{
				array=new ArrayList<MoneyAccount>();
				accountArrayMap.put(acid, array);
			}
			array.add(acc);
		}
		Iterator<Map.Entry<Long, ArrayList<MoneyAccount>>> it=accountArrayMap.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<Long, ArrayList<MoneyAccount>> tempentry=it.next();
			Long acid=tempentry.getKey();
			ArrayList<MoneyAccount> array=tempentry.getValue();
			resetMoneyAccounts(acid,array.toArray(new MoneyAccount[0]));
		}
	}	
	/**
	 * 重置多币种帐号信息
	 * @param accountID 交易帐号
	 * @param accounts 多币种帐号信息集
	 */
	public void resetMoneyAccounts(Long accountID,MoneyAccount[] accounts)
	{
		if(accounts==null) return;
		// Entries for an account with no store are dropped.
		AccountStore store=getAccountStore(accountID);
		if(store!=null)
		{
			store.resetMoneyAccounts(accounts);
		}
	}
	/**
	 * 设置多币种帐号信息
	 * @param account 多币种帐号信息
	 */
	public void setMoneyAccount(MoneyAccount account)
	{
		// The account must not be null; an entry for an unknown account is ignored.
		AccountStore store=getAccountStore(new Long(account.getAccount()));
		if(store!=null)
		{
			store.setMoneyAccount(account);
		}
	}
	/**
	 * 移除交易账户币种信息
	 * @param accountID 交易账户号
	 * @param currency 币种
	 */
	public void removeMoneyAccount(Long accountID,String currency)
	{
		AccountStore store=getAccountStore(accountID);
		if(store!=null)
		{
			store.removeMoneyAccount(currency);
		}		
	}
	/**
	 * 销毁指定用户
	 * @param aeid 交易用户号
	 */
	public void killUser(String aeid)
	{
		AccountStore[] accountStoreVec=this.getAccountStoreByAeid(aeid);
		for(int i=0;i<accountStoreVec.length;i++)
		{
			// Instrument settings for each account are removed before the account itself. The
			// login goes last, after all accounts are gone.
			InstrumentDoc.getInstrumentDoc().removeInstrumentAccountCfgs(accountStoreVec[i].getAccountID());
			killUserAccount(accountStoreVec[i].getAccountID());	
		}
		removeUserLogin(aeid);
	}
	/**
	 * 销毁账户
	 * @param accountID 交易帐号
	 */
	public void killUserAccount(Long accountID)
	{
		// Orders and trades must be cleared before the store is removed, because both clear
		// methods find the account's group through its store and return early once it is gone.
		clearOrders4CFDByAccount(accountID);
		clearTrade4CFDByAccount(accountID);
		removeAccountStore(accountID);
	}
	/**
	 * 清除交易账户数据
	 */
	public void clearAccount()
	{
		SourceLockOperator operator=accountLock.getWriteOperator();
		operator.lock();
		try
		{
			// Only accounts and group account lists are cleared; logins, groups, trades and orders
			// remain.
			accountStoreMap.clear();
			accountStoreListMapKeyByAeid.clear();
			Iterator<GroupDoc> it=groupDocMap.values().iterator();
			while(it.hasNext())
			{
				GroupDoc gd=it.next();
				gd.clearAccountStore();
			}
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 清除指定用户账户数据
	 * @param aeid 交易用户号
	 */
	public void clearAccountByAeid(String aeid)
	{
		LinkedList<AccountStore> list=getAccountStoreList(aeid);
		if(list!=null)
		{
			// Copied to an array first, because removeAccountStore removes entries from this same
			// list during the loop.
			AccountStore[] as=list.toArray(new AccountStore[0]);
			for(int i=0;i<as.length;i++)
			{
				removeAccountStore(as[i].getAccountID());
			}
		}
	}
	/**
	 * 清除指定组账户数据
	 * @param groupName 组名称
	 */
	public void clearAccountByGroup(String groupName)
	{
		GroupDoc gd=getGroupDoc(groupName);
		if(gd!=null)
		{
			AccountStore[] asv=gd.getAccountStoreVector();
			for(int i=0;i<asv.length;i++)
			{
				// The array comes from the GroupDoc, so removing accounts from the group does not
				// disturb the loop.
				removeAccountStore(asv[i].getAccountID());
			}
		}
	}
	/**
	 * 查询订单
	 * @param ticket 订单号
	 * @return 订单
	 */
	public TTrade4CFD getTrade4CFD(Long ticket)
	{
		// Even this single lookup takes the trade write operator, so it waits for, and blocks,
		// every other trade-lock holder.
		SourceLockOperator operator=getTradeLock().getWriteOperator();
		operator.lock();
		try
		{
			return trade4CFDMap.get(ticket);
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 查询所有订单
	 * @return 所有订单
	 */
	public TTrade4CFD[] getTrade4CFDVec()
	{
		SourceLockOperator operator=getTradeLock().getWriteOperator();
		operator.lock();
		try
		{
			return trade4CFDMap.values().toArray(new TTrade4CFD[0]);
		}
		finally
		{
			operator.unlock();
		}
	}	
	/**
	 * 删除订单
	 * @param ticket 订单号
	 * @return 删除的订单
	 */
	public TTrade4CFD removeTrade4CFD(Long ticket)
	{
		TTrade4CFD trade=null;
		SourceLockOperator operator=getTradeLock().getWriteOperator();
		operator.lock();
		try
		{
			trade=trade4CFDMap.remove(ticket);
			if(trade!=null)
			{
				// Finds the group through the account's current store. If the store is gone, the
				// trade leaves the global map but its group entry, if any, remains.
				AccountStore as=accountStoreMap.get(trade.getAccount());
				if(as!=null)
				{
					GroupDoc groupDoc=getGroupDoc(as.getGroupName());
					if(groupDoc!=null)
					{
						groupDoc.removeTrade4CFD(ticket);
					}
				}
			}
			return trade;
		}
		finally
		{
			operator.unlock();
		}
	}	
	/**
	 * 添加订单
	 * @param trade 订单
	 */
	public void addTrade4CFD(TTrade4CFD trade)
	{
		try
		{
			// Any exception from fixTrade4CFD is ignored and the trade is stored as it stands. The
			// trade must not be null.
			TradeScanUtil4CFD.fixTrade4CFD(trade);
		}catch(Exception e){}
		Long ticket=trade.getTicket();
		// Removing the ticket first detaches an older copy from whatever group held it, before the
		// new object is filed.
		removeTrade4CFD(ticket);
		SourceLockOperator operator=getTradeLock().getWriteOperator();
		operator.lock();
		try
		{
			trade4CFDMap.put(ticket, trade);
			// A trade whose account has no store, or whose group is not loaded, is kept only in the
			// global map and belongs to no group. The same rule applies to orders.
			AccountStore as=accountStoreMap.get(trade.getAccount());
			if(as!=null)
			{
				GroupDoc groupDoc=getGroupDoc(as.getGroupName());
				if(groupDoc!=null)
				{
					groupDoc.addTrade4CFD(trade);
				}
			}
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 添加订单
	 * @param trades 订单集
	 */
	public void addTrade4CFD(TTrade4CFD[] trades)
	{
		if(trades==null) return;
		for(int i=0;i<trades.length;i++)
		{
			// Each trade is added under its own lock cycle.
			this.addTrade4CFD(trades[i]);
		}
	}	
	/**
	 * 按账户重置订单集
	 * @param accountID 交易帐号
	 * @param trades 订单集
	 */
	public void resetTrade4CFDByAccount(Long accountID,TTrade4CFD[] trades)
	{
		// The trades are not filtered by accountID; every trade in the array is added, whichever
		// account it names.
		clearTrade4CFDByAccount(accountID);
		addTrade4CFD(trades);
	}
	/**
	 * 清除所有订单
	 */
	public void clearTrade4CFD()
	{
		SourceLockOperator operator=getTradeLock().getWriteOperator();
		operator.lock();
		try
		{
			// Clears the global map and every group's trade index, but leaves accounts and orders.
			trade4CFDMap.clear();
			Iterator<GroupDoc> it=groupDocMap.values().iterator();
			while(it.hasNext())
			{
				GroupDoc gd=it.next();
				gd.clearTrade4CFD();
			}
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 按账户清除订单数据
	 * @param accountID 交易帐号
	 */
	public void clearTrade4CFDByAccount(Long accountID)
	{
		AccountStore store=getAccountStore(accountID);
		if(store==null) return;
		GroupDoc doc=getGroupDoc(store.getGroupName());
		if(doc!=null)
		{
			// Trades are found through the group's per-account index, so a trade held only in the
			// global map, with no group, is not removed here.
			ArrayList<TTrade4CFD> list=doc.getTradeDoc4CFD().getTrade4CFDByAccountList(accountID);
			if(list!=null)
			{
				// Copied to an array, because removeTrade4CFD changes the group's list during the
				// loop.
				TTrade4CFD[] trades=list.toArray(new TTrade4CFD[0]);
				for(int i=0;i<trades.length;i++)
				{
					removeTrade4CFD(trades[i].getTicket());
				}
			}
		}
	}
	/**
	 * 按用户清除订单数据
	 * @param aeid 交易用户号
	 */
	public void clearTrade4CFDByAeid(String aeid)
	{
		LinkedList<AccountStore> list=getAccountStoreList(aeid);
		if(list!=null)
		{
			AccountStore[] as=list.toArray(new AccountStore[0]);
			for(int i=0;i<as.length;i++)
			{
				clearTrade4CFDByAccount(as[i].getAccountID());
			}
		}
	}
	/**
	 * 按组清除订单数据
	 * @param group 组名称
	 */
	public void clearTrade4CFDByGroup(String group)
	{
		GroupDoc doc=getGroupDoc(group);
		if(doc!=null)
		{
			// The array is taken from the group before removal starts, so the removals below do
			// not affect the loop.
			TTrade4CFD[] trades=doc.getTradeDoc4CFD().getTTrade4CFD();
			for(int i=0;i<trades.length;i++)
			{
				removeTrade4CFD(trades[i].getTicket());
			}
		}
	}
	/**
	 * 查询挂单
	 * @param orderID 挂单单号
	 * @return 挂单
	 */
	public TOrders4CFD getOrder4CFD(Long orderID)
	{
		// As with trades, a lookup takes the order write operator.
		SourceLockOperator operator=getOrderLock().getWriteOperator();
		operator.lock();
		try
		{
			return order4CFDMap.get(orderID);
		}
		finally
		{
			operator.unlock();
		}
	}	
	/**
	 * 查询所有挂单
	 * @return 所有挂单
	 */
	public TOrders4CFD[] getOrder4CFDVec()
	{
		SourceLockOperator operator=getOrderLock().getWriteOperator();
		operator.lock();
		try
		{
			return order4CFDMap.values().toArray(new TOrders4CFD[0]);
		}
		finally
		{
			operator.unlock();
		}
	}	
	/**
	 * 删除挂单
	 * @param orderID 挂单单号
	 */
	public void removeOrder4CFD(Long orderID)
	{
		SourceLockOperator operator=getOrderLock().getWriteOperator();
		operator.lock();
		try
		{
			TOrders4CFD order=order4CFDMap.remove(orderID);
			if(order!=null)
			{
				// As with trades, a missing account store leaves any group entry for this order in
				// place.
				AccountStore as=accountStoreMap.get(order.getAccount());			
				if(as!=null)
				{
					GroupDoc groupDoc=getGroupDoc(as.getGroupName());
					if(groupDoc!=null)
					{
						groupDoc.removeOrder4CFD(orderID);
					}
				}
			}			
		}
		finally
		{
			operator.unlock();
		}
	}	
	/**
	 * 添加挂单
	 * @param order 挂单
	 */
	public void addOrder4CFD(TOrders4CFD order)
	{
		// Unlike addTrade4CFD, a null order is ignored here.
		if(order==null) return;
		Long orderID=order.getOrderID();
		// Clearing an existing order with the same ID first keeps a replaced order out of its old
		// group.
		removeOrder4CFD(orderID);
		SourceLockOperator operator=getOrderLock().getWriteOperator();
		operator.lock();
		try
		{
			order4CFDMap.put(orderID, order);
			AccountStore as=accountStoreMap.get(order.getAccount());
			if(as!=null)
			{
				GroupDoc groupDoc=getGroupDoc(as.getGroupName());
				if(groupDoc!=null)
				{
					groupDoc.addOrder4CFD(order);
				}
			}
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 添加挂单
	 * @param orders 挂单集
	 */
	public void addOrder4CFD(TOrders4CFD[] orders)
	{
		if(orders==null) return;
		for(int i=0;i<orders.length;i++)
		{
			this.addOrder4CFD(orders[i]);
		}
	}
	/**
	 * 按帐户重置订单
	 * @param accountID 交易帐号
	 * @param orders 订单集
	 */
	public void resetOrder4CFDByAccount(Long accountID,TOrders4CFD[] orders)
	{
		clearOrders4CFDByAccount(accountID);
		// Orders are not filtered by accountID.
		addOrder4CFD(orders);
	}
	/**
	 * 清除所有订单
	 */
	public void clearOrders4CFD()
	{
		SourceLockOperator operator=getOrderLock().getWriteOperator();
		operator.lock();
		try
		{
			order4CFDMap.clear();
			Iterator<GroupDoc> it=groupDocMap.values().iterator();
			while(it.hasNext())
			{
				GroupDoc gd=it.next();
				gd.clearOrders4CFD();
			}
		}
		finally
		{
			operator.unlock();
		}
	}
	/**
	 * 按账户清除所有订单数据
	 * @param accountID 交易帐号
	 */
	public void clearOrders4CFDByAccount(Long accountID)
	{
		// Needs the account store to reach the group, which is why killUserAccount calls this
		// before removing the store.
		AccountStore as=accountStoreMap.get(accountID);
		if(as==null) return;
		GroupDoc doc=getGroupDoc(as.getGroupName());
		if(doc!=null)
		{
			LinkedList<TOrders4CFD> list=doc.getOrderDoc4CFD().getTOrders4CFDByAccountList(accountID);
			if(list!=null)
			{
				// Copied to an array, because removeOrder4CFD changes the group's list during the
				// loop.
				TOrders4CFD[] orders=list.toArray(new TOrders4CFD[0]);
				for(int i=0;i<orders.length;i++)
				{
					removeOrder4CFD(orders[i].getOrderID());
				}
			}
		}
	}
	/**
	 * 按用户清除订单数据
	 * @param aeid 交易用户名
	 */
	public void clearOrders4CFDByAeid(String aeid)
	{
		LinkedList<AccountStore> list=getAccountStoreList(aeid);
		if(list!=null)
		{
			AccountStore[] as=list.toArray(new AccountStore[0]);
			for(int i=0;i<as.length;i++)
			{
				this.clearOrders4CFDByAccount(as[i].getAccountID());
			}
		}
	}	
	/**
	 * 按组清除订单数据
	 * @param group 组名
	 */
	public void clearOrders4CFDByGroup(String group)
	{
		GroupDoc doc=getGroupDoc(group);
		if(doc!=null)
		{
			TOrders4CFD[] orders=doc.getOrderDoc4CFD().getTOrders4CFD();
			for(int i=0;i<orders.length;i++)
			{
				removeOrder4CFD(orders[i].getOrderID());
			}
		}
	}
	/**
	 * 查询IB阶梯费用
	 * @param ID 阶梯费用组ID
	 * @param level 级联基准层级
	 * @return 指定交易级联层级的阶梯费用
	 */
	public IBChargeStrategy getIBChargeStrategy(String ID,int level)
	{
		// Synchronizes on the map, so lookups and resetIBChargeStrategy never overlap.
		synchronized(ibChargeStrategyMap)
		{
			if(ibChargeStrategyMap.containsKey(ID))
			{
				HashMap<Integer,IBChargeStrategy> map=ibChargeStrategyMap.get(ID);
				// The level is capped at the number of tiers. For example, tiers 1, 2 and 3 give
				// size 3, so a request for level 5 reads tier 3. If tier levels are not numbered 1
				// to n, the capped key may be absent and null is returned.
				level=Math.min(level,map.size());
				return map.get(level);
			}
			else return null;
		}
	}
	/**
	 * 重置阶梯费用数据
	 * @param strategyArray 阶梯费用数据集
	 */
	public void resetIBChargeStrategy(IBChargeStrategy[] strategyArray)
	{
		synchronized(ibChargeStrategyMap)
		{
			// A full replacement: strategy IDs missing from the new array disappear. The array
			// must not be null.
			ibChargeStrategyMap.clear();
			for(int i=0;i<strategyArray.length;i++)
			{
				IBChargeStrategy strategy=strategyArray[i];
				HashMap<Integer,IBChargeStrategy> map=null;
				if(ibChargeStrategyMap.containsKey(strategy.getChargeStrategeID()))
				{
					map=ibChargeStrategyMap.get(strategy.getChargeStrategeID());
				}
				else
				{
					map=new HashMap<Integer,IBChargeStrategy>();
					ibChargeStrategyMap.put(strategy.getChargeStrategeID(), map);
				}
				// A repeated ID and level pair keeps the last entry in the array.
				map.put(strategy.getLevel(), strategy);
			}
		}
	}
	/**
	 * 重建IB树形结构
	 */
	public void recreateIBTree()
	{
		synchronized(this.IBACTreeMap)
		{
			IBACTreeMap.clear();
			AccountStore[] storeArray=null;
			// Account stores are copied under the account read operator, and the tree is built
			// from that copy outside the lock. The tree monitor is held throughout.
			SourceLockOperator operator=accountLock.getReadOperator();
			operator.lock();
			try
			{
				storeArray=this.getAllAccountStore();
			}
			finally
			{
				operator.unlock();
			}
			for(int i=0;i<storeArray.length;i++)
			{
				AccountStrategy strategy=storeArray[i].getStrategy();
				// A dead account gets no node of its own here. It can still appear as a parent
				// node when a live account names it as IB, since that check covers only the
				// account being processed.
				if(strategy.getIsDead()==1)
				{
					continue;
				}
				Long acid=new Long(strategy.getAccount());
				IBACTreeNode node=null;
				// A node may already exist because it was created earlier as some other account's
				// parent; reusing it keeps that node's clients.
				if(IBACTreeMap.containsKey(acid))
				{
					node=IBACTreeMap.get(acid);
				}
				else
				{
					node=new IBACTreeNode();
					node.setAccount(acid);
					node.setUserName(strategy.getAeid());
					IBACTreeMap.put(acid, node);
				}
				// An IBAC of zero or less means no parent. An IBAC with no loaded store also
				// leaves the node without a parent, so it becomes a root.
				if(strategy.getIBAC()>0)
				{
					Long IBAC=new Long(strategy.getIBAC());
					AccountStore IBACStore=this.getAccountStore(IBAC);
					if(IBACStore!=null)
					{
						IBACTreeNode ibNode=null;
						if(IBACTreeMap.containsKey(IBAC))
						{
							ibNode=IBACTreeMap.get(IBAC);
						}
						else
						{
							ibNode=new IBACTreeNode();
							ibNode.setAccount(IBAC);
							ibNode.setUserName(IBACStore.getAeid());
							IBACTreeMap.put(IBAC, ibNode);
						}
						node.setIB(ibNode);
						ibNode.addClient(node);
					}
				}
			}
		}
	}
	/**
	 * 查询IB树形节点集合
	 * @return IB树形节点集合
	 */
	public IBACTreeNode[] getIBACTreeVec()
	{
		synchronized(this.IBACTreeMap)
		{
			ArrayList<IBACTreeNode> list=new ArrayList<IBACTreeNode>();
			Iterator<IBACTreeNode> it=IBACTreeMap.values().iterator();
			while(it.hasNext())
			{
				IBACTreeNode node=it.next();
				// Returns only root nodes that have at least one client; isolated accounts are
				// left out. The order follows the HashMap.
				if(node.getIB()==null)
				{
					if(!node.getClientList().isEmpty())
					{
						list.add(node);
					}
				}
			}
			return list.toArray(new IBACTreeNode[0]);
		}		
	}
	/**
	 * 按交易帐号查询IB树形节点
	 * @param account 交易帐号
	 * @return IB树形节点
	 */
	public IBACTreeNode getIBACTreeNode(long account)
	{
		synchronized(this.IBACTreeMap)
		{
			return IBACTreeMap.get(account);
		}		
	}
	/**
	 * 查询符合层级条件的上级客户序列
	 * @param account 交易帐号
	 * @return 上级客户序列
	 */
	public Long[] getIBSequence(Long account)
	{
		IBACTreeNode acNode=null;
		synchronized(IBACTreeMap)
		{
			acNode=this.IBACTreeMap.get(account);
			// Only the start-node lookup is under the tree monitor; the walk up the parents below
			// runs without it.
			if(acNode==null) return new Long[0];
		}
		ArrayList<Long> list=new ArrayList<Long>();
		int level=1;
		IBACTreeNode IB=acNode;
		// Walks from the nearest IB upward, testing each ancestor at a level one higher than the
		// one below it, and stops at the first that fails. An ancestor that fails at level 2, for
		// example, also cuts off every higher ancestor, even one that would qualify.
		while((IB=IB.getIB())!=null)
		{
			if(!isIBInLevel(level,IB,account)) break;
			list.add(IB.getAccount());	
			level++;
		}
		return list.toArray(new Long[0]);
	}
	
	/**
	 * Decides whether node qualifies as an IB at the given level. Its tier is looked up through
	 * its own charge strategy ID. At level 1 it needs at least the tier's minimum number of active
	 * direct clients. Above level 1 it needs that many direct clients that each qualify at the
	 * level below, checked by recursion. A node with no store or no tier never qualifies.
	 */
	private boolean isIBInLevel(int level,IBACTreeNode node,Long checkForAccount)
	{
		AccountStore store=this.getAccountStore(node.getAccount());
		if(store==null) return false;
		AccountStrategy strategy=store.getStrategy();
		IBChargeStrategy IBstrategy=getIBChargeStrategy(strategy.getChargeStrategeID(),level);
		if(IBstrategy==null) return false;
		int minNum=IBstrategy.getMinClientNum();
		ArrayList<IBACTreeNode> clientList=node.getClientList();
		if(level<=1)
		{
			int realSubClientNum=0;
			for(int i=0;i<clientList.size();i++)
			{
				IBACTreeNode clientNode=clientList.get(i);
				AccountStore clientStore=this.getAccountStore(clientNode.getAccount());
				if(clientStore!=null)
				{
					// the account being checked always counts; other clients must have traded recently
					if(clientStore.getAccountID()!=checkForAccount)
					{
						// With a positive day gap, a client other than the checked account counts
						// only if its last trade time is set and within the gap. For example, a
						// gap of 30 days is 30*24*3600*1000 = 2,592,000,000 ms. With a gap of zero
						// or less, every client that has a store counts.
						if(IBstrategy.getValidClientDayGap()>0)
						{
							if(clientStore.getStrategy().getLastTradeTime()!=null)
							{
								if((System.currentTimeMillis()-clientStore.getStrategy().getLastTradeTime().getTime())>IBstrategy.getValidClientDayGap()*24*3600*1000L)
								{
									continue;
								}
							}
							else
							{
								continue;
							}
						}
					}
				}
				else
				{
					// A client node whose account store is gone never counts.
					continue;
				}
				realSubClientNum++;
				// Returns as soon as the minimum is reached, so the remaining clients are not
				// examined.
				if(realSubClientNum>=minNum)
				{
					return true;
				}
			}
			// Reached only when the loop ends first. With an empty client list and a minimum of
			// zero or less, the result is true.
			if(realSubClientNum>=minNum)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			int currentNum=0;
			// Quick rejection: with fewer direct clients than the minimum, the target cannot be
			// reached. For example, a minimum of 3 at level 2 needs three direct clients that each
			// pass level 1.
			if(clientList.size()<minNum)
			{
				return false;
			}
			else
			{
				for(int i=0;i<clientList.size();i++)
				{
					IBACTreeNode subNode=clientList.get(i);
					// Passes the same checked account down the recursion, so it still counts at
					// level 1 wherever it appears below this node.
					if(isIBInLevel(level-1,subNode,checkForAccount))
					{
						currentNum++;
						if(currentNum>=minNum)
						{
							return true;
						}
					}
				}
			}
			if(currentNum>=minNum)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	/**
	 * Market ID to latest profile; guarded by its own marketLock, separate from the account, trade
	 * and order locks.
	 */
	private HashMap<Integer,Show_MarketProfile> mktMap=new HashMap<Integer,Show_MarketProfile>();
	private SourceLock marketLock=new SourceLock();
	/**
	 * 更新Show_MarketProfile数据
	 * @param mktMap Show_MarketProfile数据
	 */
	public void updateShow_MarketProfiles(HashMap<Integer,Show_MarketProfile> mktMap)
	{
		if(mktMap==null) return;
		SourceLockOperator lockoperator=marketLock.getWriteOperator();
		lockoperator.lock();
		try
		{
			// A merge, not a replacement: markets missing from the update keep their previous
			// profile.
			this.mktMap.putAll(mktMap);
		}
		finally
		{
			lockoperator.unlock();
		}
	}
	/**
	 * 查询市场实时状态
	 * @param marketId 市场编号
	 * @return 市场实时状态
	 */
	public Show_MarketProfile getShow_MarketProfile(int marketId)
	{
		SourceLockOperator operator=marketLock.getReadOperator();
		operator.lock();
		try
		{
			// Returns null for a market that has not been received yet.
			return mktMap.get(marketId);
		}
		finally
		{
			operator.unlock();
		}
	}
}
