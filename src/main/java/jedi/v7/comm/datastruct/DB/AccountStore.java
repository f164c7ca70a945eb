/*
 * Wraps one AccountStrategy with a map of MoneyAccount records keyed by currency. The account ID,
 * aeid, group name and basic currency are not copied: each getter reads them from whichever
 * strategy is current, so a setStrategy call changes all four at once. The map methods are
 * synchronized on the store, but the strategy field is not.
 */
package jedi.v7.comm.datastruct.DB;

import java.util.HashMap;

/**
 * An account as the trade service holds it: its strategy and its money accounts by currency.
 */
public class AccountStore {
	/**
	 * Never null-checked: each read-through getter calls into it directly, so a store built with
	 * null throws NullPointerException on the first such call.
	 */
	private AccountStrategy strategy;
	/**
	 * Keyed by MoneyAccount.getCurrency(), so a second account with the same currency replaces the
	 * first.
	 */
	private HashMap<String, MoneyAccount> moneyAccountMap = new HashMap<String, MoneyAccount>();

	public AccountStore(AccountStrategy strategy) {
		this.strategy = strategy;
	}

	public AccountStrategy getStrategy() {
		return strategy;
	}

	public void setStrategy(AccountStrategy strategy) {
		this.strategy = strategy;
	}

	public long getAccountID() {
		return strategy.getAccount();
	}

	public String getAeid() {
		return strategy.getAeid();
	}

	public String getGroupName() {
		return strategy.getGroupName();
	}

	public String getBasicCurrency() {
		return strategy.getBasicCurrency();
	}

	public synchronized MoneyAccount getMoneyAccount(String currency) {
		return moneyAccountMap.get(currency);
	}

	/**
	 * Replaces all money accounts with the given ones.
	 */
	public synchronized void resetMoneyAccounts(MoneyAccount[] accounts) {
		// Clearing first drops any currency missing from the new array; the whole swap runs under
		// the lock, so other synchronized readers never see a half-filled map. A null array throws
		// after the clear and leaves the map empty.
		moneyAccountMap.clear();
		for (MoneyAccount account : accounts)
			moneyAccountMap.put(account.getCurrency(), account);
	}

	public synchronized void setMoneyAccount(MoneyAccount account) {
		moneyAccountMap.put(account.getCurrency(), account);
	}

	public synchronized void removeMoneyAccount(String currency) {
		moneyAccountMap.remove(currency);
	}
}
