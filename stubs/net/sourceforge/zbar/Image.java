/*
 * Stand-in for ZBar's native image (net.sourceforge.zbar): a frame whose luminance plane comes
 * first (Y800, or NV21's Y plane), with the crop to scan; read by the stand-in ImageScanner.
 */
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    byte[] data;
    int cropX, cropY, cropWidth, cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        setCrop(0, 0, width, height);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCrop(int x, int y, int width, int height) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
    }
}
