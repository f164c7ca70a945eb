package allone.QT.v01.DSTS.comm.fix;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The quote-terminal family's packet; the same wire format as the exchange family's.
 */
public class BasicFIXData extends ex.v01.exchange.DSTS.comm.fix.BasicFIXData {

	protected BasicFIXData(Object payload, boolean zip) {
		super(payload, zip);
	}

	/**
	 * Decoding constructor: builds the packet from the stream and passes any IOException up to the
	 * caller.
	 */
	protected BasicFIXData(DataInputStream in) throws IOException {
		super(in);
	}
}
