package jedi.v7.CSTS.proxy.broker.ping;

import jedi.v7.CSTS.comm.CSTSPing;

/**
 * Broker-side ping logic: sends a CSTSPing through its dealer every interval, and hands the
 * dealer a result when the answer comes, or a timed-out one when it is overdue.
 */
public class BrokerPingCaptain implements Runnable {
	private final BrokerPingDealerable dealer;
	private final long interval;
	private final long timeOut;
	/** The ping awaiting its answer, and that answer once it came. */
	private CSTSPing pending;
	/**
	 * Both fields are guarded by this.
	 */
	private CSTSPing answer;

	public BrokerPingCaptain(BrokerPingDealerable dealer, long interval, long timeOut) {
		this.dealer = dealer;
		this.interval = interval;
		this.timeOut = timeOut;
	}

	/** Pings until interrupted or until the dealer can no longer send. */
	public void run() {
		try {
			while(true) {
				long sendTime = System.currentTimeMillis();
				CSTSPing ping = new CSTSPing();
				ping.setSendTime(sendTime);
				BrokerPingResult result = new BrokerPingResult();
				result.setSendTime(sendTime);
				synchronized(this) {
					pending = ping;
					answer = null;
					// A failed send ends the loop without reporting a result.
					if(!dealer.sendPing(ping)) { return; }
					// The loop covers spurious wakeups and an answer that came before the wait.
					// left is recomputed from sendTime: with a 5000 ms timeout and a wakeup at
					// 1200 ms, it waits 3800 ms more.
					for(long left = timeOut; answer == null && left > 0;
							left = sendTime + timeOut - System.currentTimeMillis()) {
						wait(left);
					}
					// Cleared so that an answer arriving late is ignored.
					pending = null;
					if(answer == null) {
						result.setTimedOut(true);
					} else {
						result.setReceiveTime(answer.getReceiveTime());
						// Both times come from this machine's clock.
						result.setDelay(answer.getReceiveTime() - sendTime);
					}
				}
				// Called outside the lock, so the dealer's callbacks do not block onPingAnswer.
				dealer.onPingResult(result);
				// Keeps pings one interval apart by send time: with interval 5000 and an answer
				// after 1200 ms, it sleeps 3800 ms. It does not sleep when the timeout took the
				// whole interval.
				Thread.sleep(Math.max(0, sendTime + interval - System.currentTimeMillis()));
			}
		} catch(InterruptedException ex) {
			// stopped by the dealer
		}
	}

	/** Takes a ping read back from the server; only the answer to the pending ping counts. */
	public synchronized void onPingAnswer(CSTSPing ping) {
		// Matched by sendTime; only one ping is pending at a time.
		if(pending != null && ping.getSendTime() == pending.getSendTime()) {
			ping.setReceiveTime(System.currentTimeMillis());
			answer = ping;
			notifyAll();
		}
	}
}
