package aex.nds.exchange.checker;

/**
 * A bank the exchange works with: running flag (1 = running) and whether it is closed. Key: bank
 * ID, ignoring case.
 */
public class TsBankConfig implements ICheckData {
	private static final long serialVersionUID = 7381405962207183615L;
	private String bankID;
	private int running;
	private boolean closed;

	public String getBankID() {return bankID;}
	public void setBankID(String bankID) {this.bankID = bankID;}
	public int getRunning() {return running;}
	public void setRunning(int running) {this.running = running;}
	public boolean isClosed() {return closed;}
	public void setClosed(boolean closed) {this.closed = closed;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsBankConfig))
			return false;
		TsBankConfig o = (TsBankConfig) data;
		// A null bankID never matches, not even another null. running and closed are not in the
		// key, so changing them updates the same row.
		return bankID != null && bankID.equalsIgnoreCase(o.bankID);
	}
}
