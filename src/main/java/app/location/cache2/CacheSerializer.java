/*
 * Converts cache keys and nearby-cell summaries to and from compact little-endian byte arrays,
 * using the read and to helpers for every int and long field. A key is 1 type byte, a 4-byte cell
 * count, then 28 bytes per cell in the order mcc, mnc, cid, lac, signal. A summary is an 8-byte
 * main cell id, a 4-byte count, then 8 bytes per id. The decoders catch their own exceptions and
 * return an empty object for short or malformed input.
 */
package app.location.cache2;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

public abstract class CacheSerializer {

	public static byte[] encodeKey(LocationCacheSet cacheSet) {
		// A missing set or a type of 0 encodes to null instead of an array.
		if (cacheSet == null || cacheSet.type == 0)
			return null;

		ByteArrayOutputStream bo = new ByteArrayOutputStream(64);
		// write(int) stores only the low 8 bits of type.
		bo.write(cacheSet.type);

		if (cacheSet.cells == null) {
			bo.write(toIntBytes(0), 0, 4);
		} else {
			bo.write(toIntBytes(cacheSet.cells.size()), 0, 4);

			for (int i = 0; i < cacheSet.cells.size(); i++) {
				LocationCacheSet.CellId cid = (LocationCacheSet.CellId) cacheSet.cells.get(i);
				bo.write(toIntBytes(cid.mcc), 0, 4);
				bo.write(toIntBytes(cid.mnc), 0, 4);
				bo.write(toLongBytes(cid.cid), 0, 8);
				bo.write(toLongBytes(cid.lac), 0, 8);
				bo.write(toIntBytes(cid.signal), 0, 4);
			}
		}

		return bo.toByteArray();
	}

	public static LocationCacheSet decodeKey(byte[] data, boolean apambi) {
		// Fewer than 5 bytes cannot hold the type byte plus count, so an empty key is returned.
		if (data == null || data.length < 5)
			return new LocationCacheSet(apambi);

		try {
			int offset = 0;
			LocationCacheSet cacheSet = new LocationCacheSet(apambi);
			cacheSet.type = data[0];
			offset++;
			int cellCount = readInt(data, offset);
			offset += 4;

			// each cell record takes 28 bytes after the 5-byte header
			if ((data.length - 5) % 28 == 0) {
				// The loop is skipped entirely when the bytes after the header are not a whole
				// number of 28-byte records, leaving a key with its type but no cells; for example
				// 61 bytes leaves 56, which is two records.
				for (int i = 0; i < cellCount; i++) {
					if (offset + 28 > data.length)
						break;

					LocationCacheSet.CellId cellId = new LocationCacheSet.CellId();
					cellId.mcc = readInt(data, offset);
					offset += 4;
					cellId.mnc = readInt(data, offset);
					offset += 4;
					cellId.cid = readLong(data, offset);
					offset += 8;
					cellId.lac = readLong(data, offset);
					offset += 8;
					cellId.signal = readInt(data, offset);
					offset += 4;
					cacheSet.cells.add(cellId);

					// A stored signal of 1 marks the set's cellId; if several cells have it, the
					// last one read wins.
					if (cellId.signal == 1)
						cacheSet.cellId = cellId;
				}
			}

			return cacheSet;
		} catch (Exception e) {
			// malformed data yields an empty key
		}

		return new LocationCacheSet(apambi);

	}

	public static byte[] encodeNearby(CellSummary nearby) {

		// Because && binds tighter than ||, null is returned for a missing summary or when the
		// main id is 0 and the id list is empty.
		if (nearby == null || nearby.mainCellId == 0
				&& nearby.allCellIds.size() == 0)
			return null;

		ByteArrayOutputStream bo = new ByteArrayOutputStream(1024);
		bo.write(toLongBytes(nearby.mainCellId), 0, 8);

		if (nearby.allCellIds == null) {
			bo.write(toIntBytes(0), 0, 4);
		} else {
			bo.write(toIntBytes(nearby.allCellIds.size()), 0, 4);

			for (Iterator<Long> it = nearby.allCellIds.iterator(); it.hasNext();)
				bo.write(toLongBytes(((Long) it.next()).longValue()), 0, 8);

		}

		return bo.toByteArray();
	}

	public static CellSummary decodeNearby(byte[] data) {
		// 12 bytes is the smallest input holding the main id and the count.
		if (data == null || data.length < 12)
			return new CellSummary();

		try {
			int offset = 0;
			CellSummary nearby = new CellSummary();
			nearby.mainCellId = readLong(data, offset);
			offset += 8;
			int allCellSize = readInt(data, offset);
			offset += 4;

			// Stops early when the count claims more ids than the bytes hold; a count of 5 in 28
			// bytes yields 2 ids.
			for (int i = 0; i < allCellSize; i++) {
				if (offset + 8 > data.length)
					break;
				nearby.allCellIds.add(Long.valueOf(readLong(data, offset)));
				offset += 8;
			}

			return nearby;
		} catch (Exception e) {
			// malformed data yields an empty summary
		}

		return new CellSummary();
	}

	public static int readInt(byte[] data, int offset) {
		// Least significant byte first, so bytes 01 00 00 00 read as 1; the 0xff mask stops each
		// byte from sign-extending.
		int value = data[offset] & 0xff;
		offset += 1;
		value |= (data[offset] & 0xff) << 8;
		offset++;
		value |= (data[offset] & 0xff) << 16;
		offset++;
		value |= (data[offset] & 0xff) << 24;
		return value;
	}

	public static byte[] toIntBytes(int i) {
		byte[] buf = new byte[4];

		for (int index = 0; index < 4; index++) {
			// Writes the lowest byte first, so 0x12345678 becomes 78 56 34 12, the layout readInt
			// expects.
			buf[index] = Integer.valueOf(i & 0xff).byteValue();
			i >>= 8;
		}

		return buf;
	}

	public static long readLong(byte[] data, int offset) {
		long value = data[offset] & 0xff;
		offset += 1;
		// Each byte is widened to long before shifting, because an int shift of 32 or more would
		// wrap modulo 32.
		value |= (long) (data[offset] & 0xff) << 8;
		offset++;
		value |= (long) (data[offset] & 0xff) << 16;
		offset++;
		value |= (long) (data[offset] & 0xff) << 24;
		offset++;
		value |= (long) (data[offset] & 0xff) << 32;
		offset++;
		value |= (long) (data[offset] & 0xff) << 40;
		offset++;
		value |= (long) (data[offset] & 0xff) << 48;
		offset++;
		value |= (long) (data[offset] & 0xff) << 56;

		return value;
	}

	public static byte[] toLongBytes(long i) {
		byte[] buf = new byte[8];

		for (int index = 0; index < 8; index++) {
			buf[index] = Long.valueOf(i & 0xff).byteValue();
			i >>= 8L;
		}

		return buf;
	}

}
