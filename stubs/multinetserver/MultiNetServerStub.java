// Stand-in for the servers that allone.util.net.multi.client.MultiNetClientCaptain connects to
// (the fund server and the quote gateway behind FundClientProxy, QGforCtrlclientProxy and
// QGforQSclientProxy): MultiNetPack envelopes in the length-prefixed gzip framing of IOUtil.
package multinetserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import aex.msg.fund.father.IPFundFather;
import aex.msg.fund.father.OPFundFather;
import allone.quote.terminal.v01.CQTS.comm.filter.codec.CompletedIoBufferCodecFactory;
import allone.quote.terminal.v01.CQTS.util.IOUtil;
import allone.quote.terminal.v01.comm.IPFather4QT;
import allone.quote.terminal.v01.comm.OPFather4QT;
import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;
import allone.util.net.multi.MultiNetPack;
import allone.util.net.multi.client.MultiNetClientCaptain.Waiter;
import jedi.v7.quote.common.QuoteData;
import jedi.v7.quote.common.QuoteDataGroup;

/**
 * Multi-net server on 127.0.0.1: answers requests, passes data on to the other clients and runs
 * the commands typed on its input (see USAGE).
 */
public class MultiNetServerStub {

	public static final String USAGE = "commands: quote INSTRUMENT BID ASK | group INSTRUMENT:BID:ASK ... | "
			+ "info TEXT | request fund|qt";

	private final int port;
	private NioSocketAcceptor acceptor;
	private final Map<String, Waiter> waiters = new ConcurrentHashMap<String, Waiter>();

	/** Port 0 picks a free port; start() returns the one bound. */
	public MultiNetServerStub(int port) {
		this.port = port;
	}

	public int start() throws IOException {
		acceptor = new NioSocketAcceptor();
		acceptor.setReuseAddress(true);
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CompletedIoBufferCodecFactory()));
		acceptor.setHandler(new Handler());
		acceptor.bind(new InetSocketAddress("127.0.0.1", port));
		return acceptor.getLocalAddress().getPort();
	}

	public void stop() {
		for (IoSession s : acceptor.getManagedSessions().values())
			s.close(true);
		acceptor.unbind();
		acceptor.dispose(true);
	}

	/** Runs one typed command and returns what it reports. */
	public String command(String line) throws Exception {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "quote":
			return push(quote(w[1], w[2], w[3]));
		case "group":
			QuoteData[] quotes = new QuoteData[w.length - 1];
			for (int i = 1; i < w.length; i++) {
				String[] q = w[i].split(":");
				quotes[i - 1] = quote(q[0], q[1], q[2]);
			}
			QuoteDataGroup group = new QuoteDataGroup();
			group.setQuotes(quotes);
			return push(group);
		case "info":
			QuoteGateWayInforFather info = new QuoteGateWayInforFather();
			info.setMessage(line.trim().substring(4).trim());
			return push(info);
		case "request":
			return request("fund".equals(w[1]) ? new IPFundFather() : new IPFather4QT());
		default:
			return USAGE;
		}
	}

	private static QuoteData quote(String instrument, String bid, String ask) {
		QuoteData q = new QuoteData();
		q.setInstrument(instrument);
		q.setBid(Double.parseDouble(bid));
		q.setAsk(Double.parseDouble(ask));
		q.setQuoteTime(System.currentTimeMillis());
		return q;
	}

	private String push(Object data) throws Exception {
		MultiNetPack pack = new MultiNetPack(MultiNetPack.KIND_DATA, null, null, System.currentTimeMillis(), data);
		int n = 0;
		for (IoSession s : acceptor.getManagedSessions().values()) {
			IOUtil.write(s, pack);
			n++;
		}
		return "pushed " + data.getClass().getSimpleName() + " to " + n + " client(s)";
	}

	/** Sends the request to every client and reports each answer (waits up to 5 s for each). */
	private String request(Object ip) throws Exception {
		List<String> ids = new ArrayList<String>();
		List<IoSession> sessions = new ArrayList<IoSession>(acceptor.getManagedSessions().values());
		for (IoSession s : sessions) {
			String id = UUID.randomUUID().toString();
			waiters.put(id, new Waiter(s));
			ids.add(id);
			IOUtil.write(s, new MultiNetPack(MultiNetPack.KIND_REQUEST, id, null, System.currentTimeMillis(), ip));
		}
		StringBuilder out = new StringBuilder("sent " + ip.getClass().getSimpleName() + " to " + sessions.size() + " client(s)");
		for (int i = 0; i < ids.size(); i++) {
			out.append("\nanswer from ").append(sessions.get(i).getRemoteAddress()).append(": ");
			try {
				out.append(describe(waiters.get(ids.get(i)).get(5000)));
			} catch (Exception e) {
				out.append("none (").append(e).append(")");
			} finally {
				waiters.remove(ids.get(i));
			}
		}
		return out.toString();
	}

	private static String describe(Object op) {
		if (op instanceof OPFundFather)
			return "OPFundFather _tradeUsedTime=" + ((OPFundFather) op).get_tradeUsedTime();
		if (op instanceof OPFather4QT)
			return "OPFather4QT _tradeUsedTime=" + ((OPFather4QT) op).get_tradeUsedTime();
		return String.valueOf(op);
	}

	/** The answer of the request's family; _tradeUsedTime is the ms from the client's send to now. */
	private static Object answerFor(MultiNetPack request) {
		Object ip = request.getPayload();
		long used = System.currentTimeMillis() - request.getTime();
		if (ip instanceof IPFundFather) {
			OPFundFather op = new OPFundFather();
			op.set_tradeUsedTime(used);
			return op;
		}
		if (ip instanceof IPFather4QT) {
			OPFather4QT op = new OPFather4QT();
			op.set_tradeUsedTime(used);
			return op;
		}
		return null;
	}

	private class Handler extends IoHandlerAdapter {
		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			MultiNetPack pack = (MultiNetPack) IOUtil.parse((IoBuffer) message);
			switch (pack.getKind()) {
			case MultiNetPack.KIND_REQUEST:
				IOUtil.write(session, new MultiNetPack(MultiNetPack.KIND_ANSWER, pack.getId(), pack.getGuid(),
						System.currentTimeMillis(), answerFor(pack)));
				break;
			case MultiNetPack.KIND_ANSWER:
				Waiter w = waiters.get(pack.getId());
				if (w != null)
					w.complete(pack.getPayload(), null);
				break;
			default:
				for (IoSession s : acceptor.getManagedSessions().values()) {
					if (s != session)
						IOUtil.write(s, pack);
				}
			}
		}

		@Override
		public void exceptionCaught(IoSession session, Throwable cause) {
			System.err.println("MultiNetServerStub: " + cause);
			session.close(true);
		}
	}

	/** Usage: MultiNetServerStub PORT, then type commands on standard input. */
	public static void main(String[] args) throws Exception {
		MultiNetServerStub server = new MultiNetServerStub(Integer.parseInt(args[0]));
		System.out.println("multi-net server stand-in on 127.0.0.1:" + server.start() + "; " + USAGE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().length() == 0)
				continue;
			try {
				System.out.println(server.command(line));
			} catch (Exception e) {
				System.out.println("error: " + e + "; " + USAGE);
			}
		}
		// keeps serving after the input ends, until the process is stopped
	}
}
