package org.fenratia.huijian.hd.basemodule.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.IOException;

public class AudioPlayUtil {
    private MediaPlayer mediaPlayer;
    private Context mContext;
    private static AudioPlayUtil instance = null;
    private static final SRLog log = new SRLog(AudioPlayUtil.class.getName(),0);
    private AudioPlayUtil(Context mContext) {
        this.mContext = mContext;
    }

    // 单例模式
    public static synchronized AudioPlayUtil getInstance(Context mContext) {
        // Created lazily under the class lock; Contexts passed on later calls are ignored, and the
        // stored one is used to open raw resources.
        if (instance == null) {
            instance = new AudioPlayUtil(mContext);
        }
        return instance;
    }

    @SuppressLint("InlinedApi")
    private void initPlaySound(int audioFile) {
        // Does nothing if a player already exists, which is why setAudio releases first. The
        // player is prepared but not started, so playback waits for start(). On IOException the
        // field is cleared, so start and pause skip it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
            AssetFileDescriptor fd = mContext.getResources().openRawResourceFd(audioFile);
            try {
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),fd.getLength());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //前驱步 准备数据
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            } finally {
                try {
                    // The descriptor is closed after setDataSource has used it, whether or not
                    // preparing succeeded.
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("InlinedApi")
    private void initPlaySound(String audioFile) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
            mediaPlayer.reset();
            try {
                //设置要播音乐位置
                mediaPlayer.setDataSource(audioFile);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //前驱步 准备数据
                mediaPlayer.prepare();
                //开始播放
                mediaPlayer.start();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置音乐
     * @param audioFile
     */
    public void setAudio(int audioFile){
        if(mediaPlayer != null){
            release();
        }
        initPlaySound(audioFile);

    }

    /**
     * 设置音乐，路径
     * @param audioPath
     */
    public void setAudio(String audioPath){
        if(mediaPlayer != null){
            release();
        }
        initPlaySound(audioPath);
    }

    /**
     * 播放音乐
     */
    public void start(){
        if(mediaPlayer != null){
        log.E("AudioPlayUtil...start()::::"+mediaPlayer.isPlaying());
        } else {
            log.E("AudioPlayUtil...start()::::mediaPlayer is null！！！");
        }
        if(mediaPlayer != null){
            if(!mediaPlayer.isPlaying()){
                mediaPlayer.start();
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pause(){
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
        }
    }

    /**
     * 释放
     */
    public void release(){
        try {
            if (mediaPlayer != null) {
                // stop is called only while playing; the player is then released and the field
                // nulled so later calls see no player, and any exception is only printed.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                mediaPlayer.release();
                mediaPlayer = null;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
