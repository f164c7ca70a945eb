/*
 * Lets one thread block in trade until another thread delivers a reply or an error code, or until
 * the wait times out. tradeReturn and tradeErr record the outcome and wake the waiter through
 * callNotify, which clears the timeout flag. isNotified is never reset, so each instance serves a
 * single exchange. If the reply arrives before trade, the wait is skipped. getDataID exposes the
 * hash id of the request being waited on.
 */
package allone.quote.terminal.v01.CQTS.api.net.tradewait;

import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSIPFather;
import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSOPFather;

public class APITradeWaitObj {

    private boolean isNotified = false;

    private boolean isTimedout = false;

    private boolean isSucceed = false;

    private String dataID;

    private CQTSOPFather tradeOP = null;

    private String errCode;

    public APITradeWaitObj() {
        isNotified = false;
    }

    public synchronized CQTSOPFather trade(CQTSIPFather ip, long time) {
        dataID = ip.get_HashID();

        // isTimedout stays true unless callNotify runs before the wait ends
        try {
            // A reply delivered before trade starts has already set isNotified, so the stored
            // result is returned at once.
            if (!isNotified) {
                isTimedout = true;
                // A time of zero or less waits with no limit.
                if (time <= 0) {
                    wait();
                } else {
                    wait(time);
                }
            }
        } catch (Exception e) {
            CQTSOPFather op = new CQTSOPFather(ip);
            op.setSucceed(false);
            op.setErrCode("Unknown");
            op.setErrMessage(e.toString());
            return op;
        }

        if (isTimedout) {
            CQTSOPFather op = new CQTSOPFather(ip);
            op.setSucceed(false);
            op.setErrCode("TimeOut");
            op.setErrMessage("Timeout");
            return op;
        }

        if (!isSucceed) {
            CQTSOPFather op = new CQTSOPFather(ip);
            op.setSucceed(false);
            op.setErrCode(errCode);
            op.setErrMessage(errCode);
            return op;
        }

        return tradeOP;
    }

    public synchronized void tradeReturn(CQTSOPFather opdata) {
        isSucceed = true;
        tradeOP = opdata;

        callNotify();
    }

    public synchronized void tradeErr(String errCode) {
        isSucceed = false;
        this.errCode = errCode;

        callNotify();
    }

    /**
     * This is only called from tradeReturn and tradeErr, which already hold the monitor.
     */
    private synchronized void callNotify() {
        isNotified = true;
        isTimedout = false;
        notifyAll();
    }

    public String getDataID() {
        return dataID;
    }

}
