package jedi.v7.trade.service.doc.instrument;

import java.time.LocalTime;
import java.util.ArrayList;

import jedi.v7.comm.datastruct.DB.Instrument;

/**
 * The trading hours of an instrument, read from its "HH:mm-HH:mm,..." ranges in local time; a
 * range whose end is not after its start runs past midnight. No hours set means always open.
 */
public class MarketOpenIntervalNode {
	private final ArrayList<int[]> intervals = new ArrayList<int[]>();

	public MarketOpenIntervalNode(Instrument instrument) {
		String hours = instrument.getTradingHours();
		if (hours == null)
			return;
		for (String range : hours.split(",")) {
			if (range.trim().isEmpty())
				continue;
			String[] ends = range.trim().split("-");
			intervals.add(new int[] { minuteOfDay(ends[0]), minuteOfDay(ends[1]) });
		}
	}

	private static int minuteOfDay(String time) {
		LocalTime t = LocalTime.parse(time.trim());
		return t.getHour() * 60 + t.getMinute();
	}

	public boolean isMarketOpen() {
		if (intervals.isEmpty())
			return true;
		LocalTime now = LocalTime.now();
		int minute = now.getHour() * 60 + now.getMinute();
		for (int[] in : intervals) {
			boolean open = in[0] < in[1] ? (minute >= in[0] && minute < in[1]) : (minute >= in[0] || minute < in[1]);
			if (open)
				return true;
		}
		return false;
	}
}
