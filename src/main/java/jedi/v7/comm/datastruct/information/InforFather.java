package jedi.v7.comm.datastruct.information;

import java.io.Serializable;

/**
 * Base of the information the CSTS pushes to its clients; carries its text.
 */
public class InforFather implements Serializable {
	private static final long serialVersionUID = -7416265206300986337L;

	/**
	 * Null until set; every subclass carries its text here.
	 */
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
