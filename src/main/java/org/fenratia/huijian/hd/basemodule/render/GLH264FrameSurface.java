/*
 * A GLSurfaceView that requests an OpenGL ES 2.0 context and carries the terminal id and video id
 * of the stream it shows. It only stores these values; callers read them to match frames to views.
 */
package org.fenratia.huijian.hd.basemodule.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class GLH264FrameSurface extends GLSurfaceView {
	String TAG = "VideoRender";
	private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

	/**
	 * 哪个人的画面，作为判断关键
	 */
	int termId = 0;
	int videoId = 0;

	public GLH264FrameSurface(Context context, int type) {
		this(context, null,type);
	}

	/**
	 * The type argument is ignored, and both ids start at 0.
	 */
	public GLH264FrameSurface(Context context, AttributeSet attrs,int type) {
        super(context, attrs);
		termId = 0;
		videoId = 0;
		setEGLContextClientVersion(2);
	}

	public void setTermId(int termId) {
		this.termId = termId;
	}

	public int getTermId() {
		return termId;
	}

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public void setBindVideoId(int termId, int videoId) {
		this.termId = termId;
		this.videoId = videoId;
	}

	/**
	 * Chains to the attribute constructor first, then overwrites the zeroed ids with the given
	 * ones.
	 */
	public GLH264FrameSurface(Context context, int termId, int videoId) {
		this(context, null, 0);
		this.termId = termId;
		this.videoId = videoId;
	}
}
