package jedi.v7.comm.datastruct.DB;

import java.io.Serializable;

/**
 * Base of the records kept in the database.
 */
public class BasicDBData implements Serializable {
	/**
	 * Each subclass declares its own id; this one fixes the base part of their serialized form.
	 */
	private static final long serialVersionUID = -7331964632612211346L;
}
