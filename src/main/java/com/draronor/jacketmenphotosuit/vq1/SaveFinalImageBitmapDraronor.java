/*
 * Holds two bitmaps and a frame number in one lazily created shared instance, so activities can
 * pass images without putting them in intents. PreviewActivity reads the first bitmap when the
 * DG_CAM extra is present and the second otherwise.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.graphics.Bitmap;

public class SaveFinalImageBitmapDraronor {
	
	private static SaveFinalImageBitmapDraronor instance = null;
	
    private Bitmap savedFirstBitmap;
    private Bitmap savedSecondBitmap;
    private int frameno;

	/**
	 * The instance is created on the first call and the same one is returned afterwards; the
	 * getters return null or 0 until the matching setter has run.
	 */
	public static SaveFinalImageBitmapDraronor getInstance(){
		
        if(instance == null){
        	instance = new SaveFinalImageBitmapDraronor();
        }
        return instance;
    }
	
	public Bitmap getFirstBitmap(){
        return this.savedFirstBitmap;
    }
	public int getFrameNumber(){
        return this.frameno;
    }
	public Bitmap getSecondBitmap(){
        return this.savedSecondBitmap;
    }
	public void setFirstBitmap(Bitmap bm){
        this.savedFirstBitmap = bm;
    }
	public void setFrameNumber(int no){
        this.frameno = no;
    }
	public void setSecondBitmap(Bitmap bm){
        this.savedSecondBitmap = bm;
    }

}
