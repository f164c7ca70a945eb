/*
 * Keeps the bars of one instrument and one cycle. lastData is the bar still forming from live
 * quotes, and datas holds the finished bars, newest first. Nothing is served or updated until
 * refresh loads a snapshot, and destroy returns the store to that unloaded state. Each quote is
 * merged into the forming bar by CycleTransferUtil; when that produces a new bar, the previous bar
 * is pushed onto the front of datas, which is then trimmed to the configured limits.
 */
package allone.quote.terminal.v01.qs.cache.comm;

import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;
import allone.quote.terminal.v01.qs.cache.util.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import jedi.v7.quote.common.CycleTransferUtil;
import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

public class HisDataStore implements IQuoteReceiver {

	private static CycleTransferUtil cycleTransferUtil = new CycleTransferUtil();

	private boolean ready; // 历史数据是否已经加载

	private String currency;
	private int cycle;
	private DataStoreConfig config;

	private HistoricData lastData; // 最新一条数据

	/**
	 * Newest first. The forming bar in lastData is never in this list.
	 */
	private LinkedList<HistoricData> datas = new LinkedList<HistoricData>();

	public HisDataStore(String currency, int cycle, DataStoreConfig config) {
		this.currency = currency;
		this.cycle = cycle;
		this.config = config;

	}

	public synchronized void refresh(HistoricData[] list) {

		// A null or empty list leaves the current data and the ready flag unchanged.
		if (list == null || list.length == 0) {
			return;
		}

		this.datas.clear();

		// 按时间倒序排序
		Arrays.sort(list, new Comparator<HistoricData>() {

			@Override
			public int compare(HistoricData o1, HistoricData o2) {
				long t1 = o1.getDataTime();
				long t2 = o2.getDataTime();
				// Sorts by time, descending. For times 300, 100 and 200 the order becomes 300,
				// 200, 100, so list[0] is the newest. The caller's array is sorted in place.
				return t1 < t2 ? 1 : (t1 == t2 ? 0 : -1);
			}

		});

		// The newest bar is treated as still forming, and the rest become the finished history.
		lastData = list[0];

		for (int i = 1; i < list.length; i++) {
			this.datas.addLast(list[i]);
		}

		ready = true;

	}

	public synchronized void destroy() {
		lastData = null;
		datas.clear();

		ready = false;
	}

	public String getCurrency() {
		return currency;
	}

	public int getCycle() {
		return cycle;
	}

	@Override
	public synchronized void recvNewQuote(QuoteData data) {

		if (!ready) {
			return;
		}

		HistoricData prevLastData = lastData;

		try {
			// A null result or an exception leaves lastData as it was.
			HistoricData newData = cycleTransferUtil.transferToHistoricData(
					lastData, data, cycle);
			if (newData != null) {
				lastData = newData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When the forming bar is flagged as new, the bar it replaced is finished and moves into
		// the history.
		if (lastData != null && lastData.isNew()) {

			if (prevLastData != null) {
				recvNewHisData(prevLastData);
			}
		}

	}

	private void recvNewHisData(HistoricData data) {

		if (datas.isEmpty()) {
			datas.addFirst(data);
		} else if (data.getDataTime() > datas.getFirst().getDataTime()) {
			datas.addFirst(data);

			// 维护历史数据buffer
			ListUtil.keepNormal(datas, config.getHisDataMinLimitNum(),
					config.getHisDataMaxLimitNum());

		}

	}

	public synchronized List<HistoricData> getHistoricData(int num) {

		if (!ready) {
			return null;
		}

		if (num <= 0) {
			// A zero or negative num falls back to the configured minimum count.
			num = config.getHisDataMinLimitNum();
		}

		// 分配结果
		List<HistoricData> list = createArrayList(num);

		// 加上最新数据
		HistoricData last = lastData;
		// The forming bar comes first. With num 3, a forming bar and finished bars at 200, 100 and
		// 50, the result is the forming bar, then 200, then 100.
		if (last != null) {
			list.add(last);
		}

		int count = list.size(); // the forming bar counts toward num
		for (HistoricData data : datas) {
			if (count >= num) {
				break;
			}

			list.add(data);

			count++;
		}

		return list;

	}

	public synchronized List<HistoricData> getHistoricData(long endTime, int num) {

		if (!ready) {
			return null;
		}

		if (endTime <= 0) {
			return null; // 不是合法的时间戳
		}

		if (num <= 0) {
			num = config.getHisDataMinLimitNum();
		}

		// 分配结果
		List<HistoricData> list = createArrayList(num);

		int count = 0;
		for (HistoricData data : datas) {
			// Skips bars at or after endTime, then takes up to num older bars, newest first; the
			// forming bar is never included. With bars at 400, 300, 200 and 100, an endTime of 300
			// and a num of 2, the result is 200, 100.
			if (endTime <= data.getDataTime()) {
				continue;
			}
			if (count >= num) {
				break;
			}

			list.add(data);

			count++;
		}
		return list;

	}

	private List<HistoricData> createArrayList(int num) {
		// The initial capacity is capped at the minimum limit, so a large num does not preallocate
		// a large array; the list still grows as needed.
		return new ArrayList<HistoricData>(Math.min(num,
				config.getHisDataMinLimitNum()));
	}
}
