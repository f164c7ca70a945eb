/*
 * Serializable record holding a single instrument type name.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * A type of instruments.
 */
public class InstrumentType extends BasicDBData {
	private static final long serialVersionUID = 4620241682985948759L;
	/**
	 * Nothing in this class links it to the Instruments whose instrumentType field holds the same
	 * text.
	 */
	private String instrumentType;

	public String getInstrumentType() {
		return instrumentType;
	}

	public void setInstrumentType(String instrumentType) {
		this.instrumentType = instrumentType;
	}
}
