/*
 * Passes each outgoing message through unchanged and prints a marker line on every write. Framing
 * therefore comes from the caller, as with IOUtil.format.
 */
package allone.quote.terminal.v01.CQTS.comm.filter.codec;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class CompletedIoBufferEncoder extends ProtocolEncoderAdapter {

    private int maxObjectSize = Integer.MAX_VALUE;

    public void encode(IoSession session, Object message,
            ProtocolEncoderOutput out) throws Exception {
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        
        out.write(message);
    }

}
