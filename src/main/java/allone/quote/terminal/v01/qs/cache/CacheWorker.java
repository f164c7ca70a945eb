/*
 * Background thread that wakes when notified, or after 5 seconds at most. Each time it drains the
 * holder's queue and applies each quote to the four caches in turn.
 */
package allone.quote.terminal.v01.qs.cache;

import jedi.v7.quote.common.QuoteData;

class CacheWorker extends Thread {

	private volatile boolean running;
	private Object lock = new Object();
	private CacheCaptain_QuoteHolder holder;

	public CacheWorker(CacheCaptain_QuoteHolder holder) {
		this.holder = holder;
		setName("QuoteServiceWorker");
	}

	@Override
	public void run() {
		while (this.running) {
			synchronized (lock) {
				try {
					// The wait is capped at 5000 ms, so queued quotes are still handled if a
					// notify arrives while the thread is draining rather than waiting.
					lock.wait(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			while (true) {
				QuoteData quote = holder.queue.poll();
				if (quote == null)
					break;
				recvNewQuote(quote);
				// Once destroy clears the flag, the loop stops draining even if quotes remain in
				// the queue.
				if (!running)
					break;
			}

		}

		// Quotes still queued at shutdown are discarded.
		holder.queue.clear();

	}

	/**
	 * Each cache update has its own try block, so a failure in one cache still lets the later
	 * caches receive the quote.
	 */
	private void recvNewQuote(QuoteData quote) {
		try {
			holder.qdc.recvNewQuote(quote);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			holder.hdc.recvNewQuote(quote);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			holder.tdc.recvNewQuote(quote);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			holder.tsc.recvNewQuote(quote);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void notifyWork() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}
}
