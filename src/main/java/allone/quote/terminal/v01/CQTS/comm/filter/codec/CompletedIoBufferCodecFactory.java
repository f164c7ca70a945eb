/*
 * Supplies one shared encoder and decoder pair to MINA's codec filter, so every session gets the
 * same two instances. CumulativeProtocolDecoder keeps each session's partial bytes in that
 * session, not in the decoder.
 */
package allone.quote.terminal.v01.CQTS.comm.filter.codec;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class CompletedIoBufferCodecFactory implements ProtocolCodecFactory {

    private final CompletedIoBufferEncoder encoder;
    private final CompletedIoBufferDecoder decoder;

    public CompletedIoBufferCodecFactory() {
        encoder = new CompletedIoBufferEncoder();
        decoder = new CompletedIoBufferDecoder();
    }

    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }

}
