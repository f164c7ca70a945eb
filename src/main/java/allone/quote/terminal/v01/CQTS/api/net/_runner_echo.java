/*
 * Runnable that runs the captain's ping loop on the CQTSPingThread started by init.
 */
package allone.quote.terminal.v01.CQTS.api.net;

class _runner_echo implements Runnable{
	
	private CQTSAPINetCaptain captain;

	public _runner_echo(CQTSAPINetCaptain captain) {
		this.captain = captain;
	}

	@Override
	public void run() {
		captain._run_echo();
	}

}
