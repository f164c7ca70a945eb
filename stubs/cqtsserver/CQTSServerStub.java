// Stand-in for the CQTS quote server that allone.quote.terminal.v01.CQTS.api.CQTSApi connects to.
package cqtsserver;

import allone.quote.terminal.v01.CQTS.comm.filter.codec.CompletedIoBufferCodecFactory;
import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSOPFather;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1000;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1001;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1011;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1012;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1013;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1014;
import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSIPFather;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1000;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1001;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1011;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1012;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1013;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1014;
import allone.quote.terminal.v01.CQTS.util.IOUtil;
import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import jedi.v7.quote.common.CycleTransferUtil;
import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * A quote server on 127.0.0.1 speaking the client's framing (CompletedIoBufferCodecFactory and
 * IOUtil). It logs in only the user and code it was started with, keeps every quote it is given
 * (from a file or typed lines "INSTRUMENT BID ASK [TIME_MS]"), answers requests 1000-1014 from
 * them, building bars with CycleTransferUtil, and pushes each new quote as QuoteData[] to logged-in
 * clients. A typed line "info TEXT" pushes a QuoteGateWayInforFather with that message.
 * <p>
 * Usage: CQTSServerStub PORT USER CODE [QUOTE_FILE]
 */
public class CQTSServerStub extends IoHandlerAdapter {

	/** Most bars answered to one bar request. */
	static final int PAGE = 500;

	private static final CycleTransferUtil TRANSFER = new CycleTransferUtil();

	private final int port;
	private final String userName;
	private final String code;
	private NioSocketAcceptor acceptor;
	/** Every quote received, per instrument, in arrival order. */
	private final Map<String, List<QuoteData>> quotes = new LinkedHashMap<String, List<QuoteData>>();
	private final Set<IoSession> loggedIn = new CopyOnWriteArraySet<IoSession>();

	public CQTSServerStub(int port, String userName, String code) {
		this.port = port;
		this.userName = userName;
		this.code = code;
	}

	/** Binds 127.0.0.1 on the port (0: a free one) and answers the port bound. */
	public int start() throws IOException {
		acceptor = new NioSocketAcceptor();
		acceptor.setReuseAddress(true);
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CompletedIoBufferCodecFactory()));
		acceptor.setHandler(this);
		acceptor.bind(new InetSocketAddress("127.0.0.1", port));
		return acceptor.getLocalAddress().getPort();
	}

	public void stop() {
		if (acceptor != null) {
			acceptor.unbind();
			for (IoSession s : acceptor.getManagedSessions().values())
				s.close(true);
			acceptor.dispose();
			acceptor = null;
		}
		loggedIn.clear();
	}

	/** Reads quote lines from a file; blank lines and lines starting with # are skipped. */
	public void loadQuotes(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file))) {
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#"))
				addQuote(parseQuote(line));
		}
	}

	/** A typed line: "info TEXT" pushes gateway info, anything else is a quote. */
	public void handleLine(String line) throws Exception {
		line = line.trim();
		if (line.isEmpty())
			return;
		if (line.startsWith("info ")) {
			QuoteGateWayInforFather info = new QuoteGateWayInforFather();
			info.setMessage(line.substring(5).trim());
			push(info);
		} else {
			addQuote(parseQuote(line));
		}
	}

	/** "INSTRUMENT BID ASK [TIME_MS]"; without a time the quote is stamped now. */
	public static QuoteData parseQuote(String line) {
		String[] f = line.trim().split("\\s+");
		if (f.length < 3)
			throw new IllegalArgumentException("Want INSTRUMENT BID ASK [TIME_MS]: " + line);
		QuoteData q = new QuoteData();
		q.setInstrument(f[0]);
		q.setBid(Double.parseDouble(f[1]));
		q.setAsk(Double.parseDouble(f[2]));
		long time = f.length > 3 ? Long.parseLong(f[3]) : System.currentTimeMillis();
		q.setQuoteTime(time);
		q.setQuoteDay(new SimpleDateFormat("yyyyMMdd").format(new Date(time)));
		return q;
	}

	/** Keeps the quote and pushes it to every logged-in client. */
	public void addQuote(QuoteData q) {
		synchronized (quotes) {
			List<QuoteData> l = quotes.get(q.getInstrument());
			if (l == null) {
				l = new ArrayList<QuoteData>();
				quotes.put(q.getInstrument(), l);
			}
			l.add(q);
		}
		push(new QuoteData[] { q });
	}

	private void push(Object obj) {
		for (IoSession s : loggedIn) {
			try {
				IOUtil.write(s, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		if (!(message instanceof IoBuffer))
			return;
		Object obj = IOUtil.parse((IoBuffer) message);
		if (!(obj instanceof CQTSIPFather))
			return;
		CQTSIPFather ip = (CQTSIPFather) obj;
		CQTSOPFather op;
		try {
			op = answer(session, ip);
		} catch (Exception e) {
			op = new CQTSOPFather(ip);
			op.setErrCode("BadRequest");
			op.setErrMessage(e.toString());
		}
		IOUtil.write(session, op);
	}

	@Override
	public void sessionClosed(IoSession session) {
		loggedIn.remove(session);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		session.close(true);
	}

	private CQTSOPFather answer(IoSession session, CQTSIPFather ip) {
		if (ip instanceof IP_CQTS1001) {
			IP_CQTS1001 req = (IP_CQTS1001) ip;
			OP_CQTS1001 op = new OP_CQTS1001(req);
			if (userName.equals(req.getUserName()) && code.equals(req.getCode())) {
				op.setSucceed(true);
				loggedIn.add(session);
			} else {
				op.setErrCode("LoginError");
				op.setErrMessage("Wrong user name or code");
			}
			return op;
		}
		if (!loggedIn.contains(session)) {
			CQTSOPFather op = new CQTSOPFather(ip);
			op.setErrCode("NotLogin");
			op.setErrMessage("Log in first");
			return op;
		}
		CQTSOPFather op;
		if (ip instanceof IP_CQTS1000) {
			op = new OP_CQTS1000((IP_CQTS1000) ip);
		} else if (ip instanceof IP_CQTS1011) {
			OP_CQTS1011 o = new OP_CQTS1011((IP_CQTS1011) ip);
			List<QuoteData> latest = new ArrayList<QuoteData>();
			synchronized (quotes) {
				for (List<QuoteData> l : quotes.values())
					latest.add(l.get(l.size() - 1));
			}
			o.setQuoteVec(latest.toArray(new QuoteData[0]));
			op = o;
		} else if (ip instanceof IP_CQTS1012) {
			IP_CQTS1012 req = (IP_CQTS1012) ip;
			List<HistoricData> bars = bars(snapshot(req.getInstrument(), null), req.getCycle());
			if (req.isToGetMore())
				for (Iterator<HistoricData> it = bars.iterator(); it.hasNext();)
					if (it.next().getDataTime() >= req.getFromTime())
						it.remove();
			OP_CQTS1012 o = new OP_CQTS1012(req);
			o.setHisData(newestFirst(bars.subList(Math.max(0, bars.size() - PAGE), bars.size())).toArray(new HistoricData[0]));
			op = o;
		} else if (ip instanceof IP_CQTS1013) {
			IP_CQTS1013 req = (IP_CQTS1013) ip;
			OP_CQTS1013 o = new OP_CQTS1013(req);
			o.setHcdVec(newestFirst(bars(snapshot(req.getInstrument(), null), req.getCycle())).toArray(new HistoricData[0]));
			op = o;
		} else if (ip instanceof IP_CQTS1014) {
			IP_CQTS1014 req = (IP_CQTS1014) ip;
			// Today is the quote day of the instrument's latest quote, as TimeSharingCache takes it.
			List<QuoteData> all = snapshot(req.getInstrument(), null);
			String day = all.isEmpty() ? null : all.get(all.size() - 1).getQuoteDay();
			OP_CQTS1014 o = new OP_CQTS1014(req);
			o.setList(newestFirst(bars(snapshot(req.getInstrument(), day), CycleTransferUtil.TIME_SHARING_CYCLE)));
			op = o;
		} else {
			op = new CQTSOPFather(ip);
			op.setErrCode("Unknown");
			op.setErrMessage("Unknown request " + ip.getClass().getName());
			return op;
		}
		op.setSucceed(true);
		return op;
	}

	/** The instrument's quotes, only those of the day when it is given. */
	private List<QuoteData> snapshot(String instrument, String day) {
		List<QuoteData> out = new ArrayList<QuoteData>();
		synchronized (quotes) {
			List<QuoteData> l = quotes.get(instrument);
			if (l != null)
				for (QuoteData q : l)
					if (day == null || day.equals(q.getQuoteDay()))
						out.add(q);
		}
		return out;
	}

	/** Bars of the cycle built from the quotes in order, oldest first. */
	static List<HistoricData> bars(List<QuoteData> qs, int cycle) {
		List<HistoricData> out = new ArrayList<HistoricData>();
		HistoricData last = null;
		for (QuoteData q : qs) {
			HistoricData bar = TRANSFER.transferToHistoricData(last, q, cycle);
			if (bar == null)
				continue; // a quote older than the bar being built
			if (bar.isNew())
				out.add(bar);
			last = bar;
		}
		return out;
	}

	private static ArrayList<HistoricData> newestFirst(List<HistoricData> bars) {
		ArrayList<HistoricData> out = new ArrayList<HistoricData>(bars);
		Collections.reverse(out);
		return out;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("Usage: CQTSServerStub PORT USER CODE [QUOTE_FILE]");
			System.exit(2);
		}
		CQTSServerStub stub = new CQTSServerStub(Integer.parseInt(args[0]), args[1], args[2]);
		if (args.length > 3)
			stub.loadQuotes(args[3]);
		int bound = stub.start();
		System.out.println("CQTS stand-in on 127.0.0.1:" + bound
				+ "; type quotes as 'INSTRUMENT BID ASK [TIME_MS]' or 'info TEXT'");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				stub.handleLine(line);
			} catch (Exception e) {
				System.err.println(e);
			}
		}
		// No more input: keep serving until the process is stopped.
		Thread.currentThread().join();
	}
}
