/*
 * Runs a command-line demonstration of the quote client API. It registers one server and logs in
 * through a listener and a user-info callback, then waits up to about 20 s for a connection. Once
 * connected it prints the latest quotes, the one-minute bars and both time-sharing sets, then
 * listens to pushed quotes for a given number of seconds. The finally block destroys the API on
 * every path, including the early return when no connection is made.
 */
package allone.quote.terminal.v01.CQTS.api.example;

import allone.quote.terminal.v01.CQTS.api.CQTSApi;
import allone.quote.terminal.v01.CQTS.api.listener.CQTSListener;
import allone.quote.terminal.v01.CQTS.api.listener.UserInfoOffer;
import allone.quote.terminal.v01.CQTS.api.net.CQTSClientNode;
import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;

import java.util.Date;

import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

/**
 * Example: connects CQTSApi to a quote server, logs in, prints latest quotes, bars, time-sharing
 * data and the quotes pushed for a while, then stops.
 * <p>
 * Arguments: HOST PORT USER CODE INSTRUMENT [SECONDS_TO_LISTEN]
 */
public class CQTSApiExample {

	public static void main(String[] args) throws Exception {
		if (args.length < 5) {
			System.err.println("Usage: CQTSApiExample HOST PORT USER CODE INSTRUMENT [SECONDS_TO_LISTEN]");
			return;
		}
		final String user = args[2], code = args[3], instrument = args[4];
		// The listening time in seconds defaults to 20 when no sixth argument is given.
		int listen = args.length > 5 ? Integer.parseInt(args[5]) : 20;

		CQTSApi api = new CQTSApi();
		api.preAddSource(args[0], Integer.parseInt(args[1]));
		api.init(new CQTSListener() {
			public void onQuoteData(QuoteData q) {
				System.out.println("pushed quote: " + text(q));
			}

			public void onQuoteInfo(QuoteGateWayInforFather info) {
				System.out.println("gateway info: " + info.getMessage());
			}

			public void onConnected(CQTSClientNode node) {
				System.out.println("connected to " + node.getIp() + ":" + node.getPort());
			}

			public void onNetLost(CQTSClientNode node) {
				System.out.println("net lost: " + node.getIp() + ":" + node.getPort());
			}
		}, new UserInfoOffer() {
			public String getUserName() {
				return user;
			}

			public String getCode() {
				return code;
			}
		});

		try {
			// Polls every 100 ms at most 200 times, so the wait for a connection ends after about
			// 20 s.
			for (int i = 0; i < 200 && !api.isConnected(); i++)
				Thread.sleep(100);
			if (!api.isConnected()) {
				System.out.println("not connected (server down, or user/code refused)");
				return;
			}
			System.out.println("latest quotes:");
			for (QuoteData q : api.getQuoteVec())
				System.out.println("  " + text(q));
			print("1-minute bars of " + instrument, api.getHistoricalData(instrument, 1));
			print("time-sharing today", api.getTimeShareData(instrument));
			print("time-sharing history", api.getTimeShareHistoricData(instrument));
			System.out.println("listening " + listen + " s for pushed quotes (type them in the stand-in)...");
			// The literal 1000L makes the product long, so a large second count cannot overflow
			// int.
			Thread.sleep(listen * 1000L);
			System.out.println("ping: " + api.getPing() + " ms");
		} finally {
			api.destroy();
		}
	}

	private static String text(QuoteData q) {
		return q.getInstrument() + " bid " + q.getBid() + " ask " + q.getAsk() + " at " + new Date(q.getQuoteTime());
	}

	/**
	 * Prints the count, then each bar's time and its open, high, low and close; this method does
	 * not sort, so the order is the one the answer carries.
	 */
	private static void print(String title, HistoricData[] bars) {
		System.out.println(title + " (" + bars.length + ", newest first):");
		for (HistoricData b : bars)
			System.out.println("  " + new Date(b.getDataTime()) + " O " + b.getOpen() + " H " + b.getHigh()
					+ " L " + b.getLow() + " C " + b.getClose());
	}
}
