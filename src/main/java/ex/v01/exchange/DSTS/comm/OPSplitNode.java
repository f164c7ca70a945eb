package ex.v01.exchange.DSTS.comm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import ex.v01.exchange.DSTS.comm.fix.BasicFIXData;

/**
 * The parts of one split object (one GUID), gathered until all have arrived, then joined back
 * into the object.
 */
public class OPSplitNode {
	private OPSplitPart[] parts;
	private int received;

	/**
	 * Adds a part; true once every part has arrived.
	 */
	public boolean add(OPSplitPart part) {
		if (parts == null) {
			// Sized from the first part's count. A later part whose index is not below that count
			// throws ArrayIndexOutOfBoundsException.
			parts = new OPSplitPart[part.getPartCount()];
		}
		// A repeated index replaces the earlier part without being counted twice.
		if (parts[part.getIndex()] == null) {
			received++;
		}
		parts[part.getIndex()] = part;
		return received == parts.length;
	}

	/**
	 * The object whose serialized bytes the parts carry, joined in index order.
	 */
	public Object getObj() {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		// Valid only after add has returned true; an index that never arrived leaves a null slot
		// here.
		for (OPSplitPart part : parts) {
			byte[] bytes = part.getData();
			all.write(bytes, 0, bytes.length);
		}
		try {
			return BasicFIXData.toObject(all.toByteArray(), false);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
