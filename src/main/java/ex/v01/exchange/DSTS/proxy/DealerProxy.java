package ex.v01.exchange.DSTS.proxy;

import java.io.DataInputStream;
import java.io.IOException;

import ex.v01.exchange.DSTS.comm.DealerPing;
import ex.v01.exchange.DSTS.comm.KickBySysNode;
import ex.v01.exchange.DSTS.comm.KickOutNode;
import ex.v01.exchange.DSTS.comm.OPSplitNode;
import ex.v01.exchange.DSTS.comm.OPSplitPart;
import ex.v01.exchange.DSTS.comm.fix.data.ObjectData4FIX;
import ex.v01.exchange.DSTS.proxy.log.DSTSLogCaptain;
import ex.v01.exchange.DSTS.proxy.log.NetDataLogFormat;
import ex.v01.exchange.comm.InforFather4EX;

/**
 * The exchange family's DSTS dealer client: delivers what the server sends to the DataListener and
 * logs each received packet; pings every few seconds.
 */
public class DealerProxy {
	private final DataListener listener;
	private final DealerLink link;

	/**
	 * Connects and starts, pinging every 5 s; the connection counts as lost after 15 s without an
	 * answer.
	 */
	public DealerProxy(String ip, int port, DataListener listener) throws IOException {
		// A 5000 ms interval and 15000 ms timeout; with the check's own interval, the loss is
		// reported about 20 s after the last answer.
		this(ip, port, listener, 5000, 15000);
	}

	public DealerProxy(String ip, int port, final DataListener listener, long pingIntervalMs, long pingTimeoutMs)
			throws IOException {
		// Set before the link starts its threads, which dispatch to it.
		this.listener = listener;
		link = new DealerLink(ip, port, pingIntervalMs, pingTimeoutMs, new Runnable() {
			public void run() {
				// Runs on whichever link thread detected the loss.
				listener.onNetLost();
			}
		});
		link.start(new Runnable4Client_read(this), new Runnable4Client_send(this), new Runnable4Client_ping(this),
				new Runnable4Client_pingCheck(this));
	}

	/**
	 * Reads packets until the connection closes, logging and dispatching each.
	 */
	public void runRead() {
		ObjectData4FIX data;
		DealerLink.PacketReader<ObjectData4FIX> reader = new DealerLink.PacketReader<ObjectData4FIX>() {
			public ObjectData4FIX read(DataInputStream in) throws IOException {
				return new ObjectData4FIX(in);
			}
		};
		while ((data = link.read(reader)) != null) {
			// Logged before dispatch, so a packet is logged even when its dispatch throws.
			DSTSLogCaptain.getInstance().getIDSTSProxyLog().logoutReceivePack(NetDataLogFormat.format(data));
			dispatch(data.getObj());
		}
	}

	public void runSend() {
		link.runSend();
	}

	public void runPing() {
		// Queued unzipped; the send thread writes it.
		link.send(new ObjectData4FIX(new DealerPing(link.nextPingIndex(), System.currentTimeMillis()), false));
	}

	public void runPingCheck() {
		link.checkPing();
	}

	/**
	 * Rebuilds the split object and dispatches it.
	 */
	public void runSplitOp(OPSplitNode node) {
		// Runs on the split-op thread, so listener calls come from both this thread and the read
		// thread.
		dispatch(node.getObj());
	}

	private void dispatch(Object obj) {
		if (obj instanceof InforFather4EX) {
			listener.onInforRec((InforFather4EX) obj);
		} else if (obj instanceof KickOutNode) {
			listener.onKickedOut((KickOutNode) obj);
		} else if (obj instanceof KickBySysNode) {
			listener.onKickBySysNode((KickBySysNode) obj);
		} else if (obj instanceof DealerPing) {
			DealerPing ping = (DealerPing) obj;
			// Any DealerPing counts as an answer; its index is not matched against the one sent.
			link.pingAnswered();
			// Both times come from this machine's clock, because the server sends the ping back
			// unchanged.
			listener.onPing(ping.getPingIndex(), ping.getTimeStamp(), System.currentTimeMillis() - ping.getTimeStamp());
		} else if (obj instanceof OPSplitPart) {
			OPSplitNode node = link.gather((OPSplitPart) obj, new DealerLink.NodeMaker<OPSplitNode>() {
				public OPSplitNode make() {
					return new OPSplitNode();
				}
			});
			if (node != null) {
				// Joining and deserializing the parts happens off the read thread.
				link.execute(new Runnable4Client_SplitOp(this, node));
			}
		} else {
			listener.onOtherData(obj);
		}
	}

	/**
	 * Closes the connection without reporting onNetLost.
	 */
	public void destroy() {
		// Reads that fail after this do not report onNetLost either.
		link.close(false);
	}
}
