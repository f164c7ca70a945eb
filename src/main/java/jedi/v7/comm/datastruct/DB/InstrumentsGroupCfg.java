package jedi.v7.comm.datastruct.DB;

/**
 * Settings of an instrument for one group, over the instrument's own.
 */
public class InstrumentsGroupCfg extends InstrumentsCfg {
	private static final long serialVersionUID = 3985474537133895177L;
	/**
	 * The group this applies to; InstrumentsAccountCfg lays per-account settings over this one.
	 */
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
