/*
 * Converts objects to and from gzip-compressed Java serialization. It also frames them with the
 * 4-byte length prefix that CompletedIoBufferDecoder strips. format builds the framed buffer that
 * write and broadcast send. parse reads a payload slice whose prefix the decoder has already
 * removed. The byte-array variants carry no prefix. format1 and parse1 reach the same layout by
 * streaming directly into and out of an IoBuffer.
 */
package allone.quote.terminal.v01.CQTS.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class IOUtil {

    /**
     * Returns the compressed bytes with no length prefix. oos is closed before toByteArray so the
     * gzip trailer is included.
     */
    public static byte[] formatToByteArrayWithoutHead(Object obj) throws Exception {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            GZIPOutputStream ozips = new GZIPOutputStream(baos);
            ObjectOutputStream oos = new ObjectOutputStream(ozips);
            oos.writeObject(obj);
            oos.flush();
            oos.close();
            return baos.toByteArray();
        } finally {
            if (baos != null) {
                baos.close();
            }
        }
    }

    /**
     * This is the inverse of formatToByteArrayWithoutHead. Failures are printed and rethrown.
     */
    public static Object parseFromByteArray(byte[] buf) throws Exception {
        ByteArrayInputStream bis = null;
        try {
            bis = new ByteArrayInputStream(buf);
            GZIPInputStream izips = new GZIPInputStream(bis);
            ObjectInputStream ois = new ObjectInputStream(izips);
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (bis != null) {
                bis.close();
            }
        }
    }

    public byte[] formatHeadToByteArray(int headSize) {
        return null;
    }

    public static IoBuffer format1(Object obj) throws Exception {
        // The buffer starts small and grows as the object stream writes.
        IoBuffer iob = IoBuffer.allocate(64);
        iob.setAutoExpand(true);
        iob.putInt(0); // room for the 4-byte length prefix

        OutputStream os = iob.asOutputStream();
        GZIPOutputStream ozips = new GZIPOutputStream(os);

        ObjectOutputStream oos = new ObjectOutputStream(ozips);
        oos.writeObject(obj);
        oos.flush();
        oos.close();

        // The prefix is back-filled with the byte count written after it. For example, position
        // 104 gives a 100-byte payload.
        iob.putInt(0, iob.position() - 4);
        iob.flip();
        // flip sets the limit to the written length, and shrink then trims the spare capacity.
        iob.shrink();

        return iob;
    }

    public static IoBuffer format(Object obj) throws Exception {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            GZIPOutputStream ozips = new GZIPOutputStream(baos);
            ObjectOutputStream oos = new ObjectOutputStream(ozips);
            oos.writeObject(obj);
            oos.flush();
            oos.close();
            // This is taken after close, so the gzip trailer is included in buf.
            byte[] buf = baos.toByteArray();

            // 4-byte length prefix followed by the gzipped serialized object
            IoBuffer iob = IoBuffer.allocate(buf.length + 4);
            iob.putInt(buf.length);
            iob.put(buf);
            iob.flip();
            return iob;
        } finally {
            if (baos != null) {
                baos.close();
            }
        }
    }

    /**
     * Reads from the buffer's current position. Unlike parse, it closes no streams and prints no
     * errors.
     */
    public static Object parse1(IoBuffer buffer) throws Exception {
        InputStream is = buffer.asInputStream();
        GZIPInputStream izips = new GZIPInputStream(is);
        ObjectInputStream ois = new ObjectInputStream(izips);
        return ois.readObject();
    }

    public static Object parse(IoBuffer buffer) throws Exception {
        ByteArrayInputStream bis = null;
        try {
            // Copies every remaining byte, so buffer must hold exactly one payload. Its position
            // ends at the limit.
            byte[] buf = new byte[buffer.remaining()];
            buffer.get(buf);
            bis = new ByteArrayInputStream(buf);
            GZIPInputStream izips = new GZIPInputStream(bis);
            ObjectInputStream ois = new ObjectInputStream(izips);
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (bis != null) {
                bis.close();
            }
        }
    }

    /**
     * Builds a new framed buffer on each call.
     */
    public static void write(IoSession session, Object obj) throws Exception {
        session.write(format(obj));
    }

    public static void broadcast(NioSocketAcceptor acceptor, Object obj)
            throws Exception {
        // Encodes once and hands that one buffer to the acceptor's broadcast to all its managed
        // sessions.
        acceptor.broadcast(format(obj));
    }

    public static void main(String[] args) {
        IoBuffer buf = IoBuffer.allocate(10);
        System.out.println(buf.getClass());
    }
}
