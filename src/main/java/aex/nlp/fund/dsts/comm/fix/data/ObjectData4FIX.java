package aex.nlp.fund.dsts.comm.fix.data;

import aex.nlp.fund.dsts.comm.fix.BasicFIXData;

/**
 * A packet carrying one serialized object, zipped when its zip flag is set.
 */
public class ObjectData4FIX extends BasicFIXData {

	public ObjectData4FIX(Object obj, boolean zip) {
		super(obj, zip);
	}

	/**
	 * Returns the payload untyped; callers cast it to what they expect.
	 */
	public Object getObj() {
		return getPayload();
	}
}
