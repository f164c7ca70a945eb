/*
 * Plain bean for one order row: order id, account, instrument and lot count, each set and read
 * without checks.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * A pending CFD order.
 */
public class TOrders4CFD extends BasicDBData {
	private static final long serialVersionUID = 3431100424863112175L;
	private long orderID;
	private long account;
	private String instrument;
	/**
	 * A double, so fractional lots such as 0.5 are kept as they are.
	 */
	private double lots;

	public long getOrderID() {
		return orderID;
	}

	public void setOrderID(long orderID) {
		this.orderID = orderID;
	}

	public long getAccount() {
		return account;
	}

	public void setAccount(long account) {
		this.account = account;
	}

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public double getLots() {
		return lots;
	}

	public void setLots(double lots) {
		this.lots = lots;
	}
}
