/*
 * Builds AndroidMediaPlayer objects on the music stream, either from an InputStream copied into a
 * private temporary file or from an asset named by a locator.
 */
package com.nortator.engine.sound.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.nortator.engine.sound.AndroidMediaPlayer;
import com.nortator.engine.util.Tool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Manager {
	public static final String TONE_DEVICE_LOCATOR = "device://tone";
	public static String MEDIA_TEMP_FILE = "temp";
	private static int tempCount = 0;
	/**
	 * Must be the directory that openFileOutput writes to, because the copied file is reopened by
	 * this absolute path.
	 */
	public static String MEDIA_TEMP_DIR = "/data/data/org.brirolix.xenotactic/files/";

	/**
	 * Returns the same fixed list whatever protocol is passed.
	 */
	public static String[] getSupportedContentTypes(String protocol) {
		return new String[] { "audio/x-wav", "audio/basic", "audio/mpeg",
				"audio/midi", "audio/x-tone-seq" };
	}

	public static String[] getSupportedProtocols(String content_type) {
		return new String[] { "http://", "rtsp://" };
	}

	public static Player createPlayer(InputStream is, String type)
			throws IOException, MediaException {
		System.out.println("play file from stream = " + MEDIA_TEMP_DIR);
		if (is == null) {
			throw new IOException();
		}

		FileOutputStream os;
		String typeName = "";
		// The extension comes from the MIME type: audio/midi gives .mid, audio/x-wav gives .wav,
		// audio/mpeg gives .mp3, and anything else gives none.
		if (type.indexOf("mid") != -1) {
			typeName = ".mid";
		} else if (type.indexOf("wav") != -1) {
			typeName = ".wav";
		} else if (type.indexOf("mpeg") != -1) {
			typeName = ".mp3";
		}

		os = Tool.getMainActivity().openFileOutput(
				MEDIA_TEMP_FILE + tempCount + typeName, Context.MODE_PRIVATE
						);
		byte[] buf = new byte[256];
		int numread;
		// Copies in 256-byte chunks until read reports no more data.
		while ((numread = is.read(buf)) > 0) {
			os.write(buf, 0, numread);
		}
		os.flush();
		os.close();

		MediaPlayer amp = new MediaPlayer();
		amp.setDataSource(MEDIA_TEMP_DIR + MEDIA_TEMP_FILE + tempCount
				+ typeName);

		amp.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// Names cycle through 20 values, so the twenty-first stream overwrites the first one's
		// temporary file.
		tempCount++;
		if (tempCount >= 20) {
			tempCount = 0;
		}

		return new AndroidMediaPlayer(amp);
	}

	public static Player createPlayer(String locator) throws IOException,
			MediaException {
		MediaPlayer amp = new MediaPlayer();

		// Everything up to the first slash is dropped, e.g. sound/bgm.mid opens asset bgm.mid; a
		// locator without a slash is used whole.
		int index = locator.indexOf("/");
		if (index != -1) {
			locator = locator.substring(index + 1);
		}

		System.out.println("play file name=" + locator);
		AssetFileDescriptor afd = Tool.getMainActivity().getAssets().openFd(locator);
		amp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		afd.close();

		amp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		return new AndroidMediaPlayer(amp);
	}

	public static void playTone(int note, int duration, int volume)
			throws MediaException {

	}
}
