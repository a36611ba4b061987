/*
 * Maps video resolutions to integer type codes. Each constant stores a width, a height and a type.
 * getTypeByHeight turns a possibly fractional height into a code through a band ladder in its
 * private overload, and getResolution looks up an exact width and height pair. Several constants
 * share a code, for example 180P and 360P both use 3, so a code cannot be turned back into one
 * constant.
 */
package org.fenratia.huijian.hd.basemodule.configure;

public enum VideoSizeType {
	SR_CFG_VIDEO_CLOSE(0,0,0),
	SR_CFG_VIDEO_SIZE_90P(160, 90,1),
	SR_CFG_VIDEO_SIZE_144P(256, 144,2),
	SR_CFG_VIDEO_SIZE_180P(320, 180,3),
	SR_CFG_VIDEO_SIZE_216P(384, 216,4),
	SR_CFG_VIDEO_SIZE_240P(432, 240,5),
	SR_CFG_VIDEO_SIZE_270P(480, 270,6),
	SR_CFG_VIDEO_SIZE_360P(640, 360,3),
	SR_CFG_VIDEO_SIZE_480P(846, 480,6),
	SR_CFG_VIDEO_SIZE_540P(960, 540,7),
	SR_CFG_VIDEO_SIZE_720P(1280, 720,9),
	SR_CFG_VIDEO_SIZE_1080P(1920, 1080,11),
	SR_CFG_VIDEO_SIZE_1440P(1920, 1440,11),
	SR_CFG_VIDEO_SIZE_2160P(3840, 2160,11),
	SR_CFG_VIDEO_SIZE_4320P(7680, 4320,11),
	SR_CFG_DESKTOP_OPEN(16,15,15),
	SR_CFG_DESKTOP_CLOSE(16, 16,16);

	private int height;
	private int width;
	private int type;
	/**
	 * Arguments arrive as width, height, type. So SR_CFG_VIDEO_SIZE_90P(160, 90, 1) stores width
	 * 160 and height 90, even though the fields are declared height first.
	 */
	private VideoSizeType(int width,int height,int type){
		this.height=height;
		this.width=width;
		this.type=type;
	}
	
	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public int getType() {
		return type;
	}

	/**
	 * types selects the table: 1 hands the height to VideoSizeType1, 2 uses this enum's ladder,
	 * and any other value returns -1.
	 */
	public static int getTypeByHeight(int types,float height){
		if (types==1){
			return VideoSizeType1.getTypeByHeight(height);
		}else if (types==2){
			// With a single float argument this call resolves to the private overload, not back to
			// this method.
			return VideoSizeType.getTypeByHeight(height);
		}
		return -1;
	}
	/**
	 * 根据分辨率高度设定的说明
	 * @param height
	 * @return
	 */
	private static int getTypeByHeight(float height){
		// Heights are rounded up before any comparison. So 143.5 becomes 144 and gets the 144P
		// code 2, 14.2 becomes 15 and matches the desktop-open code, and -0.5 becomes 0 and gets
		// code 0.
		int ceilHeight=(int)Math.ceil(height);//向上取整
		// The exact checks for 0, 15 and 16 must run first, or the height-below-90 branch would
		// catch 15 and 16 and return 1.
		if(ceilHeight==SR_CFG_VIDEO_CLOSE.getHeight()){
			return SR_CFG_VIDEO_CLOSE.getType();
		}else if(ceilHeight==SR_CFG_DESKTOP_OPEN.getHeight()){
			return SR_CFG_DESKTOP_OPEN.getType();
		}else if(ceilHeight==SR_CFG_DESKTOP_CLOSE.getHeight()){
			return SR_CFG_DESKTOP_CLOSE.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_90P.getHeight()){
			return SR_CFG_VIDEO_SIZE_90P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_144P.getHeight()){
			return SR_CFG_VIDEO_SIZE_90P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_180P.getHeight()){
			return SR_CFG_VIDEO_SIZE_144P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_216P.getHeight()){
			return SR_CFG_VIDEO_SIZE_180P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_240P.getHeight()){
			return SR_CFG_VIDEO_SIZE_216P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_270P.getHeight()){
			return SR_CFG_VIDEO_SIZE_240P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_360P.getHeight()){
			return SR_CFG_VIDEO_SIZE_270P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_480P.getHeight()){
			return SR_CFG_VIDEO_SIZE_360P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_540P.getHeight()){
			return SR_CFG_VIDEO_SIZE_480P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_720P.getHeight()){
			return SR_CFG_VIDEO_SIZE_540P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_1080P.getHeight()){
			return SR_CFG_VIDEO_SIZE_720P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_1440P.getHeight()){
			return SR_CFG_VIDEO_SIZE_1080P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_2160P.getHeight()){
			return SR_CFG_VIDEO_SIZE_1440P.getType();
		}else if(ceilHeight<SR_CFG_VIDEO_SIZE_4320P.getHeight()){
			return SR_CFG_VIDEO_SIZE_2160P.getType();
		}else{
			return SR_CFG_VIDEO_SIZE_4320P.getType();
		}
	}

	/**
	 * Only the 14 sized constants are checked, on exact width and height, and no two share a pair,
	 * so branch order does not matter. Any other pair, including 0 by 0 or 1366 by 768, falls
	 * through to the 720P code 9.
	 */
	public static int getResolution(int width,int height){

		if(width==SR_CFG_VIDEO_SIZE_90P.getWidth() && height==SR_CFG_VIDEO_SIZE_90P.getHeight()){
			return SR_CFG_VIDEO_SIZE_90P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_144P.getWidth()&& height==SR_CFG_VIDEO_SIZE_144P.getHeight()){
			return SR_CFG_VIDEO_SIZE_144P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_180P.getWidth()&& height==SR_CFG_VIDEO_SIZE_180P.getHeight()){
			return SR_CFG_VIDEO_SIZE_180P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_216P.getWidth()&& height==SR_CFG_VIDEO_SIZE_216P.getHeight()){
			return SR_CFG_VIDEO_SIZE_216P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_240P.getWidth()&& height==SR_CFG_VIDEO_SIZE_240P.getHeight()){
			return SR_CFG_VIDEO_SIZE_240P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_270P.getWidth()&& height==SR_CFG_VIDEO_SIZE_270P.getHeight()){
			return SR_CFG_VIDEO_SIZE_270P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_360P.getWidth()&& height==SR_CFG_VIDEO_SIZE_360P.getHeight()){
			return SR_CFG_VIDEO_SIZE_360P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_480P.getWidth()&& height==SR_CFG_VIDEO_SIZE_480P.getHeight()){
			return SR_CFG_VIDEO_SIZE_480P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_540P.getWidth()&& height==SR_CFG_VIDEO_SIZE_540P.getHeight()){
			return SR_CFG_VIDEO_SIZE_540P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_720P.getWidth()&& height==SR_CFG_VIDEO_SIZE_720P.getHeight()){
			return SR_CFG_VIDEO_SIZE_720P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_1080P.getWidth()&& height==SR_CFG_VIDEO_SIZE_1080P.getHeight()){
			return SR_CFG_VIDEO_SIZE_1080P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_1440P.getWidth()&& height==SR_CFG_VIDEO_SIZE_1440P.getHeight()){
			return SR_CFG_VIDEO_SIZE_1440P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_2160P.getWidth()&& height==SR_CFG_VIDEO_SIZE_2160P.getHeight()){
			return SR_CFG_VIDEO_SIZE_2160P.getType();
		}else if(width==SR_CFG_VIDEO_SIZE_4320P.getWidth()&& height==SR_CFG_VIDEO_SIZE_4320P.getHeight()){
			return SR_CFG_VIDEO_SIZE_4320P.getType();
		}else{
			return SR_CFG_VIDEO_SIZE_720P.getType();
		}
	}
}
