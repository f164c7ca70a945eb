package jedi.v7.trade.service.doc.instrument;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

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
			// Each range must contain a '-'. Without one, ends[1] throws
			// ArrayIndexOutOfBoundsException.
			intervals.add(new int[] { minuteOfDay(ends[0]), minuteOfDay(ends[1]) });
		}
	}

	private static int minuteOfDay(String time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		// Non-lenient, so 25:00 or 10:75 throws instead of rolling over.
		format.setLenient(false);
		Calendar t = Calendar.getInstance();
		try {
			t.setTime(format.parse(time.trim()));
		} catch (ParseException e) {
			throw new IllegalArgumentException("Bad time: " + time);
		}
		// 09:30 gives 570.
		return t.get(Calendar.HOUR_OF_DAY) * 60 + t.get(Calendar.MINUTE);
	}

	public boolean isMarketOpen() {
		if (intervals.isEmpty())
			return true;
		// Uses the JVM default time zone, so the hours read as local server time.
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		for (int[] in : intervals) {
			// Start inclusive, end exclusive: 22:00-02:00 is open at 23:00 and at 01:00. Equal
			// ends take the wrap branch and mean open all day.
			boolean open = in[0] < in[1] ? (minute >= in[0] && minute < in[1]) : (minute >= in[0] || minute < in[1]);
			if (open)
				return true;
		}
		return false;
	}
}
