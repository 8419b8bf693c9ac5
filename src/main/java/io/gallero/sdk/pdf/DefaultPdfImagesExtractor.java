/*
 * Rasterises one PDF page. computePageSize scales the page size by a factor, and that pair can
 * supply the width and height that renderPage uses for a new white bitmap.
 */
package io.gallero.sdk.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;

import fileio.FileIOProcessor;

import kotlin.Pair;

public class DefaultPdfImagesExtractor implements PdfImagesExtractor {

  public final FileIOProcessor fileIOProcessor;

  public DefaultPdfImagesExtractor(FileIOProcessor fileIOProcessor) {
    this.fileIOProcessor = fileIOProcessor;
  }

  public final Pair<Integer, Integer> computePageSize(float dpiScale, PdfRenderer.Page page) {
    // The cast truncates: a page 612 units wide gives 1530 at scale 2.5, and 203 at scale 0.333
    // (from 203.796).
    final int width = (int) (page.getWidth() * dpiScale);
    final int height = (int) (page.getHeight() * dpiScale);
    return new Pair<>(width, height);
  }

  public final Bitmap renderPage(int width, int height, Bitmap.Config bitmapConfig, PdfRenderer.Page page) {
    final Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
    // Painted white first, so any area the page leaves unpainted is white rather than transparent.
    bitmap.eraseColor(Color.WHITE);
    page.render(
      bitmap,
      null,
      null,
      PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
    );
    return bitmap;
  }
}
