/*
 * Splits the incoming byte stream into frames, each a 4-byte length followed by that many payload
 * bytes. Each payload is passed on as its own IoBuffer slice.
 */
package allone.quote.terminal.v01.CQTS.comm.filter.codec;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class CompletedIoBufferDecoder extends CumulativeProtocolDecoder {

    /**
     * The largest accepted payload length, 1 MiB. prefixedDataAvailable throws BufferDataException
     * when a prefix is outside this range.
     */
    private int maxDataSize = 1048576;

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in,
            ProtocolDecoderOutput out) throws Exception {
        // wait until a 4-byte length prefix and its full payload have arrived
        try {
            if (!in.prefixedDataAvailable(4, maxDataSize)) {
                return false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }

        // getInt consumes the prefix and getSlice the payload, leaving the position at the next
        // frame. Returning true makes the cumulative decoder try again on the remaining bytes.
        int size = in.getInt();
        IoBuffer ib = in.getSlice(size);

        out.write(ib);

        return true;
    }

    public int getMaxDataSize() {
        return maxDataSize;
    }

    public void setMaxDataSize(int maxDataSize) {
        this.maxDataSize = maxDataSize;
    }

}
