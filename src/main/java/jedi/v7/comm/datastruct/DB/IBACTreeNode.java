/*
 * Builds a tree from links: each node points up to its IB node and holds a list of client nodes.
 * addClient and setIB are independent, so adding a client does not set that client's IB link; the
 * caller must set both sides.
 */
package jedi.v7.comm.datastruct.DB;

import java.util.ArrayList;

/**
 * A node of the IB tree: an account, its user, its IB and its clients.
 */
public class IBACTreeNode extends BasicDBData {
	private static final long serialVersionUID = 1711051812468744941L;
	/**
	 * A boxed Long, so it can be null, unlike the primitive long account fields in AccountStrategy
	 * and MoneyAccount.
	 */
	private Long account;
	private String userName;
	private IBACTreeNode IB;
	/**
	 * The getter returns this live list and setClientList stores the list it is given, so outside
	 * changes show up here; after setClientList(null), addClient throws NullPointerException.
	 */
	private ArrayList<IBACTreeNode> clientList = new ArrayList<IBACTreeNode>();

	public Long getAccount() {
		return account;
	}

	public void setAccount(Long account) {
		this.account = account;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public IBACTreeNode getIB() {
		return IB;
	}

	public void setIB(IBACTreeNode IB) {
		this.IB = IB;
	}

	public ArrayList<IBACTreeNode> getClientList() {
		return clientList;
	}

	public void setClientList(ArrayList<IBACTreeNode> clientList) {
		this.clientList = clientList;
	}

	public void addClient(IBACTreeNode client) {
		clientList.add(client);
	}
}
