/*
 * Sends one multipart/form-data POST built from the text fields and files collected through
 * addParam and addFile, and returns the reply body as bytes. upload first works out the exact body
 * length from the prebuilt text parts, each file's part head, its size and closing CRLF, and the
 * final boundary line. It then streams the parts in that same order under fixed-length streaming,
 * so the count and the writes must stay in step. Progress goes through report, whose lastPercent
 * persists between calls so listeners hear at most once per whole percent. A status outside
 * 200–299 throws an IOException.
 */
package com.iflytek.dapian.app.request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts text fields and files as one multipart/form-data body and returns the reply body.
 * Failures are thrown; progress goes to the listeners as the share of the body sent (0 to 1).
 */
public class MultipartUploader {

	private static final String CRLF = "\r\n";

	/**
	 * The boundary includes the creation time in hex, so it varies between uploader instances.
	 */
	private final String boundary = "----MultipartBoundary" + Long.toHexString(System.nanoTime());
	/**
	 * Each params entry is {name, value}; each files entry is {field name, File}, and upload reads
	 * files back by index to pair each one with its head.
	 */
	private final List<String[]> params = new ArrayList<String[]>();
	private final List<Object[]> files = new ArrayList<Object[]>();
	private final List<ProgressListener> listeners = new ArrayList<ProgressListener>();
	/**
	 * Starting at -1 means the first report, even at 0 percent, always reaches the listeners.
	 */
	private int lastPercent = -1;

	public MultipartUploader() {
	}

	public void addParam(String name, String value) {
		params.add(new String[] { name, value });
	}

	public void addFile(String field, File file) {
		files.add(new Object[] { field, file });
	}

	public void addProgressListener(ProgressListener listener) {
		listeners.add(listener);
	}

	public byte[] upload(String url) throws Exception {
		// Everything but the file contents is built up front, so the length is known.
		byte[] textParts = buildTextParts();
		List<byte[]> fileHeads = new ArrayList<byte[]>();
		// Every byte written below must be counted here: for example, a 1000-byte file with a
		// 120-byte head adds 120 + 1000 + 2.
		long total = textParts.length;
		for (Object[] entry : files) {
			File file = (File) entry[1];
			byte[] head = ("--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + entry[0]
					+ "\"; filename=\"" + file.getName() + "\"" + CRLF
					+ "Content-Type: application/octet-stream" + CRLF + CRLF).getBytes("utf-8");
			fileHeads.add(head);
			total += head.length + file.length() + CRLF.length();
		}
		byte[] tail = ("--" + boundary + "--" + CRLF).getBytes("utf-8");
		total += tail.length;

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// The files must not change size between the length count above and the writes below,
			// or the bytes sent no longer match the declared length.
			conn.setFixedLengthStreamingMode((int) total);

			OutputStream out = conn.getOutputStream();
			long sent = 0;
			out.write(textParts);
			sent += textParts.length;
			report(sent, total);
			byte[] buf = new byte[8192];
			for (int i = 0; i < files.size(); i++) {
				byte[] head = fileHeads.get(i);
				out.write(head);
				sent += head.length;
				InputStream in = new FileInputStream((File) files.get(i)[1]);
				try {
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						sent += n;
						report(sent, total);
					}
				} finally {
					in.close();
				}
				// This CRLF ends the file's content before the next boundary line, and its two
				// bytes were already counted in total.
				out.write(CRLF.getBytes("utf-8"));
				sent += CRLF.length();
			}
			out.write(tail);
			sent += tail.length;
			out.flush();
			out.close();
			report(sent, total);

			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("upload to " + url + " failed: HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				int n;
				while ((n = in.read(buf)) != -1) {
					body.write(buf, 0, n);
				}
				return body.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private byte[] buildTextParts() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String[] param : params) {
			out.write(("--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + param[0] + "\"" + CRLF
					+ "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF).getBytes("utf-8"));
			out.write((param[1] == null ? "" : param[1]).getBytes("utf-8"));
			out.write(CRLF.getBytes("utf-8"));
		}
		return out.toByteArray();
	}

	private void report(long sent, long total) {
		// An empty body (total 0) counts as fully sent. For example, 4096 of 10000 bytes gives
		// 0.4096, which is 40 percent, and later calls that are still at 40 percent are dropped.
		float fraction = total <= 0 ? 1f : (float) sent / total;
		// One report per whole percent.
		int percent = (int) (fraction * 100);
		if (percent == lastPercent) {
			return;
		}
		lastPercent = percent;
		for (ProgressListener listener : listeners) {
			listener.onProgress(fraction);
		}
	}
}
