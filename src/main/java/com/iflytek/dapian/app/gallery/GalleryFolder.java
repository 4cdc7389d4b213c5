/*
 * Tree node for gallery items: parent and children link nodes, while path, date and collapsed
 * drive grid display.
 */
package com.iflytek.dapian.app.gallery;

import java.util.List;

public final class GalleryFolder {
	public GalleryFolder parent;
	public List<GalleryFolder> children;
	
	public String date;
	public String path;

	public List<GalleryFolder> images;
	public ImageGridAdapter imageAdapter;
	
	//是否折叠
	public boolean collapsed = false;
}
