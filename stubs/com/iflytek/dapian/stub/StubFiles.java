/*
 * Stand-in for the API server's file storage (the CDN that serves covers, avatars, template zips,
 * songs, videos and the update apk). Files live in memory under a flat name and are served by
 * ApiServer at /store/<name>. The generators make small valid files: a solid-colour PNG, a zip
 * holding a template's preview video and song, a few bytes of mp3 and mp4.
 */
package com.iflytek.dapian.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubFiles {
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	public synchronized void put(String name, byte[] data) {
		files.put(name, data);
	}

	public synchronized byte[] get(String name) {
		return files.get(name);
	}

	public synchronized boolean has(String name) {
		return files.containsKey(name);
	}

	public static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) {
			return "image/png";
		} else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (n.endsWith(".zip")) {
			return "application/zip";
		} else if (n.endsWith(".mp3")) {
			return "audio/mpeg";
		} else if (n.endsWith(".mp4")) {
			return "video/mp4";
		} else if (n.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	/** A w x h PNG of one colour (0xRRGGBB). */
	public static byte[] png(int w, int h, int rgb) {
		try {
			byte[] row = new byte[1 + w * 3];
			for (int x = 0; x < w; x++) {
				row[1 + x * 3] = (byte) (rgb >> 16);
				row[2 + x * 3] = (byte) (rgb >> 8);
				row[3 + x * 3] = (byte) rgb;
			}
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(row);
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!deflater.finished()) {
				int n = deflater.deflate(buf);
				z.write(buf, 0, n);
			}
			deflater.end();

			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] { 8, 2, 0, 0, 0 });

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes("US-ASCII");
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	/** A short mp3: an empty ID3v2 tag and one silent MPEG-1 layer III frame (128 kbit/s, 44.1 kHz). */
	public static byte[] mp3() {
		byte[] b = new byte[10 + 417];
		byte[] id3 = { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0 };
		System.arraycopy(id3, 0, b, 0, id3.length);
		b[10] = (byte) 0xFF;
		b[11] = (byte) 0xFB;
		b[12] = (byte) 0x90;
		b[13] = (byte) 0x64;
		return b;
	}

	/** A few bytes of mp4: an ftyp box and an empty free box. */
	public static byte[] mp4() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(out);
			d.writeInt(24);
			d.write("ftypisom".getBytes("US-ASCII"));
			d.writeInt(0x200);
			d.write("isomiso2".getBytes("US-ASCII"));
			d.writeInt(8);
			d.write("free".getBytes("US-ASCII"));
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A zip of the given entries (name, bytes, name, bytes, ...). */
	public static byte[] zip(Object... entries) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			for (int i = 0; i + 1 < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry((String) entries[i]));
				zip.write((byte[]) entries[i + 1]);
				zip.closeEntry();
			}
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A template zip as the app's unzip step expects it: the files land flat in one directory,
	 * and the template screen plays the .mp4 with the .mp3.
	 */
	public static byte[] templateZip(int rgb) {
		return zip("preview.mp4", mp4(), "song.mp3", mp3(), "poster.png", png(16, 16, rgb));
	}
}
