package allone.NewsServer.dataStrcture;

import java.io.Serializable;

/**
 * A short news item: its title and when it was published (ms).
 */
public class SimpleNewsNode implements Serializable {
	private static final long serialVersionUID = 3875360178524410993L;

	private String title;
	private long newsTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getNewsTime() {
		return newsTime;
	}

	public void setNewsTime(long newsTime) {
		this.newsTime = newsTime;
	}
}
