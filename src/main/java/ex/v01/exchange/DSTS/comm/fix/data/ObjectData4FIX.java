package ex.v01.exchange.DSTS.comm.fix.data;

import java.io.DataInputStream;
import java.io.IOException;

import ex.v01.exchange.DSTS.comm.fix.BasicFIXData;

/**
 * A packet carrying one serialized object, zipped when its zip flag is set.
 */
public class ObjectData4FIX extends BasicFIXData {

	public ObjectData4FIX(Object obj, boolean zip) {
		super(obj, zip);
	}

	/**
	 * Reads one packet from the stream.
	 */
	public ObjectData4FIX(DataInputStream in) throws IOException {
		// Blocks until a whole frame has been read, and throws IOException when the stream ends or
		// breaks.
		super(in);
	}

	/**
	 * The object decoded when reading, or the one given to the constructor.
	 */
	public Object getObj() {
		return getPayload();
	}
}
