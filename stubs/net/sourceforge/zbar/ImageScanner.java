/*
 * Stand-in for ZBar's native decoder (net.sourceforge.zbar), which cannot load on the JVM: the
 * members that ZBarScannerView calls, decoding the luminance plane inside the crop with ZXing.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImageScanner {
    /** ZBar's symbology ids of the formats that both ZBar and ZXing read. */
    private static final Map<BarcodeFormat, Integer> TYPES = new EnumMap<>(BarcodeFormat.class);
    static {
        TYPES.put(BarcodeFormat.EAN_8, 8);
        TYPES.put(BarcodeFormat.UPC_E, 9);
        TYPES.put(BarcodeFormat.UPC_A, 12);
        TYPES.put(BarcodeFormat.EAN_13, 13);
        TYPES.put(BarcodeFormat.ITF, 25);
        TYPES.put(BarcodeFormat.RSS_14, 34);
        TYPES.put(BarcodeFormat.RSS_EXPANDED, 35);
        TYPES.put(BarcodeFormat.CODABAR, 38);
        TYPES.put(BarcodeFormat.CODE_39, 39);
        TYPES.put(BarcodeFormat.PDF_417, 57);
        TYPES.put(BarcodeFormat.QR_CODE, 64);
        TYPES.put(BarcodeFormat.CODE_93, 93);
        TYPES.put(BarcodeFormat.CODE_128, 128);
    }
    private static final int ENABLE = 0;
    private final Set<Integer> enabled = new HashSet<>(TYPES.values());
    private SymbolSet results = new SymbolSet();

    /** ENABLE turns one symbology on or off, or all of them for symbology 0; other settings are ZBar's tuning. */
    public void setConfig(int symbology, int config, int value) {
        if (config != ENABLE) {
            return;
        }
        Set<Integer> which = symbology == 0 ? new HashSet<>(TYPES.values()) : Set.of(symbology);
        if (value == 0) {
            enabled.removeAll(which);
        } else {
            enabled.addAll(which);
        }
    }

    /** Decodes the image's crop; returns how many symbols were found. */
    public int scanImage(Image image) {
        results = new SymbolSet();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    image.data, image.width, image.height, image.cropX, image.cropY, image.cropWidth, image.cropHeight, false))));
            Integer type = TYPES.get(result.getBarcodeFormat());
            if (type != null && enabled.contains(type)) {
                results.add(new Symbol(result.getText(), type));
            }
        } catch (ReaderException e) {
            // no code in this frame
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
