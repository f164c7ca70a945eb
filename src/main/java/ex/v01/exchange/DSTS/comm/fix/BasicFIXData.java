package ex.v01.exchange.DSTS.comm.fix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One DSTS packet on the wire: its bytes (a Java-serialized object, gzip-zipped when the zip flag
 * is 1) and the zip and encrypt flags. Framed as an int length, the zip byte, the encrypt byte and
 * the bytes. No cipher is written, so encrypt stays 0. The quote-terminal and fund families'
 * packets extend this one, so all families share this wire format.
 */
public class BasicFIXData {
	/** Bytes in front of the data in a frame. */
	public static final int HEAD_LENGTH = 6;

	private byte[] dataBuffer;
	private int isZip;
	private int isEncrypt;
	private Object payload;

	/**
	 * A packet carrying the object, zipped when asked.
	 */
	protected BasicFIXData(Object payload, boolean zip) {
		this.payload = payload;
		// The reader decides whether to unzip from this flag, so it must match how toBytes built
		// the buffer.
		this.isZip = zip ? 1 : 0;
		try {
			this.dataBuffer = toBytes(payload, zip);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Reads one frame and the object it carries; blocks until the frame is complete.
	 */
	protected BasicFIXData(DataInputStream in) throws IOException {
		// Fields are read in the order write sends them: length, zip byte, encrypt byte, then the
		// data.
		dataBuffer = new byte[in.readInt()];
		isZip = in.readByte();
		isEncrypt = in.readByte();
		in.readFully(dataBuffer);
		// Only a zip byte of 1 unzips. The encrypt byte is kept but plays no part in decoding.
		payload = toObject(dataBuffer, isZip == 1);
	}

	/**
	 * Writes the frame; answers the number of bytes written.
	 */
	public int write(DataOutputStream out) throws IOException {
		// The frame is 4 length bytes, 1 zip byte and 1 encrypt byte, then the data. For example,
		// 100 data bytes make a 106-byte frame.
		out.writeInt(dataBuffer.length);
		out.writeByte(isZip);
		out.writeByte(isEncrypt);
		out.write(dataBuffer);
		// Flushed for each packet, so a packet does not sit in a buffered stream waiting for more
		// data.
		out.flush();
		return HEAD_LENGTH + dataBuffer.length;
	}

	protected Object getPayload() {
		return payload;
	}

	public byte[] getDataBuffer() {
		return dataBuffer;
	}

	public int getIsZip() {
		return isZip;
	}

	public int getIsEncrypt() {
		return isEncrypt;
	}

	/**
	 * The object's Java serialization, gzip-zipped when asked.
	 */
	public static byte[] toBytes(Object obj, boolean zip) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutputStream os = zip ? new GZIPOutputStream(bytes) : bytes;
		ObjectOutputStream oos = new ObjectOutputStream(os);
		try {
			oos.writeObject(obj);
		} finally {
			// Closing finishes the gzip stream and its trailer before the bytes are taken; without
			// it the zipped bytes would be incomplete.
			oos.close();
		}
		return bytes.toByteArray();
	}

	/**
	 * The object that toBytes wrote.
	 */
	public static Object toObject(byte[] data, boolean zip) throws IOException {
		InputStream is = new ByteArrayInputStream(data);
		ObjectInputStream ois = new ObjectInputStream(zip ? new GZIPInputStream(is) : is);
		try {
			return ois.readObject();
		} catch (ClassNotFoundException e) {
			// Wrapped so callers handle a single IOException; DealerLink.read treats it as a
			// broken connection.
			throw new IOException(e);
		} finally {
			ois.close();
		}
	}
}
