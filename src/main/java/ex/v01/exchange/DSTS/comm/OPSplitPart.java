package ex.v01.exchange.DSTS.comm;

import java.io.Serializable;

/**
 * One part of an object too large for one packet: the GUID of the object, the part's index, the
 * number of parts and the part's share of the object's serialized bytes.
 */
public class OPSplitPart implements Serializable {
	private static final long serialVersionUID = -4473775964785102117L;

	private String guid;
	/**
	 * Zero-based and below partCount, because OPSplitNode uses it as an array index.
	 */
	private int index;
	private int partCount;
	private byte[] data;

	public OPSplitPart(String guid, int index, int partCount, byte[] data) {
		this.guid = guid;
		this.index = index;
		this.partCount = partCount;
		// Held by reference, not copied.
		this.data = data;
	}

	public String getGuid() {
		return guid;
	}

	public int getIndex() {
		return index;
	}

	public int getPartCount() {
		return partCount;
	}

	public byte[] getData() {
		return data;
	}
}
