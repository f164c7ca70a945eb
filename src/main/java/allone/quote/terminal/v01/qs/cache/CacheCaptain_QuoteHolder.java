/*
 * Passes incoming quotes from the caller's thread to a single CacheWorker thread through an
 * unbounded queue. The worker reads both the queue and the four cache fields directly.
 */
package allone.quote.terminal.v01.qs.cache;

import allone.quote.terminal.v01.qs.cache.comm.HisDataCache;
import allone.quote.terminal.v01.qs.cache.comm.QuoteDataCache;
import allone.quote.terminal.v01.qs.cache.comm.TickDataCache;
import allone.quote.terminal.v01.qs.cache.comm.TimeSharingCache;
import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jedi.v7.quote.common.QuoteData;

class CacheCaptain_QuoteHolder {
	/**
	 * The queue is unbounded, so offer never blocks or fails. Quotes are added here and removed by
	 * the worker.
	 */
	BlockingQueue<QuoteData> queue = new LinkedBlockingQueue<QuoteData>();

	HisDataCache hdc;
	QuoteDataCache qdc;
	TickDataCache tdc;
	TimeSharingCache tsc;

	private CacheWorker worker;

	public CacheCaptain_QuoteHolder(HisDataCache hdc, QuoteDataCache qdc,
			TickDataCache tdc, TimeSharingCache tsc) {
		this.hdc = hdc;
		this.qdc = qdc;
		this.tdc = tdc;
		this.tsc = tsc;

		worker = new CacheWorker(this);
	}

	public boolean init(DataStoreConfig config) {

		worker.setRunning(true);
		worker.start();

		return true;
	}

	public void destroy() {

		worker.setRunning(false);

		// Clearing the flag and then waking the worker lets it leave its wait at once, instead of
		// after its timeout.
		worker.notifyWork();

	}

	public void recvNewQuote(QuoteData quote) {
		// Quotes that arrive before init or after destroy are dropped.
		if (worker.isRunning()) {
			queue.offer(quote);
			worker.notifyWork();
		}

	}

}
