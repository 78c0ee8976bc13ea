/*
 * Copies an input stream into a file byte by byte, wrapping the input in a buffer unless it
 * already is one.
 */
package com.tormevex.SEToggles.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public enum FileUtils {
	;

	public static void copyInputStreamToFile(InputStream input, File file) throws IOException {
		// Both streams close when the copy ends or fails, including the caller's input, and an
		// existing file is overwritten.
		try (InputStream bufferedInput = input instanceof BufferedInputStream ? input : new BufferedInputStream(input);FileOutputStream out = new FileOutputStream(file)) {
			int ch;
			while ((ch = bufferedInput.read()) != -1) out.write(ch);
		}
	}
}
