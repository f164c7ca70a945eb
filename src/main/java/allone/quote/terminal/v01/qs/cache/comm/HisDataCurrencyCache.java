/*
 * Holds the bar history of one cycle, with one store per instrument. Stores are created only by
 * updateHistoricDatas, so quotes and queries for an instrument that was never loaded are ignored
 * or answered with null. Resets empty stores but keep them in the map, so a reset store serves
 * data again only after a later update reloads it.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

public class HisDataCurrencyCache implements IQuoteReceiver {

	private int cycle;
	private DataStoreConfig config;
	private ConcurrentHashMap<String, HisDataStore> cache = new ConcurrentHashMap<String, HisDataStore>();

	public HisDataCurrencyCache(int cycle, DataStoreConfig config) {
		this.cycle = cycle;
		this.config = config;
	}

	public void destroy() {
		for (HisDataStore hds : cache.values()) {
			// Unlike the reset methods, destroy also removes the stores from the map.
			hds.destroy();
		}

		cache.clear();
	}

	@Override
	public void recvNewQuote(QuoteData data) {
		String instrument = data.getInstrument();

		HisDataStore hds = cache.get(instrument);
		if (hds != null) {
			hds.recvNewQuote(data);
		}

	}

	public List<HistoricData> queryHistoricDataByNum(String instrument, int num) {
		HisDataStore hds = cache.get(instrument);
		if (hds == null)
			return null;
		else
			return hds.getHistoricData(num);
	}

	public List<HistoricData> queryHistoricDataByED(String instrument,
			long endTime, int num) {
		HisDataStore hds = cache.get(instrument);
		if (hds == null)
			return null;
		else
			return hds.getHistoricData(endTime, num);
	}

	public void updateHistoricDatas(String instrument, HistoricData[] list) {
		HisDataStore hds = cache.get(instrument);

		if (hds == null) {

			hds = new HisDataStore(instrument, cycle, config);
			// putIfAbsent keeps a single store per instrument when two threads create one at the
			// same time. The losing thread's new store is discarded, and the winner's store is
			// refreshed.
			HisDataStore tmp = cache.putIfAbsent(instrument, hds);
			if (tmp != null) {
				hds = tmp;
			}
		}

		hds.refresh(list);
	}

	public void resetHistoricData(String instrument) {

		HisDataStore hds = cache.get(instrument);
		if (hds != null) {
			// The store stays in the map but is not ready until the next update refills it.
			hds.destroy();
		}

	}

	public void resetHistoricDatas() {

		for (HisDataStore hds : cache.values()) {
			hds.destroy();
		}
	}

}
