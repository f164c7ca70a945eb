/*
 * Serializable record pairing a group name with an int tradeable flag.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * Settings of an account group.
 */
public class GroupConfig extends BasicDBData {
	private static final long serialVersionUID = 2659676275729283191L;
	private String groupName;
	/**
	 * An int flag that starts at 0, of the same kind as the isTradeable flags in AccountStrategy.
	 */
	private int isTradeable;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getIsTradeable() {
		return isTradeable;
	}

	public void setIsTradeable(int isTradeable) {
		this.isTradeable = isTradeable;
	}
}
