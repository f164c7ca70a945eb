/*
 * Keeps one MINA session per configured server address and reopens missing ones on a fixed-delay
 * timer. A trade goes to one connected session in round-robin order and blocks on a Waiter stored
 * under a fresh UUID until the matching answer arrives, the session closes, the client is
 * destroyed or the timeout passes. Data packs are written to every connected session. The IO
 * handler dispatches incoming packs by kind: answers complete waiters, requests run the listener's
 * trade call on a pooled thread and send back its result, and everything else goes to the
 * listener's data call. Before init, nodes is empty, so trade throws for lack of a server and
 * sendDataToAll writes nothing.
 */
package allone.util.net.multi.client;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import allone.Log.simpleLog.log.LogProxy;
import allone.quote.terminal.v01.CQTS.comm.filter.codec.CompletedIoBufferCodecFactory;
import allone.quote.terminal.v01.CQTS.util.IOUtil;
import allone.util.net.multi.MultiNetPack;
import allone.util.net.multi.client.config.ClientConfig;
import allone.util.net.multi.client.listener.MultiNetClientListener;
import allone.util.net.multi.monitor.struct.Monitor_Data;

/**
 * Client that keeps a session to every configured server, trades on one of them and sends data
 * to all of them.
 */
public class MultiNetClientCaptain {

	/** One configured server and its current session (null or closed while not connected). */
	private static class ServerNode {
		private final InetSocketAddress address;
		/**
		 * Written by the reconnect thread and read by trade and send threads, hence volatile;
		 * after a disconnect it may still hold the closed session.
		 */
		private volatile IoSession session;

		private ServerNode(InetSocketAddress address) {
			this.address = address;
		}

		/** The session while it is connected, else null. */
		private IoSession connectedSession() {
			// Reads the volatile field once, so the null check and the connected check apply to
			// the same session.
			IoSession s = session;
			return s != null && s.isConnected() ? s : null;
		}
	}

	/**
	 * A trade waiting for its answer, with the session it was sent on.
	 */
	public static class Waiter {
		/**
		 * Kept so that sessionClosed fails only the waiters whose request went out on the closing
		 * session.
		 */
		private final IoSession session;
		private boolean done;
		private Object answer;
		private String error;

		public Waiter(IoSession session) {
			this.session = session;
		}

		/** Ends the wait with the answer, or with the error when not null; the first call wins. */
		public synchronized void complete(Object answer, String error) {
			// Later calls are ignored, so an answer racing a close or destroy cannot overwrite the
			// first outcome.
			if (done)
				return;
			done = true;
			this.answer = answer;
			this.error = error;
			notifyAll();
		}

		public synchronized Object get(long timeoutMs) throws Exception {
			long start = System.currentTimeMillis();
			// Loops because wait can return early; the time left is recomputed from start on each
			// pass, so with timeoutMs 3000 and a wake-up after 1200 ms the next wait is 1800 ms.
			while (!done) {
				long left = timeoutMs - (System.currentTimeMillis() - start);
				// A zero or negative timeout throws at once unless the answer has already arrived.
				if (left <= 0)
					throw new Exception("no answer within " + timeoutMs + " ms");
				wait(left);
			}
			// An error outranks the answer, so a waiter completed with an error throws instead of
			// returning null.
			if (error != null)
				throw new Exception("trade failed: " + error);
			return answer;
		}
	}

	private MultiNetClientListener listener;
	private NioSocketConnector connector;
	private ServerNode[] nodes = new ServerNode[0];
	private ScheduledExecutorService reconnectTimer;
	private ExecutorService tradeCallPool;
	private final ConcurrentHashMap<String, Waiter> waiters = new ConcurrentHashMap<String, Waiter>();
	/**
	 * Round-robin counter that grows without bound; floorMod keeps the index valid even after the
	 * counter wraps past Integer.MAX_VALUE.
	 */
	private final AtomicInteger nextNode = new AtomicInteger();
	private final AtomicLong requestSent = new AtomicLong();
	private final AtomicLong requestAnswered = new AtomicLong();
	/**
	 * Checked by connectAll between servers, so a reconnect round stops after destroy.
	 */
	private volatile boolean destroyed;

	/**
	 * Reads the settings from a properties file: servers (ip:port, comma separated),
	 * connectTimeoutMs and reconnectIntervalMs.
	 */
	public boolean init(String configFile, MultiNetClientListener listener) {
		Properties p = new Properties();
		try {
			FileInputStream in = new FileInputStream(configFile);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LogProxy.ErrPrintln("MultiNetClientCaptain: cannot read " + configFile + ": " + e);
			return false;
		}
		ClientConfig config = new ClientConfig();
		// A missing servers key gives an empty string, which splits into one empty entry that the
		// other init skips, so init returns false.
		config.setServers(p.getProperty("servers", "").split(","));
		// A missing timing key falls back to the ClientConfig default, and values are trimmed
		// before parsing.
		config.setConnectTimeoutMs(Integer.parseInt(p.getProperty("connectTimeoutMs",
				String.valueOf(config.getConnectTimeoutMs())).trim()));
		config.setReconnectIntervalMs(Long.parseLong(p.getProperty("reconnectIntervalMs",
				String.valueOf(config.getReconnectIntervalMs())).trim()));
		return init(config, listener);
	}

	/**
	 * Tries every server once before returning, then keeps reconnecting the ones not connected.
	 * Returns false when no server address is configured.
	 */
	public boolean init(ClientConfig config, MultiNetClientListener listener) {
		ArrayList<ServerNode> list = new ArrayList<ServerNode>();
		for (String server : config.getServers()) {
			server = server.trim();
			if (server.length() == 0)
				continue;
			// Splits at the last colon, so "quote1:9000" gives host "quote1" and port 9000.
			int colon = server.lastIndexOf(':');
			list.add(new ServerNode(new InetSocketAddress(server.substring(0, colon),
					Integer.parseInt(server.substring(colon + 1)))));
		}
		// Returns before any connector or thread is created, so destroy after a false init finds
		// them null and skips them.
		if (list.isEmpty())
			return false;
		this.listener = listener;
		nodes = list.toArray(new ServerNode[0]);

		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(config.getConnectTimeoutMs());
		connector.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new CompletedIoBufferCodecFactory()));
		connector.setHandler(new Handler());
		// Daemon threads, so neither pool keeps the JVM alive.
		tradeCallPool = Executors.newCachedThreadPool(daemonThreads("MultiNetTradeCall"));
		reconnectTimer = Executors.newSingleThreadScheduledExecutor(daemonThreads("MultiNetReconnect"));

		// The first round runs on the caller's thread and awaits each connect in turn before init
		// returns.
		connectAll();
		long interval = config.getReconnectIntervalMs();
		// Fixed delay, so rounds never overlap; the first timed round starts one interval after
		// init.
		reconnectTimer.scheduleWithFixedDelay(new Runnable() {
			public void run() {
				connectAll();
			}
		}, interval, interval, TimeUnit.MILLISECONDS);
		return true;
	}

	public void destroy() {
		// Set first, so a reconnect round already running stops before opening more sessions.
		destroyed = true;
		if (reconnectTimer != null)
			reconnectTimer.shutdownNow();
		for (ServerNode node : nodes) {
			IoSession s = node.session;
			if (s != null)
				s.close(true);
		}
		if (connector != null)
			connector.dispose();
		if (tradeCallPool != null)
			tradeCallPool.shutdownNow();
		// Wakes every trade still waiting, so it throws at once instead of sleeping until its
		// timeout.
		for (Waiter w : waiters.values())
			w.complete(null, "client destroyed");
	}

	/**
	 * Sends the request on one connected session (taking turns) and waits for the answer with
	 * the same id.
	 */
	public Object trade(Object request, long timeoutMs) throws Exception {
		IoSession session = nextSession();
		if (session == null)
			throw new Exception("no server connected");
		String id = UUID.randomUUID().toString();
		Waiter waiter = new Waiter(session);
		// Registered before the write, so an answer that arrives at once still finds its waiter.
		waiters.put(id, waiter);
		try {
			IOUtil.write(session, new MultiNetPack(MultiNetPack.KIND_REQUEST, id, null,
					System.currentTimeMillis(), request));
			requestSent.incrementAndGet();
			return waiter.get(timeoutMs);
		} finally {
			// Removes the entry on every outcome, including a timeout or a failed write, so the
			// map does not grow.
			waiters.remove(id);
		}
	}

	public void sendDataToAll(String guid, long time, Object data) throws Exception {
		// One pack is built and written to each connected session; servers not connected at that
		// moment miss it.
		MultiNetPack pack = new MultiNetPack(MultiNetPack.KIND_DATA, null, guid, time, data);
		for (ServerNode node : nodes) {
			IoSession s = node.connectedSession();
			if (s != null)
				IOUtil.write(s, pack);
		}
	}

	public Monitor_Data createMonitorData() {
		Monitor_Data data = new Monitor_Data();
		data.setServerCount(nodes.length);
		data.setConnectedCount(connectedCount());
		data.setRequestSentCount(requestSent.get());
		data.setRequestAnsweredCount(requestAnswered.get());
		return data;
	}

	public boolean hasSessionConnected() {
		return connectedCount() > 0;
	}

	private int connectedCount() {
		int count = 0;
		for (ServerNode node : nodes) {
			if (node.connectedSession() != null)
				count++;
		}
		return count;
	}

	private IoSession nextSession() {
		for (int i = 0; i < nodes.length; i++) {
			// Tries each node at most once per call, starting at the counter; with three nodes and
			// the counter at 7 the tries go to nodes 1, 2, then 0.
			IoSession s = nodes[Math.floorMod(nextNode.getAndIncrement(), nodes.length)].connectedSession();
			if (s != null)
				return s;
		}
		return null;
	}

	private void connectAll() {
		for (ServerNode node : nodes) {
			if (destroyed)
				return;
			if (node.connectedSession() != null)
				continue;
			try {
				ConnectFuture future = connector.connect(node.address);
				// Blocks the timer thread until this attempt ends, so servers are tried one after
				// another.
				future.awaitUninterruptibly();
				if (future.isConnected())
					node.session = future.getSession();
			} catch (Exception e) {
				// the next round tries again
			}
		}
	}

	private void answerRequest(IoSession session, MultiNetPack request) {
		// Runs on a pool thread; the listener's result, even null, goes back under the request's
		// id and guid.
		Object answer = listener.onTradeCall(request.getPayload());
		try {
			IOUtil.write(session, new MultiNetPack(MultiNetPack.KIND_ANSWER, request.getId(),
					request.getGuid(), System.currentTimeMillis(), answer));
		} catch (Exception e) {
			LogProxy.ErrPrintln("MultiNetClientCaptain: cannot answer: " + e);
		}
	}

	private static ThreadFactory daemonThreads(final String name) {
		return new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, name);
				t.setDaemon(true);
				return t;
			}
		};
	}

	private class Handler extends IoHandlerAdapter {
		@Override
		public void messageReceived(final IoSession session, Object message) throws Exception {
			final MultiNetPack pack = (MultiNetPack) IOUtil.parse((IoBuffer) message);
			switch (pack.getKind()) {
			case MultiNetPack.KIND_ANSWER:
				// remove rather than get, so a duplicate answer for the same id finds no waiter
				// and is dropped.
				Waiter waiter = waiters.remove(pack.getId());
				if (waiter != null) {
					// counted before the waiting trade wakes up
					requestAnswered.incrementAndGet();
					waiter.complete(pack.getPayload(), null);
				}
				break;
			case MultiNetPack.KIND_REQUEST:
				// on another thread, so onTradeCall may itself trade without blocking this session
				tradeCallPool.execute(new Runnable() {
					public void run() {
						answerRequest(session, pack);
					}
				});
				break;
			// KIND_DATA and any unknown kind both go to onDataCall on the IO thread.
			default:
				listener.onDataCall(pack.getPayload());
			}
		}

		@Override
		public void sessionClosed(IoSession session) {
			// Trades on other sessions keep waiting; the node still holds the closed session,
			// which connectedSession skips until the timer reconnects it.
			for (Waiter w : waiters.values()) {
				if (w.session == session)
					w.complete(null, "connection lost");
			}
		}

		@Override
		public void exceptionCaught(IoSession session, Throwable cause) {
			LogProxy.ErrPrintln("MultiNetClientCaptain: " + cause);
			// Closing the session leads MINA to call sessionClosed, which fails its pending
			// trades, and the next reconnect round replaces the session.
			session.close(true);
		}
	}
}
