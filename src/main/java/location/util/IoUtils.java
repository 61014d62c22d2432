/*
 * Stream helpers that log failures through Log2 and never throw: copying, Java serialization to
 * bytes, draining a stream to bytes or UTF-8 text, and quiet closing. The copy and read methods
 * leave the streams they are given open, so the caller keeps ownership.
 */
package location.util;

import log.Log2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;

/** IO utility methods for reading streams and serializing objects. */
public abstract class IoUtils {

	/**
	 * Copies until read returns a negative count, then flushes out. On any Throwable it logs and
	 * returns, so out may hold a partial copy.
	 */
	public static void copyStream(InputStream in, OutputStream out) {
		try {
			byte[] buf = new byte[1024];
			while (true) {
				int bytesRead = in.read(buf);
				if (bytesRead < 0) {
					break;
				}
				out.write(buf, 0, bytesRead);
			}
			out.flush();
		} catch (Throwable e) {
			Log2.logError(e);
		}
	}

	/**
	 * Returns the serialized bytes, or null after logging if writeObject fails, for example on an
	 * object graph that is not serializable.
	 */
	public static byte[] serialize(Object obj) {
		ObjectOutputStream oos = null;
		ByteArrayOutputStream baos = null;

		byte[] data = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			data = baos.toByteArray();
			return data;
		} catch (Throwable e) {
			Log2.errorWithThrowable("IOUtils", e);
		}
		finally{
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e) {
					Log2.logError(e);
				}
			}

			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e2) {
					Log2.logError(e2);
				}
			}
		}
		return null;
	}

	/** Closes the given resource without throwing any exceptions. */
	public static void closeQuietly(Closeable c) {
		// Null is allowed, and every Throwable from close is swallowed, including Errors.
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns all bytes up to the end of the stream, or null after logging any failure; an empty
	 * stream yields an empty array.
	 */
	public static byte[] readBytes(InputStream in) {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			while (true) {
				int len = in.read(buffer);
				if (len != -1) {
					baos.write(buffer, 0, len);
				} else {
					return baos.toByteArray();
				}
			}
		} catch (Throwable e) {
			Log2.logError(e);
			return null;
		} finally {
			closeQuietly(baos);
		}
	}

	/** Reads the entire stream fully into a String. */
	public static String readText(InputStream in) {
		// Decodes as UTF-8 and never returns null: on an error it logs and returns the text
		// decoded so far.
		StringBuilder buf = new StringBuilder();
		try {
			Reader isr = new InputStreamReader(in, "utf-8");

			char[] cbuf = new char[1024];
			while (true) {
				int len = isr.read(cbuf);
				if (len < 0) {
					break;
				}
				buf.append(cbuf, 0, len);
			}
		} catch (Throwable e) {
			Log2.logError(e);
		}
		return buf.toString();
	}

}
