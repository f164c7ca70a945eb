/*
 * Keeps one time-sharing store per instrument for a single trade date, fed by live quotes and by
 * list updates. changeTradeDay destroys every store and creates a new one for each instrument that
 * had one, so no data carries over between days.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

public class HisDataInstrumentCache implements IQuoteReceiver {

	private String date;
	private ConcurrentHashMap<String, TimeSharingStore> cache = new ConcurrentHashMap<String, TimeSharingStore>();

	public HisDataInstrumentCache(String date) {
		this.date = date;
	}

	@Override
	public void recvNewQuote(QuoteData data) {
		String instrument = data.getInstrument();

		TimeSharingStore hss = cache.get(instrument);
		// Quotes for instruments without a store are ignored.
		if (hss != null) {
			hss.recvNewQuote(data);
		}

	}

	public void changeTradeDay() {

		// A copy of the keys, so the stores are recreated after clear().
		Set<String> instruments = new HashSet<String>(cache.keySet());

		for (TimeSharingStore hds : cache.values()) {
			hds.destroy();
		}

		cache.clear();

		for (String instrument : instruments) {

			// Each instrument gets a new store, and refresh is called with null rather than with
			// the old data.
			updateHistoricDatas(instrument, null);
		}

	}

	public List<HistoricData> queryHistoricData(String instrument) {
		TimeSharingStore hds = cache.get(instrument);
		if (hds == null)
			return null;
		else
			return hds.getHistoricData();
	}

	public void updateHistoricDatas(String instrument, List<HistoricData> list) {
		TimeSharingStore hds = cache.get(instrument);

		if (hds == null) {

			hds = new TimeSharingStore(instrument);
			// putIfAbsent keeps a single store per instrument when stores are created
			// concurrently.
			TimeSharingStore tmp = cache.putIfAbsent(instrument, hds);
			if (tmp != null) {
				hds = tmp;
			}
		}

		hds.refresh(list);
	}

	public void destroy() {

		for (TimeSharingStore hds : cache.values()) {
			hds.destroy();
		}

		cache.clear();
	}

}
