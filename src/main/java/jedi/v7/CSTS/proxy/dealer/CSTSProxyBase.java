package jedi.v7.CSTS.proxy.dealer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import allone.NewsServer.dataStrcture.SimpleNewsNode;
import jedi.v7.CSTS.comm.KickOutNode;
import jedi.v7.comm.datastruct.information.InforFather;
import jedi.v7.quote.common.QuoteData;

/**
 * Connection to a CSTS shared by the dealer and broker proxies: Java-serialized objects over a
 * socket, read, sent and quote-dispatched on the threads the subclass starts.
 */
public abstract class CSTSProxyBase {
	private Socket socket;
	private ObjectInputStream ois;
	private ObjectOutputStream oos;
	private final LinkedBlockingQueue<Object> sendQueue = new LinkedBlockingQueue<Object>();
	private final LinkedBlockingQueue<QuoteData> quoteQueue = new LinkedBlockingQueue<QuoteData>();
	private final ArrayList<Thread> threads = new ArrayList<Thread>();
	/** Set once, by destroy or by a lost connection, so onNetLost is reported at most once. */
	private final AtomicBoolean closed = new AtomicBoolean(false);

	protected abstract void onQuotes(QuoteData[] quotes);

	protected abstract void onInfor(InforFather infor);

	protected abstract void onNews(SimpleNewsNode news);

	protected abstract void onKick(KickOutNode kick);

	protected abstract void onLost();

	/** Any other object read from the server; ignored unless a subclass handles it. */
	protected void onOther(Object obj) {
	}

	/**
	 * Connects and starts one daemon thread per runner; false (and nothing started) when the
	 * server cannot be reached.
	 */
	protected boolean start(String ip, int port, Runnable... runners) {
		try {
			// NO_PROXY connects directly, whatever default SOCKS proxy the JVM is configured with.
			socket = new Socket(Proxy.NO_PROXY);
			socket.connect(new InetSocketAddress(ip, port));
			// Objects are small and sent one by one; without this, Nagle's algorithm could hold
			// each write back.
			socket.setTcpNoDelay(true);
			// The output stream is made and flushed before the input stream because the
			// ObjectInputStream constructor blocks until the peer's stream header arrives. If both
			// ends opened input first, both would wait for ever.
			oos = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			oos.flush();
			ois = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
			// Only classes in the listed packages and java.lang, java.util and java.math are
			// deserialized; "!*" rejects every other class, and readObject throws, which ends the
			// read loop.
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
					"jedi.v7.**;allone.NewsServer.**;java.lang.*;java.util.*;java.math.*;!*"));
		} catch(Exception ex) {
			ex.printStackTrace();
			// Closes whatever was opened and sets closed, so send returns false from then on;
			// onNetLost is not reported for a failed connect.
			shutDown(false);
			return false;
		}
		// Holds the same lock as shutDown, so a shutdown meanwhile interrupts either all of these
		// threads or none.
		synchronized(threads) {
			for(Runnable r : runners) {
				Thread t = new Thread(r, "CSTSProxy-" + r.getClass().getSimpleName());
				// Daemon threads never keep the JVM alive on their own.
				t.setDaemon(true);
				threads.add(t);
				t.start();
			}
		}
		return true;
	}

	/** Queues an object for the send thread; false once the connection is closed. */
	public boolean send(Object obj) {
		if(closed.get()) { return false; }
		// The queue is unbounded, so offer always succeeds; false comes only from the closed
		// check.
		return sendQueue.offer(obj);
	}

	/** Closes the connection and stops the threads, without reporting onNetLost. */
	public void destroy() {
		shutDown(false);
	}

	public void runRead() {
		try {
			while(!closed.get()) {
				Object obj = ois.readObject();
				if(obj instanceof QuoteData) {
					// Quotes go to the dispatch thread so a slow onQuotes never holds up reading
					// of news, information or kicks.
					quoteQueue.offer((QuoteData) obj);
				} else if(obj instanceof QuoteData[]) {
					quoteQueue.addAll(Arrays.asList((QuoteData[]) obj));
				} else if(obj instanceof InforFather) {
					onInfor((InforFather) obj);
				} else if(obj instanceof SimpleNewsNode) {
					onNews((SimpleNewsNode) obj);
				} else if(obj instanceof KickOutNode) {
					onKick((KickOutNode) obj);
				} else {
					onOther(obj);
				}
			}
		} catch(Exception ex) {
			// After destroy closes the socket, closed is already set and this call reports
			// nothing; only an unexpected failure reaches onLost.
			shutDown(true);
		}
	}

	public void runSend() {
		try {
			while(!closed.get()) {
				// Blocks until there is something to send; the interrupt from shutDown ends the
				// wait.
				Object obj = sendQueue.take();
				oos.writeObject(obj);
				oos.flush();
				// reset clears the stream's record of objects already written, so an object
				// changed and sent again goes out in full rather than as a back-reference to its
				// first copy. It also keeps that record from growing without end.
				oos.reset();
			}
		} catch(InterruptedException ex) {
			// destroyed or closed
		} catch(Exception ex) {
			shutDown(true);
		}
	}

	/** Hands every quote queued so far to onQuotes as one batch, off the read thread. */
	public void runDispatchQuote() {
		ArrayList<QuoteData> batch = new ArrayList<QuoteData>();
		try {
			while(!closed.get()) {
				// take waits for the first quote, then drainTo takes everything queued since. With
				// three quotes waiting, onQuotes gets one array of three.
				batch.add(quoteQueue.take());
				quoteQueue.drainTo(batch);
				onQuotes(batch.toArray(new QuoteData[0]));
				batch.clear();
			}
		} catch(InterruptedException ex) {
			// destroyed or closed
		}
	}

	private void shutDown(boolean reportLost) {
		// Only the first caller tears down; later or concurrent calls, from any thread, return at
		// once.
		if(!closed.compareAndSet(false, true)) { return; }
		if(socket != null) {
			try {
				socket.close();
			} catch(Exception ex) {
			}
		}
		synchronized(threads) {
			for(Thread t : threads) {
				// The calling thread is not interrupted, so onLost below runs on it without a
				// pending interrupt.
				if(t != Thread.currentThread()) { t.interrupt(); }
			}
		}
		// Called last, after the socket is closed and the other threads are signalled.
		if(reportLost) { onLost(); }
	}
}
