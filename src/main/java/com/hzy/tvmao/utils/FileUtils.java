/*
 * Static helpers that write text or streams to files, read a file back as text, and delete or copy
 * paths. Writers first create missing parent directories through createParentDirs, which splits
 * the path with getParentPath on the platform separator. The read and write helpers rethrow I/O
 * failures as RuntimeException, while closeQuietly, deleteAll and copyAll catch and print some
 * exceptions and return normally.
 */
package com.hzy.tvmao.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

	public static boolean writeString(String fullPath, String text, boolean append) {
		FileWriter writer = null;
		try {
			// The result is ignored; if the parent still does not exist, FileWriter fails with an
			// IOException that becomes a RuntimeException.
			createParentDirs(fullPath);

			writer = new FileWriter(fullPath, append);
			writer.write(text);
			writer.close();

			return true;
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}

	public static StringBuilder readFile(String fileName, String charsetName) {
		File file = new File(fileName);
		StringBuilder sb = new StringBuilder("");
		// Returns null when the path is not a regular file.
		if (!file.isFile()) {
			return null;
		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));

			String line = null;
			boolean first = true;
			while ((line = reader.readLine()) != null) {
				if (!first) {
					// Lines are rejoined with \r\n whatever the file used, and none follows the
					// last line: "a\nb\n" reads back as "a\r\nb".
					sb.append("\r\n");
				}
				first = false;
				sb.append(line);
			}
			reader.close();
			return sb;
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}

	public static boolean createParentDirs(String fullPath) {
		String parentPath = getParentPath(fullPath);
		// A path with no separator yields "" as its parent, so e.g. "x.txt" returns false.
		if (StringUtils.isEmptyOrNull(parentPath)) {
			return false;
		}
		File file = new File(parentPath);
		return file.exists() && file.isDirectory() ? true : file.mkdirs();
	}

	public static boolean writeStream(String fullPath, InputStream input) {
		return writeStream(fullPath, input, false);
	}

	public static boolean writeStream(String fullPath, InputStream input, boolean append) {
		File f = null;
		if (fullPath != null) {
			f = new File(fullPath);
		}
		return writeStream(f, input, append);
	}

	public static boolean writeStream(File file, InputStream input) {
		return writeStream(file, input, false);
	}

	/**
	 * file must not be null. input is closed whether or not the output stream opens.
	 */
	public static boolean writeStream(File file, InputStream input, boolean append) {
		FileOutputStream output = null;
		try {
			createParentDirs(file.getAbsolutePath());

			output = new FileOutputStream(file, append);
			// Copies in 1024-byte chunks until read returns -1.
			byte buffer[] = new byte[1024];
			int length;
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
			output.flush();

			return true;
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (output != null) {
				try {
					// Output is closed before input; an IOException from either is rethrown.
					output.close();
					input.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			} else {
				closeQuietly(input);
			}
		}
	}

	/**
	 * Null or empty input comes back unchanged, a path with no separator gives "", otherwise
	 * everything before the last separator: "/a/b/c.txt" gives "/a/b" and "/x" gives "".
	 */
	public static String getParentPath(String fullPath) {
		if (StringUtils.isEmptyOrNull(fullPath)) {
			return fullPath;
		}
		int pos = fullPath.lastIndexOf(File.separator);
		if (pos == -1) {
			return "";
		}
		return fullPath.substring(0, pos);
	}

	public static boolean deleteRecursively(String fullPath) {
		if (StringUtils.isBlank(fullPath))
			return true;
		File file = new File(fullPath);
		if (!file.exists())
			return true;
		// Plain files are deleted directly; directories are emptied first because File.delete
		// removes only empty directories.
		if (file.isFile()) {
			return file.delete();
		}
		if (!file.isDirectory()) {
			return false;
		}
		File files[] = file.listFiles();
		if (files != null) {
			File children[] = files;
			int count = children.length;
			// Results for children are not checked; the final delete of the directory itself
			// decides the return value.
			for (int index = 0; index < count; index++) {
				File f = children[index];
				if (f.isFile())
					f.delete();
				else if (f.isDirectory())
					deleteRecursively(f.getAbsolutePath());
			}

		}
		return file.delete();
	}

	public static void closeQuietly(Closeable close) {
		try {
			if (close != null) {
				close.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean deleteAll(String path[]) {
		if (path == null || path.length == 0) {
			return false;
		}
		try {
			String paths[] = path;
			int count = paths.length;
			// Returns true once every path has been tried whatever each delete returned; false
			// only for null or empty input or an exception.
			for (int index = 0; index < count; index++) {
				String p = paths[index];
				deleteRecursively(p);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean copyAll(String from[], String to[]) {
		if (to == null || to.length == 0) {
			return false;
		}
		// Pairs from[i] with to[i]; a missing source file is printed and skipped, and the method
		// still returns true.
		for (int i = 0; i < from.length; i++) {
			String f = from[i];
			String t = to[i];
			try {
				copyFile(f, t);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	public static boolean copyFile(String fromFile, String toFile) throws FileNotFoundException {
		return writeStream(toFile, new FileInputStream(fromFile));
	}
}
