/*
 * Plays sound through a single MediaPlayer held by a lazily created singleton. Each play method
 * that gets past its checks first releases the current player, so at most one player is held at a
 * time. Every play method except playFileUnchecked returns without playing when the ringer is
 * silent or on vibrate. playFile and playFileUnchecked record the file name in currentPath, which
 * stopIfPlaying compares against.
 */
package com.pelrazo.k.services;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class AudioPlayer {

    private MediaPlayer player;

    private static volatile AudioPlayer instance;
    private String currentPath;

    /**
     * Throws if an instance already exists, so reflection cannot make a second one once
     * getInstance has run.
     */
    private AudioPlayer() {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock keeps two threads from both constructing one.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public static AudioPlayer getInstance2() {
        return getInstance();
    }

    /**
     * Any mode other than RINGER_MODE_NORMAL, that is silent or vibrate, counts as silenced.
     */
    private boolean isRingerSilenced(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public void stop() {
        if (player != null) {
            if (player.isPlaying()) player.stop();
            player.release();
            // Clean up
            player = null;
        }
    }

    public void stopIfPlaying(String uri) {
        if (uri == null) return;
        // Stops and releases the current player only when uri equals the last file name recorded
        // by playFile or playFileUnchecked, whatever is playing now; a null argument does nothing.
        if (player != null && uri.equals(currentPath)) {
            if (player.isPlaying()) player.stop();
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        if (player == null) return false;
        return player.isPlaying();
    }

    public void playFile(Activity activity, String fileName) {
        if (activity == null) return;
        if (isRingerSilenced(activity)) return;

        stop();

        // The name is resolved inside the app's private files directory, so 'tone.mp3' becomes
        // that directory plus /tone.mp3.
        Uri uri = Uri.fromFile(new File(activity.getFilesDir(), fileName));

        player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            player.setDataSource(activity, uri);
            // prepare blocks the calling thread until the source is ready; any failure here is
            // caught and swallowed, so the call ends silently.
            player.prepare();
            player.start();
            currentPath = fileName;
        } catch (Exception e) {
            if (player.isPlaying()) player.stop();
        }
    }

    public void playUri(Activity activity, String uriString) {
        if (activity == null) return;
        if (isRingerSilenced(activity)) return;

        stop();

        Uri uri = Uri.parse(uriString);

        player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            player.setDataSource(activity, uri);
            player.prepare();
            player.start();
        } catch (Exception e) {
            if (player.isPlaying()) player.stop();
        }
    }

    public void playRawResource(Context context, int resId) {
        if (context == null) return;
        if (isRingerSilenced(context)) return;

        stop();

        // MediaPlayer.create returns an already prepared player, so start can follow without
        // prepare.
        player = MediaPlayer.create(context, resId);
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.start();
    }

    public void play(Context context, int resId) {
        playRawResource(context, resId);
    }

    public void playRawResourceWithListener(Context context, int resId, MediaPlayer.OnCompletionListener listener) {
        // When nothing can be played, the listener is called at once with a null player so the
        // caller's follow-up step still runs; listener must not be null.
        if (context == null || isRingerSilenced(context)) {
            listener.onCompletion(null);
            return;
        }

        stop();

        player = MediaPlayer.create(context, resId);
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.setOnCompletionListener(listener);
        player.start();
    }

    /**
     * Works like playFile but skips the ringer check, so it plays even in silent or vibrate mode.
     */
    public void playFileUnchecked(Activity activity, String fileName) {
        if (activity == null) return;

        stop();

        Uri uri = Uri.fromFile(new File(activity.getFilesDir(), fileName));

        player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            player.setDataSource(activity, uri);
            player.prepare();
            player.start();
            currentPath = fileName;
        } catch (Exception e) {
            if (player.isPlaying()) player.stop();
        }
    }
}
