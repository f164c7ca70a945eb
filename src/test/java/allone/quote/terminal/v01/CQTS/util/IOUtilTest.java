/*
 * Round-trips a small list through IOUtil's encoders and decoders in three forms: the headless
 * byte array, the length-prefixed frame read back through the MINA decoder from
 * CompletedIoBufferCodecFactory, and the format1/parse1 pair. The decoder test splits one frame
 * across two decode calls to show that the decoder holds a partial frame until the rest arrives.
 */
package allone.quote.terminal.v01.CQTS.util;

import static org.junit.jupiter.api.Assertions.*;

import allone.quote.terminal.v01.CQTS.comm.filter.codec.CompletedIoBufferCodecFactory;

import java.net.InetSocketAddress;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.junit.jupiter.api.Test;

class IOUtilTest {

	@Test
	void anObjectWrittenIsTheObjectReadBack() throws Exception {
		List<String> obj = List.of("EURUSD", "GBPUSD");
		assertEquals(obj, IOUtil.parseFromByteArray(IOUtil.formatToByteArrayWithoutHead(obj)));

		IoBuffer frame = IOUtil.format(obj);
		// The first four bytes hold the length of what follows. getInt(0) is absolute, so the
		// buffer's position stays at the start for the copy below.
		assertEquals(frame.remaining() - 4, frame.getInt(0));
		// ProtocolCodecSession lets a codec run without a network connection, and its transport
		// metadata, a stream transport, is set before the decoder is fetched.
		ProtocolCodecSession session = new ProtocolCodecSession();
		session.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true,
				InetSocketAddress.class, IoSessionConfig.class, IoBuffer.class));
		ProtocolDecoder decoder = new CompletedIoBufferCodecFactory().getDecoder(session);
		byte[] bytes = new byte[frame.remaining()];
		frame.get(bytes);
		// Ten bytes cover the 4-byte header and only part of the serialized body.
		decoder.decode(session, IoBuffer.wrap(bytes, 0, 10), session.getDecoderOutput());
		assertTrue(session.getDecoderOutputQueue().isEmpty(), "a partial frame waits for the rest");
		decoder.decode(session, IoBuffer.wrap(bytes, 10, bytes.length - 10), session.getDecoderOutput());
		assertEquals(obj, IOUtil.parse((IoBuffer) session.getDecoderOutputQueue().poll()));
	}

	@Test
	void format1WritesTheLengthHeadBeforeTheGzippedObject() throws Exception {
		List<String> obj = List.of("EURUSD", "GBPUSD");
		IoBuffer frame = IOUtil.format1(obj);
		// The relative getInt consumes the header, so parse1 starts reading at the body.
		assertEquals(frame.remaining() - 4, frame.getInt());
		assertEquals(obj, IOUtil.parse1(frame));
	}
}
