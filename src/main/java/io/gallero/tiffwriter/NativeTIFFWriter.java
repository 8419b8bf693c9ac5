/*
 * Builds TIFF output through a native writer, taking either Bitmap arrays or image files named by
 * path. It either writes to a target file and returns the native boolean result, or returns the
 * encoded bytes. Each public method captures its inputs in a small block and passes it to the
 * inherited runDisposing, which invokes the block with the native handle as a Long. The block
 * forwards that handle, the inputs and the TIFFWriterParameters to one of four native methods. The
 * file-list methods first turn File objects into path strings, because the native methods take
 * only strings.
 */
package io.gallero.tiffwriter;

import android.graphics.Bitmap;

import io.gallero.tiffwriter.model.TIFFWriterParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.NativeResource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NativeTIFFWriter extends NativeResource {
    public NativeTIFFWriter() {
        super(0L);
    }

    @Override
    public native long ctor();

    @Override
    public native void dtor(long ptr);

    private native byte[] writeTIFFToBuffer(long ptr, Bitmap[] bitmaps, TIFFWriterParameters parameters);
    private native boolean writeTIFF(long ptr, Bitmap[] bitmaps, String filePath, TIFFWriterParameters parameters);
    private native boolean writeTIFFFromFilePaths(long ptr, String[] inputFilePaths, String outputFilePath, TIFFWriterParameters parameters);
    private native byte[] writeTIFFFromFilePathsToBuffer(long ptr, String[] inputFilePaths, TIFFWriterParameters parameters);

    public byte[] writeTIFFFromImages(final Bitmap[] images, final TIFFWriterParameters parameters) {
        final class WriteImagesToBuffer extends Lambda<byte[]> implements Function1<Long, byte[]> {
            WriteImagesToBuffer() {
                super(1);
            }

            @Override
            public byte[] invoke(Long ptr) {
                return writeTIFFToBuffer(ptr, images, parameters);
            }
        }
        return runDisposing(new WriteImagesToBuffer());
    }

    public boolean writeTIFFFromImages(final Bitmap[] images, final File targetFile, final TIFFWriterParameters parameters) {
        final class WriteImagesToFile extends Lambda<Boolean> implements Function1<Long, Boolean> {
            WriteImagesToFile() {
                super(1);
            }

            @Override
            public Boolean invoke(Long ptr) {
                // Only the target's path string crosses to native code, and it is read when the
                // block runs.
                return writeTIFF(ptr, images, targetFile.getPath(), parameters);
            }
        }
        // booleanValue unboxes the block's Boolean result; a null result from runDisposing would
        // throw NullPointerException here.
        return runDisposing(new WriteImagesToFile()).booleanValue();
    }

    public boolean writeTIFFFromFiles(List<? extends File> sourceFiles, final File targetFile, final TIFFWriterParameters parameters) {
        // Paths are collected in list order before the block is built, so the native call sees the
        // files as listed at this point. An empty list gives an empty path array.
        final int size = sourceFiles.size();
        ArrayList paths = new ArrayList();
        for (int i = 0; i < size; i++) {
            File currentFile = sourceFiles.get(i);
            paths.add(currentFile.getPath());
        }
        final ArrayList finalPaths = paths;
        final class WriteFilesToFile extends Lambda<Boolean> implements Function1<Long, Boolean> {
            WriteFilesToFile() {
                super(1);
            }

            @Override
            public Boolean invoke(Long ptr) {
                // Calling toArray with a zero-length String array yields a String[] holding every
                // collected path. The cast is needed because the list is a raw ArrayList.
                return writeTIFFFromFilePaths(ptr, (String[]) finalPaths.toArray(new String[0]), targetFile.getPath(), parameters);
            }
        }
        return runDisposing(new WriteFilesToFile()).booleanValue();
    }

    public byte[] writeTIFFFromFiles(List<? extends File> sourceFiles, final TIFFWriterParameters parameters) {
        final int size = sourceFiles.size();
        ArrayList paths = new ArrayList();
        for (int i = 0; i < size; i++) {
            File currentFile = sourceFiles.get(i);
            paths.add(currentFile.getPath());
        }
        final ArrayList finalPaths = paths;
        final class WriteFilesToBuffer extends Lambda<byte[]> implements Function1<Long, byte[]> {
            WriteFilesToBuffer() {
                super(1);
            }

            @Override
            public byte[] invoke(Long ptr) {
                return writeTIFFFromFilePathsToBuffer(ptr, (String[]) finalPaths.toArray(new String[0]), parameters);
            }
        }
        return runDisposing(new WriteFilesToBuffer());
    }
}
