/*
 * Pairs an album's display name with a mutable photo list that AlbumViewModel fills in query
 * order.
 */
package photo.picker.core.model;

import com.cymezo.gallery.model.Photo;

import java.util.ArrayList;

/**
 * 一个相册（文件夹）：名称和其中的照片，照片按添加时间由新到旧
 */
public final class AlbumItem {

    public final String name;
    public final ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem(String name) {
        this.name = name;
    }
}
