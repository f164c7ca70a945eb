/*
 * Groups bar history by cycle, with one HisDataCurrencyCache for each cycle listed in the config;
 * each of those holds per-instrument stores. Incoming quotes go to every cycle's cache, while
 * queries and updates pick a single cycle. Resets can target one cycle, one instrument across all
 * cycles, or everything. Cycles not set up by init are never added, so operations on them do
 * nothing or return null.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

public class HisDataCache implements IQuoteReceiver {

	/**
	 * Keyed by cycle. The set of keys is fixed by init and emptied only by destroy.
	 */
	private Map<Integer, HisDataCurrencyCache> cache = new ConcurrentHashMap<Integer, HisDataCurrencyCache>();

	@Override
	public void recvNewQuote(QuoteData quote) {

		for (HisDataCurrencyCache hdcc : cache.values()) {
			hdcc.recvNewQuote(quote);
		}

	}

	public boolean init(DataStoreConfig config) {

		try {
			int[] cycles = config.getCycles();
			for (int cycle : cycles) {
				HisDataCurrencyCache hdcc = new HisDataCurrencyCache(cycle,
						config);
				// If the config lists a cycle twice, the later entry replaces the earlier one.
				cache.put(cycle, hdcc);
			}
		} catch (Exception e) {
			// Any exception here, such as one from a null config, makes init return false; entries
			// added before it stay in the map.
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public void destroy() {
		for (HisDataCurrencyCache hdcc : cache.values()) {
			hdcc.destroy();
		}

		cache.clear();
	}

	public List<HistoricData> queryHistoricDataByNum(String instrument,
			int cycle, int num) {
		HisDataCurrencyCache hdcc = cache.get(cycle);

		// Null here means the cycle is not configured. The inner call also returns null when the
		// instrument has no store or its data is not loaded.
		if (hdcc == null) {
			return null;
		} else {
			return hdcc.queryHistoricDataByNum(instrument, num);
		}
	}

	public List<HistoricData> queryHistoricDataByED(String instrument,
			int cycle, long endTime, int num) {
		HisDataCurrencyCache hdcc = cache.get(cycle);

		if (hdcc == null) {
			return null;
		} else {
			return hdcc.queryHistoricDataByED(instrument, endTime, num);
		}
	}

	public void updateHistoricDatas(String instrument, int cycle,
			HistoricData[] datas) {

		HisDataCurrencyCache hdcc = cache.get(cycle);
		// Updates for an unconfigured cycle are ignored without any error.
		if (hdcc != null) {
			hdcc.updateHistoricDatas(instrument, datas);
		}

	}

	public void resetHistoricDatas(int cycle, String instrument) {

		HisDataCurrencyCache hdcc = cache.get(cycle);
		if (hdcc != null) {
			hdcc.resetHistoricData(instrument);
		}
	}

	public void resetHistoricDatas(int cycle) {

		HisDataCurrencyCache hdcc = cache.get(cycle);
		if (hdcc != null) {
			hdcc.resetHistoricDatas();
		}

	}

	public void resetHistoricDatas(String instrument) {

		// Resets the instrument in every cycle.
		for (HisDataCurrencyCache hdcc : cache.values()) {
			hdcc.resetHistoricData(instrument);
		}

	}

	public void resetHistoricDatas() {

		for (HisDataCurrencyCache hdcc : cache.values()) {
			hdcc.resetHistoricDatas();
		}
	}

}
