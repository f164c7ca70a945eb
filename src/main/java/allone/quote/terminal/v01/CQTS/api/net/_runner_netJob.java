/*
 * Runnable that runs the captain's reconnect loop on the CQTSNetJobThread started by init.
 */
package allone.quote.terminal.v01.CQTS.api.net;

class _runner_netJob implements Runnable{
	
	private CQTSAPINetCaptain captain;

	public _runner_netJob(CQTSAPINetCaptain captain) {
		this.captain = captain;
	}

	@Override
	public void run() {
		captain._run_netJob();
	}

}
