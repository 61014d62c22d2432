/*
 * Static file helpers over java.io: byte and text reads and writes, MD5 hashing and verification,
 * age-based deletion, recursive deletion and ZIP extraction. Streams are closed through
 * IoUtils.closeQuietly. Most methods report failure with a false, null, empty or partial result
 * instead of throwing. extractEntry propagates IOException, and unzip calls it once per entry and
 * only logs its errors. deleteIfExpired is shared by cleanExpired, and checkMd5 hashes through
 * md5. rootDir and cacheDir are public static, so they can be replaced directly as well as through
 * their setters.
 */
package location.util;

import app.device.AppContext;
import log.Log2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Provides common file operations including reading, writing, and expiry management.
 */
public abstract class FileUtils {
	/**
	 * Relative default path shared by every caller; since the field is public, any code can
	 * replace it.
	 */
	public static String rootDir = "sdcard/";
	public static String cacheDir = "sdcard/";

	/**
	 * Hex-encodes the MD5 digest with two uppercase digits per byte, giving 32 characters. %02X
	 * formats a negative byte as its unsigned value, so -1 becomes FF and 10 becomes 0A. Returns
	 * an empty string when the MD5 algorithm is unavailable.
	 */
	public static String md5(byte[] data) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException ignored) {
		}
		if (md == null) {
			return "";
		}

		byte[] digest = md.digest(data);
		StringBuilder md5Str = new StringBuilder();
		for (int i=0;i<digest.length;i++) {
			md5Str.append(String.format("%02X", digest[i]));
		}
		return md5Str.toString().toUpperCase();
	}

	/**
	 * Returns true only when opening and writing both succeed; append chooses between appending
	 * and truncating. Any exception yields false, and a failure while closing is swallowed without
	 * changing the result.
	 */
	public static boolean writeBytes(byte[] data, File file, boolean append) {
		if (file == null) {
			return false;
		}


		FileOutputStream out = null;
		boolean written;
		try {
			out = new FileOutputStream(file.getAbsolutePath(), append);
			out.write(data);
		} catch (Exception e) {
			return false;
		} finally {
			IoUtils.closeQuietly(out);
		}

		written = true;
		return written;
	}

	/** Reads the file contents as a List of String. */
	public static List readLines(File file) {
		// A null or missing file yields an empty list; an IOException partway through returns the
		// lines read so far.
		ArrayList lines = new ArrayList();
		BufferedReader in = null;
		try {
			if (file != null && file.exists()) {
				in = new BufferedReader(new FileReader(file));
				while (true) {
					String line = in.readLine();
					if (line == null) {
						break;
					}
					lines.add(line);
				}
			}
		} catch (IOException ignored) {
		} finally {
			IoUtils.closeQuietly(in);
		}
		return lines;
	}

	/** Reads text content fully from the file. */
	public static String readFile(File file) {
		// Null when the file cannot be opened; once it is open, IoUtils.readText handles read
		// errors itself and returns whatever text it decoded.
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			return IoUtils.readText(in);
		} catch (IOException ignored) {
		} finally {
			IoUtils.closeQuietly(in);
		}
		return null;
	}

	/**
	 * Sets the root directory for file operations.
	 */
	public static void setRootDir(String rootDir) {
		FileUtils.rootDir = rootDir;
	}

	public static String getRootDir() {
		return rootDir;
	}

	/**
	 * Sets the Cache directory for file operations.
	 */
	public static void setCacheDir(String cacheDir) {
		FileUtils.cacheDir = cacheDir;
	}

	public static String getCacheDir() {
		return cacheDir;
	}

	/**
	 * Same contract as writeBytes; FileWriter encodes the text with the platform default charset.
	 */
	public static boolean writeText(String text, File file, boolean append) {
		if (file == null) {
			return false;
		}

		FileWriter out = null;
		boolean written;
		try {
			out = new FileWriter(file.getAbsolutePath(), append);
			out.write(text);
		} catch (Exception e) {
			return false;
		} finally {
			IoUtils.closeQuietly(out);
		}

		written = true;
		return written;
	}

	/**
	 * Short-circuit order means delete runs only for an existing regular file older than ttlMs, so
	 * false covers both "not expired" and "failed to delete". Example: now 100000, lastModified
	 * 40000 and ttlMs 50000 give an age of 60000 > 50000, so the file is deleted.
	 */
	public static boolean deleteIfExpired(File file, long now, long ttlMs) {
		return file != null && file.isFile() && now - file.lastModified() > ttlMs && file.delete();
	}

	/**
	 * Buffers the whole file in memory, hashes it with md5 and compares with equals, so the match
	 * is case-sensitive and expectedMd5 must be uppercase hex. A null file, an expected value that
	 * LocationFormatter.isEmpty reports empty, or any Throwable while reading gives false.
	 */
	public static boolean checkMd5(File file, String expectedMd5) {
		if (file != null && !LocationFormatter.isEmpty(expectedMd5)) {
			FileInputStream fin = null;
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream(1024);
				fin = new FileInputStream(file);
				byte[] tmp = new byte[4096];
				while (true) {
					int bytesRead = fin.read(tmp);
					if (bytesRead == -1) {
						break;
					}
					baos.write(tmp, 0, bytesRead);
				}
				String md5 = md5(baos.toByteArray());
				return md5.equals(expectedMd5);
			} catch (Throwable e) {
				return false;
			} finally {
				IoUtils.closeQuietly(baos);
				IoUtils.closeQuietly(fin);
			}
		}
		return false;
	}

	/**
	 * Copies the zip stream's current entry until read returns -1 at the entry's end, then closes
	 * only the output file. zipFin stays open so the caller can move to the next entry, and
	 * IOExceptions propagate.
	 */
	public static void extractEntry(File file, ZipInputStream zipFin) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		int bytesRead;
		byte[] tmp = new byte[1024];
		try {
			while ((bytesRead = zipFin.read(tmp)) != -1) {
				out.write(tmp, 0, bytesRead);
				out.flush();
			}
		} finally {
			out.close();
		}
	}

/** Deletes a file or directory recursively, returning true if successful. */
	public static boolean deleteRecursive(File targetPath) {
		// A missing path counts as already deleted.
		if (!targetPath.exists()) {
			return true;
		}

		// When it is a file, return directly
		if (targetPath.isFile()) {
			return targetPath.delete();
		}

		// Holds directories in breadth-first discovery order, with each one added after its
		// parent, so walking the list backwards removes children before parents.
		final ArrayList all = new ArrayList();

		ArrayList cur = new ArrayList();
		cur.add(targetPath);
		while (cur.size() > 0) {
			File curFile = (File)cur.remove(0);
			all.add(curFile);

			File[] subFiles = curFile.listFiles();
			if (subFiles == null || subFiles.length <= 0) {
				continue;
			}

			// Regular files are deleted during the walk, so by the second pass each directory
			// holds only subdirectories. The first failed delete returns false and leaves
			// everything else in place.
			for (File file : subFiles) {
				if (file.isDirectory()) {
					cur.add(file);
				} else if (!file.exists()) {
					// File has been deleted
					continue;
				} else if (!file.delete()) {
					// Delete file failure
					return false;
				}
			}
		}

		// Delete the collected directories, deepest first
		for (int i = all.size() - 1;i >= 0;i--) {
			// Example: A containing B containing C gives all = [A, B, C], which are deleted as C,
			// B, A.
			File file = (File)all.get(i);
			if (!file.exists()) {
				continue;
			}

			boolean deleted = file.delete();
			if (!deleted) {
				return false;
			}
		}
		return true;
	}

	/** Cleans up expired files under the given path. */
	public static boolean cleanExpired(File path, long lifetime) {
		// Deletes expired regular files anywhere below path and leaves every directory in place.
		// Results from deleteIfExpired are ignored, so a directory walk always returns true.
		if (!path.exists()) {
			return true;
		}
		// One timestamp serves the whole walk, so every file is judged against the same moment; it
		// is compared with File.lastModified, which is in epoch milliseconds.
		final long now = AppContext.getClock().currentTimeMillis();

		// When it is a file, return directly
		if (path.isFile()) {
			return deleteIfExpired(path, now, lifetime);
		}

		ArrayList worklist = new ArrayList();
		worklist.add(path);
		while (worklist.size() > 0) {
			File file = (File)worklist.remove(0);

			// Get all files and directories
			File[] subFiles = file.listFiles();
			if (subFiles == null || subFiles.length <= 0) {
				continue;
			}

			for (File next : subFiles) {
				if (next.isDirectory()) {
					worklist.add(next);
				} else if (next.isFile()) {
					deleteIfExpired(next, now, lifetime);
				}
			}
		}
		return true;
	}

	/** Extracts all entries from a ZIP file into the target directory. */
	public static void unzip(String zipInput, String outputDir, boolean overwrite) {
		ZipInputStream zipFin = null;
		try {
			// Each entry is resolved under outputDir and canonicalized before anything is written.
			zipFin = new ZipInputStream(new FileInputStream(zipInput));
			ZipEntry entry;
			while ((entry = zipFin.getNextEntry()) != null) {
				String entryName = entry.getName();

				File f = new File(outputDir, entryName);
				String canonicalPath = f.getCanonicalPath();

				// Reject entries that resolve outside the output directory
				{
					File outDir = new File(outputDir);
					// The appended separator rejects paths that only share a prefix, such as /out2
					// for /out, as well as the output directory itself. Example: entry ../x under
					// /data/out resolves to /data/x and is refused. The SecurityException reaches
					// the catch below, which logs it and ends extraction of the remaining entries.
					if (!canonicalPath.startsWith(outDir.getCanonicalPath() + File.separator)) {
						throw new SecurityException("error: " + canonicalPath);
					}
				}
				if (entry.isDirectory()) {
					f.mkdirs();
				} else {
					if (!f.exists()) {
						f.getParentFile().mkdirs();
						f.createNewFile();
					} else if (!overwrite) {
						continue;
					}
					extractEntry(f, zipFin);
				}
			}

			// Closing explicitly and then nulling the reference stops the finally block from
			// closing the stream a second time.
			zipFin.close();
			zipFin = null;
		} catch (Exception e) {
			// Errors are only logged, so callers get no signal that extraction stopped early.
			Log2.logError(e);
		} finally {
			IoUtils.closeQuietly(zipFin);
		}
	}

}
