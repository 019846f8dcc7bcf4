/*
 * Maps a grid style plus a style index, or a frame id given directly, to the list of ItemFrame
 * pieces that DefineFrame builds for that id, sized to the main rectangle's width and height. Both
 * overloads create a new DefineFrame on every call.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import java.util.ArrayList;

public class DefinePhotoCollage {

	/**
	 * For grid style 1 the index is ignored and frame id 1 is used. For styles 2 through 9,
	 * indexOfStyle picks one of twelve ids, so it must lie in 0 to 11.
	 */
	public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int indexGridStyle, int indexOfStyle) {
		ArrayList<ItemFrame> frame;
		DefineFrame mDefineFrame = new DefineFrame();
		if(indexGridStyle==1){
			frame = mDefineFrame.getFrame(1, mRectangleMain.getWidth(), mRectangleMain.getHeight());
		}else {
			int[] frameIds = null;
			if(indexGridStyle==2){
				frameIds = new int[]{2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15};
			}else if(indexGridStyle==3){
				frameIds = new int[]{16, 17, 18, 19, 20, 21, 22, 23, 24, 26, 25, 28};
			}else if(indexGridStyle==4){
				frameIds = new int[]{30, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 43};
			}else if(indexGridStyle==5){
				frameIds = new int[]{49, 50, 51, 52, 53, 54, 55, 56, 57, 108, 109, 110};
			}else if(indexGridStyle==6){
				frameIds = new int[]{58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69};
			}else if(indexGridStyle==7){
				frameIds = new int[]{72, 73, 74, 75, 76, 77, 78, 111, 112, 113, 114, 115};
			}else if(indexGridStyle==8){
				frameIds = new int[]{79, 80, 81, 82, 83, 84, 85, 86, 116, 117, 118, 119};
			}else if(indexGridStyle==9){
				frameIds = new int[]{87, 88, 89, 90, 91, 92, 93, 120, 121, 122, 123, 124};
			}
			// Example: indexGridStyle 3 with indexOfStyle 9 selects the tenth entry, id 26, which
			// is then built at the rectangle's size.
			frame = mDefineFrame.getFrame(frameIds[indexOfStyle], mRectangleMain.getWidth(), mRectangleMain.getHeight());
		}
		return frame;
	}

	/**
	 * Skips the style tables and hands frameId straight to DefineFrame.
	 */
	public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int frameId){
		DefineFrame mDefineFrame = new DefineFrame();
		return mDefineFrame.getFrame(frameId, mRectangleMain.getWidth(), mRectangleMain.getHeight());
	}
	
}
