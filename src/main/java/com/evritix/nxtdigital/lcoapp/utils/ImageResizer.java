/*
 * Shrinks an image file in place so it fits within a maximum width and height, keeping its
 * proportions. resizeImage first decodes a downsampled bitmap with a power-of-two sample size. If
 * that bitmap still exceeds the limits, it computes a fitted size, scales the bitmap, writes it as
 * JPEG at quality 75 to a temporary file and swaps that file in for the original. The limits, the
 * file and the bitmaps live in static fields that each call overwrites, so one call must finish
 * before the next begins.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageResizer {
    //Variabledeclarations
    @NonNull
    private static int[] imageResolution = new int[2];
    @Nullable
    private static Bitmap originalImage;
    @Nullable
    private static Bitmap newImage;
    private static File imageFile;
    private static int imageWidth;
    private static int imageHeight;
    private static int newImageWidth;
    private static int newImageHeight;
    private static int maxHeight = 1280;
    private static int maxWidth = 720;

    //Calculates the sample size needed to bring the image close to the desired resolution.
    private static int calculateInSampleSize(@NonNull BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles the sample size while both halved sides still exceed the target. Take 3000 wide
        // by 4000 high against 720 by 1280: the halves are 1500 and 2000. At size 1 both exceed,
        // so it becomes 2; at 2 the height 1000 is under 1280, so 2 is returned and decoding
        // yields 1500 by 2000. An image within the limits keeps 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    //Decodes the image by passing the resolution of the original image
    //and the desired resolution to change the size of the image.
    @Nullable
    private static Bitmap decodeSampledBitmapFromFile(@NonNull File imageFile) {
        Bitmap imageResized = null;
        InputStream inputStream;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the dimensions into options, without decoding pixels; the
            // second pass decodes at the computed sample size. The stream is opened again because
            // the first pass consumed it.
            options.inJustDecodeBounds = true;
            inputStream = new FileInputStream(imageFile);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            final BitmapFactory.Options optionsResized = new BitmapFactory.Options();
            optionsResized.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            inputStream = new FileInputStream(imageFile);
            imageResized = BitmapFactory.decodeStream(inputStream, null, optionsResized);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageResized;
    }

    //It maintains the aspect ratio of the original image.
    @NonNull
    private static int[] getAspectRatio(int width, int height) {
        int ratWidth, ratHeight, resolutionWidth = 0, resolutionHeight = 0;
        int commonFactor = greatestCommonFactor(width, height);
        ratWidth = width / commonFactor;
        ratHeight = height / commonFactor;
        // Only the side that is too large is clamped, and the other side is scaled by the same
        // factor. When both are too large, the fit that meets both limits wins. For 1500 by 2000
        // in 720 by 1280, fitting to the full height gives 960 wide, which is too wide; fitting to
        // the full width gives 960 high, which fits, so the result is 720 by 960. Integer division
        // rounds down.
        if ((width > maxWidth) && (height <= maxHeight)) {
            resolutionWidth = maxWidth;
            resolutionHeight = (height * maxWidth) / width;
        } else if ((height > maxHeight) && (width <= maxWidth)) {
            resolutionHeight = maxHeight;
            resolutionWidth = (width * maxHeight) / height;
        } else if ((width > maxWidth) && (height > maxHeight)) {
            int widthAtMaxHeight = (width * maxHeight) / height;
            int heightAtMaxWidth = (height * maxWidth) / width;
            if (widthAtMaxHeight <= maxWidth) {
                resolutionWidth = widthAtMaxHeight;
                resolutionHeight = maxHeight;
            } else if (heightAtMaxWidth <= maxHeight) {
                resolutionWidth = maxWidth;
                resolutionHeight = heightAtMaxWidth;
            } else {
                resolutionWidth = widthAtMaxHeight;
                resolutionHeight = heightAtMaxWidth;
            }
        }
        commonFactor = greatestCommonFactor(resolutionWidth, resolutionHeight);
        ratWidth = resolutionWidth / commonFactor;
        ratHeight = resolutionHeight / commonFactor;
        return new int[]{resolutionWidth, resolutionHeight};
    }

    //The common factor between the width and height.
    private static int greatestCommonFactor(int width, int height) {
        // Euclid's algorithm: (1500, 2000) goes to (2000, 1500), then (1500, 500), then (500, 0),
        // giving 500.
        return (height == 0) ? width : greatestCommonFactor(height, width % height);
    }

    //Shrinktheimagedimensions
    private static Bitmap resizeBitmap(Bitmap newImage, int newWidth, int newHeight) {
        //PreventOutofMemoryException
        System.gc();
        File tempFile = new File(imageFile.getPath() + ".tmp");
        try {
            //Changethewidthandheightoftheimage
            newImage = Bitmap.createScaledBitmap(newImage, newWidth, newHeight, true);
            //Initializethefilestreamtocreateimageandpopulateit
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            //Writethemodifiedimagetoatemporaryfile
            boolean written = newImage.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
            //Clearfilestream
            fileOutputStream.flush();
            //Closefilestream
            fileOutputStream.close();
            // The original is replaced only when compress reports success; a failed write leaves
            // it untouched, and the cleanup below deletes the leftover temporary file.
            if (written) {
                //Delete the image if it already exists.
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                tempFile.renameTo(imageFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempFile.exists()) {
            tempFile.delete();
        }
        System.gc();
        return newImage;
    }

    //Determines the aspect ratio of an image and maintains it with an alternate resolution.
    public static File resizeImage(@NonNull String imageFilePath, int width, int height) {
        // The limits are set first because the sampling and fitting steps read these static
        // fields, not parameters.
        maxWidth = width;
        maxHeight = height;
        // Prevent Out of Memory Exception
        System.gc();
        imageFile = new File(imageFilePath);
        originalImage = null;
        if (imageFile.exists()) {
            originalImage = decodeSampledBitmapFromFile(imageFile);
        }
        // Prevent Out of Memory Exception
        System.gc();
        try {
            // If the file is missing or cannot be decoded, originalImage is null and this call
            // throws; the exception is caught and the file is returned unchanged.
            imageWidth = originalImage.getWidth();
            imageHeight = originalImage.getHeight();
            // Images already within both limits are kept as decoded, and nothing is written back.
            if (imageWidth > maxWidth || imageHeight > maxHeight) {
                imageResolution = getAspectRatio(imageWidth, imageHeight);
                newImageWidth = imageResolution[0];
                newImageHeight = imageResolution[1];
                newImage = resizeBitmap(originalImage, newImageWidth, newImageHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the same path either way; after a resize, its content is the rewritten JPEG.
        return imageFile;
    }

    //Resizes the image to at most 720x1280.
    public static File resizeImage(@NonNull String imageFilePath) {
        maxWidth = 720;
        maxHeight = 1280;
        return resizeImage(imageFilePath, maxWidth, maxHeight);
    }
}
