/*
 * Facade over four caches: latest quotes, bar history per cycle, ticks, and time-sharing data.
 * Incoming quotes go to a background holder, while reads and writes are passed straight to the
 * matching cache. init must run before use: it loads the quote cache with the starting quotes,
 * builds the history and tick caches from the config, and then starts the holder's worker thread.
 * destroy stops the holder first and then each cache, each in its own try block so that one
 * failure does not stop the rest.
 */
package allone.quote.terminal.v01.qs.cache;

import allone.Log.simpleLog.log.LogProxy;
import allone.quote.terminal.v01.qs.cache.comm.HisDataCache;
import allone.quote.terminal.v01.qs.cache.comm.QuoteDataCache;
import allone.quote.terminal.v01.qs.cache.comm.TickDataCache;
import allone.quote.terminal.v01.qs.cache.comm.TimeSharingCache;
import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;

import java.util.List;
import java.util.Map;

import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;
import jedi.v7.quote.common.TikValue;

public class CacheCaptain {

	private QuoteDataCache qdc = new QuoteDataCache();
	private HisDataCache hdc = new HisDataCache();
	private TickDataCache tdc = new TickDataCache();
	private TimeSharingCache tsc = new TimeSharingCache();

	/**
	 * The holder gets these same four cache instances, so quotes it applies on its own thread are
	 * what the query methods below read.
	 */
	private CacheCaptain_QuoteHolder quoteHolder = new CacheCaptain_QuoteHolder(
			hdc, qdc, tdc, tsc);

	public boolean init(DataStoreConfig config, QuoteData[] quotes) {

		// Steps stop at the first failure and return false. Caches set up earlier stay
		// initialised, and the time-sharing cache is not initialised here at all.
		if (!qdc.init(config, quotes)) {
			LogProxy.ErrPrintln("Quote data cache init failed.");
			return false;
		}

		if (!hdc.init(config)) {
			LogProxy.ErrPrintln("Historic data cahce init failed.");
			return false;
		}

		if (!tdc.init(config)) {
			LogProxy.ErrPrintln("Tick data cache init failed.");
			return false;
		}

		// The worker starts last, after the caches it feeds are ready.
		if (!quoteHolder.init(config)) {
			LogProxy.ErrPrintln("Auto refresh thread start failed.");
			return false;
		}

		return true;

	}

	public void destroy() {

		try {
			// The holder goes first, so the worker stops taking quotes before the caches are
			// emptied.
			quoteHolder.destroy();
		} catch (Exception e) {
		}

		try {
			qdc.destroy();
		} catch (Exception e) {
		}

		try {
			hdc.destroy();
		} catch (Exception e) {
		}

		try {
			tdc.destroy();
		} catch (Exception e) {
		}

		try {
			tsc.destroy();
		} catch (Exception e) {
		}
	}

	public void recvNewQuote(QuoteData quote) {
		// This only queues the quote. The caches are updated later on the worker thread, so a read
		// made right after this call may not see it yet.
		quoteHolder.recvNewQuote(quote);
	}

	public QuoteData[] getCurrentQuotes() {
		return qdc.getQuoteDatas();
	}

	public QuoteData getCurrentQuote(String instrument) {
		return qdc.getQuoteData(instrument);
	}

	public String[] getAvailableInstruments() {
		return qdc.getAvailableInstruments();
	}

	public List<HistoricData> queryHistoricDataByNum(String instrument,
			int cycle, int num) {
		// Returns null when the cycle was not configured in init.
		return hdc.queryHistoricDataByNum(instrument, cycle, num);
	}

	public List<HistoricData> queryHistoricDataByED(String instrument,
			int cycle, long endTime, int num) {
		return hdc.queryHistoricDataByED(instrument, cycle, endTime, num);
	}

	public List<TikValue> queryTickData(String instrument, boolean is10, int num) {
		return tdc.queryTickData(instrument, is10, num);
	}

	public List<TikValue> queryTickData(String instrument, boolean is10,
			int num, long beginTime) {
		return tdc.queryTickData(instrument, is10, num, beginTime);
	}

	public void updateHistoricDatas(String instrument, int cycle,
			HistoricData[] datas) {
		hdc.updateHistoricDatas(instrument, cycle, datas);
	}

	public void updateTickDatas(String instrument, TikValue[] datas) {
		tdc.updateTickDatas(instrument, datas);
	}

	public void resetHistoricData(int cycle, String instrument) {
		hdc.resetHistoricDatas(cycle, instrument);
	}

	public void resetHistoricDatas(int cycle) {
		hdc.resetHistoricDatas(cycle);
	}

	public void resetHistoricDatas(String instrument) {
		hdc.resetHistoricDatas(instrument);
	}

	/**
	 * Resets history for every configured cycle and instrument.
	 */
	public void resetHistoricDatas() {
		hdc.resetHistoricDatas();
	}

	public void resetTickData(String instrument) {
		tdc.resetTickData(instrument);
	}

	public void resetTickDatas() {
		tdc.resetTickDatas();
	}

	/**
	 * Returns a raw Map taken unchanged from the time-sharing cache.
	 */
	public Map getTimeShareData(String instrument) {
		return tsc.queryHistoricData(instrument);
	}

	public void updateTimeSharingCache(String instrument, String tradeDay,
			List<HistoricData> list) {
		tsc.updateHistoricDatas(instrument, tradeDay, list);
	}

}
