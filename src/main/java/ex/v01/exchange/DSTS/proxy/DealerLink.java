package ex.v01.exchange.DSTS.proxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import ex.v01.exchange.DSTS.comm.OPSplitNode;
import ex.v01.exchange.DSTS.comm.OPSplitPart;
import ex.v01.exchange.DSTS.comm.fix.BasicFIXData;

/**
 * The connection of a DSTS dealer proxy, shared by the exchange and quote-terminal families: the
 * socket, the send queue, byte counts, ping timing, split-part gathering and the threads that run
 * the proxy's tasks. A broken connection or an overdue ping answer closes it and reports once.
 */
public class DealerLink {
	/** Reads one packet of a family from the stream. */
	public interface PacketReader<T extends BasicFIXData> {
		T read(DataInputStream in) throws IOException;
	}

	/** Makes the node that gathers the parts of a new GUID. */
	public interface NodeMaker<N extends OPSplitNode> {
		N make();
	}

	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;
	private final long pingIntervalMs;
	private final long pingTimeoutMs;
	private final Runnable onNetLost;
	private final BlockingQueue<BasicFIXData> sendQueue = new LinkedBlockingQueue<>();
	/**
	 * Not synchronized; only gather touches it, and gather runs on the read thread.
	 */
	private final Map<String, OPSplitNode> splitNodes = new HashMap<>();
	/**
	 * Makes close act once, although the read, send and timer threads may all call it.
	 */
	private final AtomicBoolean closed = new AtomicBoolean();
	private final AtomicLong pingIndex = new AtomicLong();
	private final AtomicLong inBytes = new AtomicLong();
	private final AtomicLong outBytes = new AtomicLong();
	/**
	 * Starts at construction, so the first ping check counts from connect time. Volatile because
	 * the read thread writes it and the timer thread reads it.
	 */
	private volatile long lastPingAnswer = System.currentTimeMillis();
	private final ThreadFactory daemons = new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "DSTS-dealer");
			// Daemon threads, so a link that is still open does not keep the JVM alive.
			t.setDaemon(true);
			return t;
		}
	};
	/**
	 * Gives the read and send loops one blocking thread each.
	 */
	private final ExecutorService loops = Executors.newCachedThreadPool(daemons);
	/**
	 * A single thread, so split operations run one at a time, in the order they were submitted.
	 */
	private final ExecutorService splitOps = Executors.newSingleThreadExecutor(daemons);
	/**
	 * One thread runs both the ping and the check, so a slow ping delays the check.
	 */
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(daemons);

	/**
	 * Connects; onNetLost runs once when the connection breaks or a ping answer is overdue.
	 */
	public DealerLink(String ip, int port, long pingIntervalMs, long pingTimeoutMs, Runnable onNetLost)
			throws IOException {
		// Blocks until the socket connects or fails. A failure throws before any pool thread has
		// started, because the pools start their threads on the first task.
		socket = new Socket(ip, port);
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		this.pingIntervalMs = pingIntervalMs;
		this.pingTimeoutMs = pingTimeoutMs;
		this.onNetLost = onNetLost;
	}

	/**
	 * Runs the read and send loops on their own threads and the ping and ping check every interval.
	 */
	public void start(Runnable read, Runnable send, Runnable ping, Runnable pingCheck) {
		loops.execute(read);
		loops.execute(send);
		// The ping runs at once and the check first runs after one interval. With interval 5000
		// and timeout 15000, and no answer ever, the checks at 5, 10 and 15 s pass and the check
		// at 20 s closes the link.
		timer.scheduleAtFixedRate(ping, 0, pingIntervalMs, TimeUnit.MILLISECONDS);
		timer.scheduleAtFixedRate(pingCheck, pingIntervalMs, pingIntervalMs, TimeUnit.MILLISECONDS);
	}

	/**
	 * The next packet, or null once the connection is closed (a broken one is reported).
	 */
	public <T extends BasicFIXData> T read(PacketReader<T> reader) {
		try {
			T data = reader.read(in);
			// Counts the header as well, matching what write returns for outBytes.
			inBytes.addAndGet(BasicFIXData.HEAD_LENGTH + data.getDataBuffer().length);
			return data;
		} catch (IOException e) {
			// After close(false), closing the socket makes this read fail. Close then returns at
			// once, so onNetLost is not run.
			close(true);
			return null;
		}
	}

	/**
	 * Writes the queued packets until the connection is closed.
	 */
	public void runSend() {
		try {
			// take blocks until a packet is queued; the shutdownNow in close interrupts it.
			// Packets still queued at close are never sent.
			while (!closed.get()) {
				outBytes.addAndGet(sendQueue.take().write(out));
			}
		} catch (InterruptedException e) {
			// closed
		} catch (IOException e) {
			close(true);
		}
	}

	public void send(BasicFIXData data) {
		// The queue is unbounded, so this never blocks the caller.
		sendQueue.add(data);
	}

	public long nextPingIndex() {
		// The first index is 1.
		return pingIndex.incrementAndGet();
	}

	public void pingAnswered() {
		lastPingAnswer = System.currentTimeMillis();
	}

	/**
	 * Closes and reports when no ping answer came within the timeout.
	 */
	public void checkPing() {
		// Strictly greater, so an answer exactly pingTimeoutMs old still counts.
		if (System.currentTimeMillis() - lastPingAnswer > pingTimeoutMs) {
			close(true);
		}
	}

	/**
	 * Adds the part to the node of its GUID (made by newNode); answers the node once complete,
	 * else null. Called from the read thread only.
	 */
	@SuppressWarnings("unchecked")
	public <N extends OPSplitNode> N gather(OPSplitPart part, NodeMaker<N> newNode) {
		// Unchecked cast: every call on one link must use the same node type, or a
		// ClassCastException follows.
		N node = (N) splitNodes.get(part.getGuid());
		if (node == null) {
			node = newNode.make();
			splitNodes.put(part.getGuid(), node);
		}
		if (!node.add(part)) {
			return null;
		}
		// Removed so that a later object with the same GUID starts with a new node.
		splitNodes.remove(part.getGuid());
		return node;
	}

	/**
	 * Runs a split operation off the read thread, in arrival order.
	 */
	public void execute(Runnable splitOp) {
		splitOps.execute(splitOp);
	}

	public long getInBytes() {
		return inBytes.get();
	}

	public long getOutBytes() {
		return outBytes.get();
	}

	/**
	 * Closes the connection and stops the threads, once; reports onNetLost when asked.
	 */
	public void close(boolean report) {
		if (!closed.compareAndSet(false, true)) {
			return;
		}
		try {
			// Closed first so that a read thread blocked on the socket fails and leaves its loop.
			socket.close();
		} catch (IOException e) {
			// already broken
		}
		if (report) {
			// Runs on the thread that called close (read, send or timer) before the pools stop.
			onNetLost.run();
		}
		timer.shutdownNow();
		// shutdown, not shutdownNow, so split operations already queued still run.
		splitOps.shutdown();
		// Interrupts the send loop that is blocked in take.
		loops.shutdownNow();
	}
}
