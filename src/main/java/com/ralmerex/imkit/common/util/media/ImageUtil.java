/*
 * Works out the on-screen size of an image thumbnail from the source image's size and two edge
 * limits given in pixels, and returns it as a small width and height holder.
 */
package com.ralmerex.imkit.common.util.media;

/**
 * 图片显示尺寸计算
 */
public class ImageUtil {

    public static class ImageSize {
        public int width = 0;
        public int height = 0;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 按原图宽高比算缩略图显示尺寸：长边不超过 maxEdge，短边不小于 minEdge（长边仍以 maxEdge
     * 为上限）。原图尺寸无效时返回 minEdge 的正方形。
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, int maxEdge, int minEdge) {
        // A source size of zero or less on either side gives a minEdge square.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize(minEdge, minEdge);
        }
        float longer = Math.max(srcWidth, srcHeight);
        float shorter = Math.min(srcWidth, srcHeight);
        float scale = 1f;
        // The long side is shrunk to maxEdge first, and then the short side is raised to at least
        // minEdge. Raising the short side can push the long side back over maxEdge. For example,
        // 4000x1000 with maxEdge 200 and minEdge 100 first gives a scale of 0.05. The short side
        // would then be 50, so the scale becomes 0.1, which gives 400x100. The clamps below cut
        // this to 200x100, so the aspect ratio is not kept.
        if (longer > maxEdge) {
            scale = maxEdge / longer;
        }
        if (shorter * scale < minEdge) {
            scale = minEdge / shorter;
        }
        int w = Math.round(srcWidth * scale);
        int h = Math.round(srcHeight * scale);
        if (w > maxEdge) {
            w = maxEdge;
        }
        if (h > maxEdge) {
            h = maxEdge;
        }
        return new ImageSize(w, h);
    }
}
