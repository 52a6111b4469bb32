/*
 * Holds the album list that AlbumViewModel fills and publishes as one value.
 */
package photo.picker.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：第 0 项为全部照片，其后每个文件夹一项
 */
public final class AlbumData {

    public final List<AlbumItem> albumItems = new ArrayList<>();
}
