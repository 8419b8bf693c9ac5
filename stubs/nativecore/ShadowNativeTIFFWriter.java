package nativecore;

import android.graphics.Bitmap;

import io.gallero.tiffwriter.NativeTIFFWriter;
import io.gallero.tiffwriter.model.TIFFWriterParameters;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native TIFF writer (the natives of io.gallero.tiffwriter.NativeTIFFWriter):
 * one TIFF page per bitmap, written by the JDK's TIFF writer. A page of only black and white
 * pixels is stored 1-bit with CCITT G4, a grey page 8-bit and any other page RGB, both LZW; the
 * parameters' dpi goes into the resolution tags.
 */
@Implements(NativeTIFFWriter.class)
public class ShadowNativeTIFFWriter {

    static final Handles<Object> WRITERS = new Handles<>();

    @Implementation
    protected long ctor() {
        return WRITERS.add(new Object());
    }

    @Implementation
    protected void dtor(long ptr) {
        WRITERS.remove(ptr);
    }

    @Implementation
    protected byte[] writeTIFFToBuffer(long ptr, Bitmap[] bitmaps, TIFFWriterParameters parameters) {
        WRITERS.get(ptr);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (Bitmap bitmap : bitmaps) {
                BufferedImage page = page(bitmap);
                ImageWriteParam param = writer.getDefaultWriteParam();
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionType(page.getType() == BufferedImage.TYPE_BYTE_BINARY ? "CCITT T.6" : "LZW");
                IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(page), param);
                writer.writeToSequence(new IIOImage(page, null, withResolution(metadata, parameters.getDpi())), param);
            }
            writer.endWriteSequence();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            writer.dispose();
        }
        return bytes.toByteArray();
    }

    private static IIOMetadata withResolution(IIOMetadata metadata, int dpi) throws IOException {
        TIFFDirectory dir = TIFFDirectory.createFromMetadata(metadata);
        BaselineTIFFTagSet tags = BaselineTIFFTagSet.getInstance();
        long[][] resolution = {{dpi, 1}};
        dir.addTIFFField(new TIFFField(tags.getTag(BaselineTIFFTagSet.TAG_X_RESOLUTION), TIFFTag.TIFF_RATIONAL, 1, resolution));
        dir.addTIFFField(new TIFFField(tags.getTag(BaselineTIFFTagSet.TAG_Y_RESOLUTION), TIFFTag.TIFF_RATIONAL, 1, resolution));
        dir.addTIFFField(new TIFFField(tags.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT), BaselineTIFFTagSet.RESOLUTION_UNIT_INCH));
        return dir.getAsMetadata();
    }

    /** The bitmap's pixels (composited over white) as a 1-bit, grey or RGB image. */
    private static BufferedImage page(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = Pixels.argb(bitmap);
        boolean grey = true, binary = true;
        for (int i = 0; i < px.length; i++) {
            int c = px[i], a = c >>> 24;
            int r = ((c >> 16) & 255) * a / 255 + 255 - a, g = ((c >> 8) & 255) * a / 255 + 255 - a, b = (c & 255) * a / 255 + 255 - a;
            px[i] = r << 16 | g << 8 | b;
            grey &= r == g && g == b;
            binary &= grey && (r == 0 || r == 255);
        }
        if (!grey) {
            BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            rgb.setRGB(0, 0, w, h, px, 0, w);
            return rgb;
        }
        BufferedImage image = new BufferedImage(w, h, binary ? BufferedImage.TYPE_BYTE_BINARY : BufferedImage.TYPE_BYTE_GRAY);
        WritableRaster raster = image.getRaster();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = px[y * w + x] & 255;
                raster.setSample(x, y, 0, binary ? v >> 7 : v);
            }
        }
        return image;
    }
}
