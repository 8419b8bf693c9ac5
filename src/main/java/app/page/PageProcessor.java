/*
 * Turns a captured bitmap into a stored page: it rotates and scales the image, then writes it and
 * an optional preview under a new page ID. When asked, it also runs contour detection, crops to
 * the found polygon, resizes if limited, and writes document images and previews. Configuration
 * carries the per-call options, ImageSaveSettings the file format, quality and preview size, and
 * PageStorage the file locations. Every write goes through saveBitmap, so an I/O failure stops
 * processing and leaves files already written in place. The result is a Page holding the ID,
 * polygon, detection status and size limit.
 */
package app.page;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import io.gallero.sdk.AspectRatio;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.contourdetector.DetectionStatus;
import io.gallero.sdk.process.ImageProcessor;
import io.gallero.sdk.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import fileio.FileIOHelper;
import graphics.BitmapUtils;
import logging.LoggerFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import util.PolygonUtils;

public class PageProcessor {

	/**
	 * One detector serves every call; processPage sets its aspect ratios and rect of interest
	 * before each detection, and those values stay set on it afterwards.
	 */
	public final ContourDetector detector;
	public final PageStorage pageStorage;
	public final FileIOHelper imageFileIOProcessor;
	/**
	 * Supplies the format and quality for every file written and maxDimension for both kinds of
	 * preview.
	 */
	public final ImageSaveSettings settings;
	public final Logger logger = LoggerFactory.getLogger();

	public PageProcessor(ContourDetector contourDetector, PageStorage pageStorage, ImageSaveSettings pageStorageSettings, FileIOHelper imageFileIOProcessor) {
		
		this.detector = contourDetector;
		this.pageStorage = pageStorage;
		settings = pageStorageSettings;
		this.imageFileIOProcessor = imageFileIOProcessor;
	}

	public final Page process(Bitmap srcImage, Configuration configuration) throws IOException, GeneralSecurityException {
		// Uses the storage given at construction; processPage lets a caller write into a different
		// PageStorage.
		return processPage(srcImage, configuration, pageStorage);
	}

	public final Page processPage(Bitmap originalBitmap, Configuration configuration, PageStorage pageStorage) throws IOException, GeneralSecurityException {
		Bitmap normalizedOriginalBitmap;

		// A random UUID gives each call its own directory, so repeated calls never share files.
		String pageID = UUID.randomUUID().toString();
		File pageDir = pageStorage.getPageDirectory(pageID);

		// A directory that cannot be created fails the call with IOException before anything is
		// written.
		if (!pageDir.exists()) {
			boolean success = pageDir.mkdirs();
			if (!success) {
				throw new IOException("Couldn't create dir");
			}
		}

		// normalizing orientation and scale
		if (configuration.getImageOrientation() > 0 || configuration.getImageScale() != 1f) {
			// Only a positive orientation rotates, about the image centre; the scale is applied
			// after the rotation. Example: 4000x3000 at 90 degrees and scale 0.5 becomes
			// 3000x4000, then 1500x2000.
			Matrix m = new Matrix();

			if (configuration.getImageOrientation() > 0) {
				m.setRotate(configuration.getImageOrientation(), originalBitmap.getWidth() / 2f, originalBitmap.getHeight() / 2f);
			}

			if (configuration.getImageScale() != 1f) {
				m.postScale(configuration.getImageScale(), configuration.getImageScale());
			}

			// With no rotation and scale 1 the caller's bitmap is used as is, which the later
			// recycle checks rely on.
			normalizedOriginalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), m, false);
		}
		else {
			normalizedOriginalBitmap = originalBitmap;
		}

		saveBitmap(pageStorage.getOriginalImage(pageID), normalizedOriginalBitmap);

		if (configuration.getCreatePreview()) {
			// Fits the longer side to maxDimension, scaling up as well as down. Example: 4000x3000
			// with 1000 gives scale 0.25 and a 1000x750 preview; 500x400 gives scale 2 and
			// 1000x800.
			double scale = settings.getMaxDimension() / (double) Math.max(normalizedOriginalBitmap.getHeight(), normalizedOriginalBitmap.getWidth());
			Bitmap preview = Bitmap.createScaledBitmap(normalizedOriginalBitmap,(int) (normalizedOriginalBitmap.getWidth() * scale), (int) (normalizedOriginalBitmap.getHeight() * scale), false);
			saveBitmap(pageStorage.getOriginalImagePreview(pageID), preview);
			// createScaledBitmap can return its input when the size is unchanged, so the input is
			// not recycled in that case.
			if (preview != normalizedOriginalBitmap)
				preview.recycle();
		}

		// The unit square means no crop; it is also the polygon returned when no document is made.
		List polygon = PolygonUtils.Companion.unitSquare();
		DetectionStatus detectionStatus = DetectionStatus.ERROR_NOTHING_DETECTED;

		if (configuration.getCreateDocument()) {

			Bitmap processedDocumentBitmap = normalizedOriginalBitmap;

			// Both detector settings must be in place before detectBitmap, since detection reads
			// them from the detector's state.
			detector.updateRequiredAspectRatios(configuration.getRequiredAspectRatios());

			detector.updateRectOfInterest(configuration.getRectOfInterest());

			DetectionResult result = detector.detectBitmap(processedDocumentBitmap);

			// A null result or status counts as nothing detected.
			DetectionStatus resultStatus = result != null ? result.getStatus() : null;
			detectionStatus = resultStatus != null ? resultStatus : DetectionStatus.ERROR_NOTHING_DETECTED;

			// on a failed detection the unit square stays, so the image is not cropped
			if (detectionStatus != DetectionStatus.ERROR_NOTHING_DETECTED &&
				detectionStatus != DetectionStatus.ERROR_TOO_DARK &&
				detectionStatus != DetectionStatus.ERROR_TOO_NOISY) {
				// Any other status takes the detected polygon; a null polygon becomes an empty
				// list, which skips the crop below.
				polygon = result != null ? result.getPolygonF() : null;
				if (polygon == null) {
					polygon = CollectionsKt.emptyList();
				}
			}

			// Cropping runs only for a real polygon: an empty list or the unit square keeps the
			// full normalized image.
			if (!polygon.isEmpty() && !polygon.equals(PolygonUtils.Companion.unitSquare())) {
				ImageProcessor imageProcessor = new ImageProcessor(processedDocumentBitmap);
				processedDocumentBitmap = imageProcessor.crop(polygon).processedBitmap();

				if (processedDocumentBitmap == null) {
					// Returns early without a page ID; the original image and its preview are
					// already on disk and the intermediate bitmaps are not recycled.
					return new Page(null, null, null, 7, null);
				}
			}

			Bitmap resizedDocumentBitmap = processedDocumentBitmap;
			// Resizing happens only when both limits are finite; the default Size sets both to
			// Integer.MAX_VALUE, so by default nothing is resized.
			if (configuration.getDocumentImageSizeLimit().getHeight() != Integer.MAX_VALUE && configuration.getDocumentImageSizeLimit().getWidth() != Integer.MAX_VALUE) {
				resizedDocumentBitmap = BitmapUtils.resize(processedDocumentBitmap, configuration.getDocumentImageSizeLimit().getWidth(), configuration.getDocumentImageSizeLimit().getHeight());
			}

			saveBitmap(pageStorage.getDocumentImage(pageID), resizedDocumentBitmap);
			// The filtered and unfiltered document images start as identical files written from
			// the same bitmap.
			saveBitmap(pageStorage.getUnfilteredDocumentImage(pageID), resizedDocumentBitmap);

			if (configuration.getCreatePreview()) {
				double scale = settings.getMaxDimension() / (double) Math.max(resizedDocumentBitmap.getHeight(), resizedDocumentBitmap.getWidth());
				Bitmap preview = Bitmap.createScaledBitmap(resizedDocumentBitmap,(int) (resizedDocumentBitmap.getWidth() * scale), (int) (resizedDocumentBitmap.getHeight() * scale), false);
				saveBitmap(pageStorage.getDocumentImagePreview(pageID), preview);
				saveBitmap(pageStorage.getUnfilteredDocumentImagePreview(pageID), preview);
				// Each recycle is guarded against the caller's bitmap, so only intermediates this
				// call created release their pixels.
				if (preview != originalBitmap)
					preview.recycle();
			}

			if (resizedDocumentBitmap != originalBitmap)
				resizedDocumentBitmap.recycle();
			if (processedDocumentBitmap != originalBitmap)
				processedDocumentBitmap.recycle();
			if (normalizedOriginalBitmap != originalBitmap)
				normalizedOriginalBitmap.recycle();
		}

		// The page records the requested size limit, not the size of the image actually written.
		Page page = new Page(pageID, polygon, detectionStatus, null, null, new Page.Size(configuration.getDocumentImageSizeLimit().getWidth(), configuration.getDocumentImageSizeLimit().getHeight()), configuration.getPageImageSource(), 24, null);

		return page;

	}

	/**
	 * An IOException is logged and passed to the caller, so processPage stops at a failed write. A
	 * GeneralSecurityException is passed to the caller.
	 */
	public final void saveBitmap(File file, Bitmap bitmap) throws IOException, GeneralSecurityException {

		try {
			Bitmap.CompressFormat compressFormat;
			// Maps the settings format to an Android compress format; any other value reaches the
			// default and throws NoWhenBranchMatchedException, which is not caught here.
			switch (settings.getFormat()) {
				case PNG:
					compressFormat = Bitmap.CompressFormat.PNG;
					break;

				case JPG:
					compressFormat = Bitmap.CompressFormat.JPEG;
					break;

				default:
					throw new NoWhenBranchMatchedException();
			}

			imageFileIOProcessor.write(bitmap, compressFormat, settings.getQuality(), file);

		} catch (IOException e) {
			logger.logException(e);
			throw e;
		}
	}

	/**
	 * Per-call processing options, compared and hashed by value over all eight fields.
	 */
	public static final class Configuration {

		public final Size documentImageSizeLimit;
		public final float imageScale;
		public final int imageOrientation;
		public final List<AspectRatio> requiredAspectRatios;
		public final RectF rectOfInterest;
		public final PageImageSource pageImageSource;
		public final boolean createPreview;
		public final boolean createDocument;

		public Configuration() {
			// Mask 255 sets every bit, so each argument is replaced: previews on, no document,
			// unlimited size, scale 1, orientation 0, no aspect ratios, the full unit rect, and an
			// UNDEFINED source.
			this(false, false, null, 0.0F, 0, null, null, null, 255, null);
		}

		public Configuration(boolean createPreview, boolean createDocument, Size documentImageSizeLimit, float imageScale, int imageOrientation, List<? extends AspectRatio> requiredAspectRatios, RectF rectOfInterest, PageImageSource pageImageSource) {

			this.createPreview = createPreview;
			this.createDocument = createDocument;
			this.documentImageSizeLimit = documentImageSizeLimit;
			this.imageScale = imageScale;
			this.imageOrientation = imageOrientation;
			this.requiredAspectRatios = (List<AspectRatio>) requiredAspectRatios;
			this.rectOfInterest = rectOfInterest;
			this.pageImageSource = pageImageSource;
		}

		/**
		 * Each set mask bit replaces its argument with a default, bits 1 to 128 in parameter
		 * order. Example: mask 6 keeps createPreview but sets createDocument false and the size
		 * limit to Integer.MAX_VALUE on both sides.
		 */
		public Configuration(boolean createPreview, boolean createDocument, Size documentImageSizeLimit, float imageScale, int imageOrientation, List requiredAspectRatios, RectF rectOfInterest, PageImageSource pageImageSource, int mask, DefaultConstructorMarker defaultArgsMarker) {
			this(
					(mask & 1) != 0 ? true : createPreview,
					(mask & 2) == 0 ? createDocument : false,
					(mask & 4) != 0 ? new Size(0, 0, 3, null) : documentImageSizeLimit,
					(mask & 8) != 0 ? 1.0F : imageScale,
					(mask & 16) == 0 ? imageOrientation : 0,
					(mask & 32) != 0 ? new ArrayList() : requiredAspectRatios,
					(mask & 64) != 0 ? new RectF(0.0F,0.0F, 1.0F, 1.0F) : rectOfInterest,
					(mask & 128) != 0 ? PageImageSource.UNDEFINED : pageImageSource
			);
		}

		public static final Companion Companion = new Companion(null);

		public final boolean getCreateDocument() {
			return this.createDocument;
		}

		public final boolean getCreatePreview() {
			return this.createPreview;
		}

		public final Size getDocumentImageSizeLimit() {
			return this.documentImageSizeLimit;
		}

		public final int getImageOrientation() {
			return this.imageOrientation;
		}

		public final float getImageScale() {
			return this.imageScale;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			else if (!(other instanceof Configuration)) {
				return false;
			}
			else {
				Configuration that = (Configuration) other;
				if (this.createPreview != that.createPreview) {
					return false;
				}
				else if (this.createDocument != that.createDocument) {
					return false;
				}
				else if (!Objects.equals(this.documentImageSizeLimit, that.documentImageSizeLimit)) {
					return false;
				}
				else if (java.lang.Float.compare(this.imageScale, that.imageScale) != 0) {
					return false;
				}
				else if (this.imageOrientation != that.imageOrientation) {
					return false;
				}
				else if (!Objects.equals(this.requiredAspectRatios, that.requiredAspectRatios)) {
					return false;
				}
				else if (!Objects.equals(this.rectOfInterest, that.rectOfInterest)) {
					return false;
				}
				else {
					return this.pageImageSource == that.pageImageSource;
				}
			}
		}

		public final PageImageSource getPageImageSource() {
			return this.pageImageSource;
		}

		public final RectF getRectOfInterest() {
			return this.rectOfInterest;
		}

		public final List<AspectRatio> getRequiredAspectRatios() {
			return this.requiredAspectRatios;
		}

		@Override
		public int hashCode() {
			// Folds the fields in the same order as equals, multiplying by 31 after each, so equal
			// configurations hash equally.
			int previewHash = this.createPreview ? 1 : 0;
			int result = previewHash * 31;
			int documentHash = this.createDocument ? 1 : 0;
			result = (result + documentHash) * 31;
			result = (result + this.documentImageSizeLimit.hashCode()) * 31;
			result = (result + java.lang.Float.floatToIntBits(this.imageScale)) * 31;
			result = (result + this.imageOrientation) * 31;
			result = (result + this.requiredAspectRatios.hashCode()) * 31;
			result = (result + this.rectOfInterest.hashCode()) * 31;
			result = result + this.pageImageSource.hashCode();
			return result;
		}

		public static final class Companion {
			public Companion() {
			}

			public Companion(DefaultConstructorMarker constructorMarker) {
				this();
			}
		}

		@Override
		public String toString() {
			return "Configuration(createPreview=" + this.createPreview + ", createDocument=" + this.createDocument + ", documentImageSizeLimit=" + this.documentImageSizeLimit + ", imageScale=" + this.imageScale + ", imageOrientation=" + this.imageOrientation + ", requiredAspectRatios=" + this.requiredAspectRatios + ", rectOfInterest=" + this.rectOfInterest + ", pageImageSource=" + this.pageImageSource + ")";
		}

		/**
		 * A width and height pair; Integer.MAX_VALUE on both sides means no limit to processPage.
		 */
		public static final class Size implements Serializable {

			public final int width;
			public final int height;

			public Size() {
				// Mask 3 sets both bits, so both width and height become Integer.MAX_VALUE.
				this(0, 0, 3, null);
			}

			public Size(int width, int height) {
				this.width = width;
				this.height = height;
			}

			// unset dimensions default to Integer.MAX_VALUE, meaning no limit
			public Size(int width, int height, int mask, DefaultConstructorMarker defaultArgsMarker) {
				this((mask & 1) != 0 ? Integer.MAX_VALUE : width, (mask & 2) != 0 ? Integer.MAX_VALUE : height);
			}

			public final int getHeight() {
				return this.height;
			}

			public final int getWidth() {
				return this.width;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				}
				else if (!(other instanceof Size)) {
					return false;
				}
				else {
					Size that = (Size) other;
					if (this.width != that.width) {
						return false;
					}
					else {
						return this.height == that.height;
					}
				}
			}

			@Override
			public int hashCode() {
				// Example: width 2 and height 3 give 2*31+3 = 65.
				int result = this.width * 31;
				return this.height + result;
			}

			@Override
			public String toString() {
				return "Size(width=" + this.width + ", height=" + this.height + ")";
			}
		}
	}
}
