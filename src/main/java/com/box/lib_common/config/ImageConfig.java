/*
 * Builds media-picker settings through a nested builder, and the built object keeps only the
 * camera flag, the selection limit and the media type. The builder starts from fixed defaults,
 * picks and creates a "/Camera" directory, and chooses a localized title from the media type. It
 * can also add paths to the shared Constants.sMediaList. Callers create the builder, chain its
 * setters and then call build(), which copies the builder's values at that moment.
 */
package com.box.lib_common.config;

import android.content.Context;
import android.os.Environment;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_common.R;

import java.io.Serializable;
import java.util.List;

public class ImageConfig {

    public boolean showCamera;
    /**
     * The -1 default never survives construction, because the constructor always overwrites it
     * with builder.maxSelect, which also defaults to -1.
     */
    public int limit = -1;
    public int mediaType;

    /**
     * Reads the builder's fields only once, so changing the builder after build() does not affect
     * this object.
     */
    public ImageConfig(ImageConfigBuilder builder) {
        boolean multiSelect = builder.multiSelect;
        boolean showCameraOption = builder.showCameraOption;
        int maxCount = builder.maxCount;
        this.showCamera = builder.showCameraOption;
        this.limit = builder.maxSelect;
        int outputQuality = builder.outputQuality;
        String title = builder.title;
        String hint = builder.hint;
        String cameraPath = builder.cameraPath;
        ImageLoader imageLoader = builder.imageLoader;
        int columnCount = builder.columnCount;
        int rowCount = builder.rowCount;
        int width = builder.width;
        int height = builder.height;
        this.mediaType = builder.mediaTypeOption;
    }



    public static class ImageConfigBuilder implements Serializable {
        private boolean multiSelect = false;
        private boolean showCameraOption = true;
        private int maxCount = 9;
        private boolean compress = true;
        public int maxSelect = -1;
        private int outputQuality = -1;
        private String title;
        private String hint;
        private String cameraPath;
        private int columnCount = 1;
        private int rowCount = 1;
        private int width = 400;
        private int height = 400;
        private int mediaTypeOption = 0;

        private ImageLoader imageLoader;

        /**
         * The directory is on external storage when FileUtils reports an SD card, and under the
         * system root directory otherwise. mediaType 0 selects the image title, 1 selects the
         * video title and any other value gives an empty title. The raw value is stored as
         * mediaTypeOption in every case.
         */
        public ImageConfigBuilder(Context context, ImageLoader imageLoader, int mediaType) {
            this.imageLoader = imageLoader;
            if (FileUtils.isSdCardAvailable()) {
                cameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
            }else {
                cameraPath = Environment.getRootDirectory().getAbsolutePath() + "/Camera";
            }
            if (mediaType == 0) {
                title = context.getResources().getString(R.string.image);
            } else if (mediaType == 1) {
                title = context.getResources().getString(R.string.video);
            } else {
                title = "";
            }
            mediaTypeOption = mediaType;
            // Runs after the branch above so the chosen path exists, and it runs again each time a
            // builder is created.
            FileUtils.createDir(cameraPath);
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }

        /**
         * A null or empty list leaves the shared list unchanged. Otherwise each path is appended
         * only if absent, for example shared [b] plus [a, b, a] gives [b, a]. The list is static,
         * so it outlives this builder.
         */
        public ImageConfigBuilder addMedia (List<String> mediaList) {
            if (mediaList != null && mediaList.size() > 0) {
                for (String path: mediaList) {
                    if (!Constants.sMediaList.contains(path)) {
                        Constants.sMediaList.add(path);
                    }
                }
            }
            return this;
        }

        /**
         * Each setter stores one option and returns this so calls can be chained before build().
         */
        public ImageConfigBuilder setShowCamera(boolean showCameraOption){
            this.showCameraOption = showCameraOption;
            return this;
        }

        public ImageConfigBuilder setCompress(boolean compress){
            this.compress= compress;
            return this;
        }

        public ImageConfigBuilder setMultiSelect(boolean multiSelect){
            this.multiSelect= multiSelect;
            return this;
        }
    }
}
