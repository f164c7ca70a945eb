package ex.v01.exchange.DSTS.proxy.log;

/**
 * Summary of one received packet for the log: its length, encrypt and zip flags, the class name
 * and data type of its object, the time the answer took and other details. The quote-terminal and
 * fund families' nodes extend this one.
 */
public class NetDataLogNode {
	/**
	 * Plain holder: the setters store values without checks, and fields never set stay 0, false or
	 * null.
	 */
	private int dataLength;
	private boolean encrypt;
	private boolean zip;
	private String dataClassName;
	private String dataType;
	/**
	 * Its unit is not set here; it holds whatever time the caller measured.
	 */
	private long usedTime;
	private String other;

	public int getDataLength() {
		return dataLength;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public boolean isZip() {
		return zip;
	}

	public void setZip(boolean zip) {
		this.zip = zip;
	}

	public String getDataClassName() {
		return dataClassName;
	}

	public void setDataClassName(String dataClassName) {
		this.dataClassName = dataClassName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public long getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(long usedTime) {
		this.usedTime = usedTime;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
