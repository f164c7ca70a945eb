/*
 * Plain bean whose only own field is the aeid string, set and read without checks.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * A trading user.
 */
public class UserLogin extends BasicDBData {
	private static final long serialVersionUID = 3375050502960362281L;
	private String aeid;

	public String getAeid() {
		return aeid;
	}

	public void setAeid(String aeid) {
		this.aeid = aeid;
	}
}
