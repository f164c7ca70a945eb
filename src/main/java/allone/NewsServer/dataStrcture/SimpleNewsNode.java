/*
 * Holds one news item's title in a serializable bean; the title stays null until setTitle is
 * called.
 */
package allone.NewsServer.dataStrcture;

import java.io.Serializable;

/**
 * A short news item: its title.
 */
public class SimpleNewsNode implements Serializable {
	private static final long serialVersionUID = 3875360178524410993L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
