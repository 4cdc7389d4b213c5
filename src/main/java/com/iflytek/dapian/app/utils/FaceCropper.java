/*
 * Produces a 640-pixel-wide 16:9 JPEG from an image file while keeping the rectangles returned by
 * the shared faceDetector in frame. cropAndSaveImage decodes a subsampled bitmap and applies the
 * EXIF rotation and mirroring found by readImageOrientation. It then gets rectangles for the
 * oriented bitmap and picks a crop origin from them, or the centre when there are none. Finally it
 * crops, scales and writes the file. Each intermediate bitmap is recycled as soon as its
 * replacement exists. initFaceDetector must run before cropping and before releaseFaceDetector,
 * since both use the static detector.
 */
package com.iflytek.dapian.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Build;

import com.faceplusplus.api.a_2;
import com.faceplusplus.api.b;
import com.iflytek.util.imagefetcher.SampleSizeCalculator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FaceCropper {
    /**
     * Shared by all calls; it is null until initFaceDetector sets it and is replaced by each later
     * call to that method.
     */
    private static a_2 faceDetector;

    /**
     * Each element's fields b, c, d and e are used as fractions of the bitmap's width and height
     * for left, top, right and bottom. The rectangle's centre is written into center, and the
     * returned radius is half its longer side. Example: a 1000x500 bitmap with 0.2, 0.2, 0.4, 0.6
     * gives 200..400 by 100..300, centre (300, 200), radius 100.
     */
    private static float computeFaceRadius(Bitmap bitmap, b face, PointF center) {
        RectF rectF = new RectF(((float) bitmap.getWidth()) * face.b, ((float) bitmap.getHeight()) * face.c, ((float) bitmap.getWidth()) * face.d, ((float) bitmap.getHeight()) * face.e);
        center.x = (rectF.right + rectF.left) / 2.0f;
        center.y = (rectF.bottom + rectF.top) / 2.0f;
        return Math.max((rectF.right - rectF.left) / 2.0f, (rectF.bottom - rectF.top) / 2.0f);
    }

    // 求所有人脸中心的外接框，返回最大的人脸半径
    private static float computeFacesBounds(Bitmap bitmap, b[] faces, int count, PointF[] bounds) {
        // bounds[0] tracks the smallest centre x and y, starting from 10000, and bounds[1] tracks
        // the largest, starting from 0; the caller's array is filled in place. The axes are
        // independent. Example: centres (300, 400) and (700, 200) give bounds (300, 200) and (700,
        // 400).
        float maxRadius = 0.0f;
        bounds[0] = new PointF(10000.0f, 10000.0f);
        bounds[1] = new PointF(0.0f, 0.0f);
        // One PointF is reused as the output of every computeFaceRadius call. Its values are
        // copied into bounds before the next iteration overwrites them.
        PointF center = new PointF();
        for (int index = 0; index < count; index++) {
            float radius = computeFaceRadius(bitmap, faces[index], center);
            if (bounds[0].x > center.x) {
                bounds[0].x = center.x;
            }
            if (bounds[0].y > center.y) {
                bounds[0].y = center.y;
            }
            if (bounds[1].x < center.x) {
                bounds[1].x = center.x;
            }
            if (bounds[1].y < center.y) {
                bounds[1].y = center.y;
            }
            if (maxRadius < radius) {
                maxRadius = radius;
            }
        }
        return maxRadius;
    }

    private static Bitmap decodeSampledBitmap(String path) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // Must be reset before the real decode, which would otherwise also return no bitmap.
            options.inJustDecodeBounds = false;
            // The sample size is chosen from the bounds now held in options, so a large file is
            // decoded at reduced resolution.
            options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options);
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            // Any failure yields null, which cropAndSaveImage turns into a false result.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Must be called before cropAndSaveImage; the context and key string are passed straight to
     * the detector's a method.
     */
    public static void initFaceDetector(Context context) {
        faceDetector = new a_2();
        faceDetector.a(context, "YOUR_FACEPP_API_KEY");
    }

    /**
     * 按16:9裁剪图片，尽量保留人脸，缩放后保存为JPEG。
     * 
     * @param inputFile 输入的文件名
     * @param outFile 输出的文件名
     * @return 是否成功
     */
    public static boolean cropAndSaveImage(String inputFile, String outFile) {
        // Starts true and is set false when decoding gives null, or when any Exception or
        // OutOfMemoryError is caught.
        boolean result = true;
        // These are aspect units, not pixels: they set the crop shape for the ratio arithmetic
        // below.
        int outWidth = 16;
        int outHeight = 9;
        FileOutputStream fOut = null;
        Bitmap bitmap = null;
        Bitmap newBitmap = null;
        ImageOrientation imageProperties = null;
        int rotation = 0;
        boolean mirrored = false;
        PointF view = null;
        try {
            bitmap = decodeSampledBitmap(inputFile);
            // ExifInterface arrived in API level 5; older systems get the default of no rotation
            // and no mirroring.
            if (Build.VERSION.SDK_INT >= 5) {
                imageProperties = readImageOrientation(inputFile);
            } else {
                imageProperties = new ImageOrientation();
            }
            // A null decode skips every later step, so no output file is created.
            if (bitmap == null) {
                result = false;
            } else {
                // Get image rotation
                rotation = imageProperties.rotation;
                mirrored = imageProperties.mirrored;

                // Rotate the Bitmap if needed
                Matrix matrix = new Matrix();
                // The flip is added first and the rotation after it, so mirrored images are
                // flipped before being turned.
                if (mirrored)
                    matrix.postScale(-1, 1);
                if (rotation != 0)
                    matrix.postRotate(rotation);

                Bitmap subsampledBitmap = bitmap;
                // A transformed copy is made only when needed; otherwise subsampledBitmap is the
                // decoded bitmap itself.
                if (mirrored || rotation != 0) {
                    subsampledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true);

                    // Recycle original Bitmap
                    if (subsampledBitmap != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                String inputLog = "输入图片：subsampledBitmap.getWidth = " + subsampledBitmap.getWidth() + " subsampledBitmap.getHeight = "
                        + subsampledBitmap.getHeight();
                LogUtils.logInfo();
                // The crop is the largest 16:9 rectangle that fits, because the smaller per-unit
                // ratio wins. Example: 1200x900 gives ratios 75 and 100, so the crop is 1200x675.
                float ratioX = subsampledBitmap.getWidth() * 1.0f / outWidth;
                float ratioY = subsampledBitmap.getHeight() * 1.0f / outHeight;
                float finalRatio = Math.min(ratioX, ratioY);
                int cropwidthlengh = Math.round(outWidth * finalRatio);
                int cropheightlength = Math.round(outHeight * finalRatio);
                String cropLog = "中间图片目标长宽：cropwidthlengh = " + cropwidthlengh + " cropheightlength = " + cropheightlength;
                LogUtils.logInfo();
                // 抠图，保持16:9，保留人脸
                int faceCount = 0;
                Point coordinate = new Point();
                // Rectangles are requested for the oriented bitmap, so their fractions map onto
                // its dimensions. A null array counts as no rectangles.
                b[] faces = faceDetector.a(subsampledBitmap);
                if (faces == null) {
                    faceCount = 0;
                } else {
                    faceCount = faces.length;
                }

                String faceLog = "faceCount = " + faceCount;
                LogUtils.logInfo();
                if (faceCount <= 0) {
                    // With no rectangles the crop is centred. Example: a 1200x675 crop in 1200x900
                    // starts at (0, 112).
                    coordinate.x = (subsampledBitmap.getWidth() - cropwidthlengh) / 2;
                    coordinate.y = (subsampledBitmap.getHeight() - cropheightlength) / 2;
                } else {
                    if (faceCount == 1) {
                        b face = faces[0];
                        // For one rectangle only its centre is used as the crop centre; the
                        // returned radius is ignored.
                        view = new PointF();
                        computeFaceRadius(subsampledBitmap, face, view);
                    } else {
                        PointF[] p = new PointF[2];
                        // For several rectangles, the box around all centres is widened by 1.7
                        // times the largest radius on every side and clamped to the bitmap.
                        // Example: radius 100 and centres spanning (300, 200) to (700, 400) in
                        // 1200x900 give (130, 30) to (870, 570).
                        float m = computeFacesBounds(subsampledBitmap, faces, faceCount, p);
                        double hightup = p[0].x - 1.7 * m < 0 ? 0 : p[0].x - 1.7 * m;
                        p[0].x = (float) (hightup);
                        hightup = p[0].y - 1.7 * m < 0 ? 0 : p[0].y - 1.7 * m;
                        p[0].y = (float) (hightup);
                        hightup = p[1].x + 1.7 * m > subsampledBitmap.getWidth() ? subsampledBitmap.getWidth() : p[1].x + 1.7 * m;
                        p[1].x = (float) (hightup);
                        hightup = p[1].y + 1.7 * m > subsampledBitmap.getHeight() ? subsampledBitmap.getHeight() : p[1].y + 1.7 * m;
                        p[1].y = (float) (hightup);
                        // The four branches cover every width and height combination, so view is
                        // always set. In the example, 740 wide by 540 high fits within 1200x675,
                        // so view is the box centre (500, 300).
                        if (p[1].x - p[0].x <= cropwidthlengh && p[1].y - p[0].y <= cropheightlength) {
                            // 整个脸框在目标裁切框内
                            view = new PointF((p[0].x + p[1].x) / 2, (p[0].y + p[1].y) / 2);
                            LogUtils.logInfo();
                        } else if (p[1].x - p[0].x <= cropwidthlengh && p[1].y - p[0].y > cropheightlength) {
                            // 脸框高于裁切框
                            view = new PointF((p[0].x + p[1].x) / 2, p[0].y + cropheightlength / 2);
                            LogUtils.logInfo();
                        } else if (p[1].x - p[0].x > cropwidthlengh && p[1].y - p[0].y <= cropheightlength) {
                            // 脸框宽于裁切框
                            view = new PointF(p[0].x + cropwidthlengh / 2, (p[0].y + p[1].y) / 2);
                            LogUtils.logInfo();
                        } else if (p[1].x - p[0].x > cropwidthlengh && p[1].y - p[0].y > cropheightlength) {
                            // 脸框比裁切框大，取中间
                            view = new PointF((p[0].x + p[1].x) / 2, (p[0].y + p[1].y) / 2);
                            LogUtils.logInfo();
                        }
                    }
                    coordinate = new Point();
                    // The crop origin is view minus half the crop size. The clamps below keep the
                    // crop inside the bitmap, and the right and bottom checks run last, so they
                    // win. Example: view (500, 300) with a 1200x675 crop gives (-100, -37), which
                    // is clamped to (0, 0).
                    coordinate.x = (int) (view.x - (cropwidthlengh/2.0));
                    coordinate.y = (int) (view.y - (cropheightlength/2.0));

                    if (coordinate.x < 0) {
                        coordinate.x = 0;
                    }
                    if (coordinate.y < 0) {
                        coordinate.y = 0;
                    }
                    if (view.x + (cropwidthlengh/2.0) > subsampledBitmap.getWidth()) {
                        // Since the crop is never larger than the bitmap, this shift keeps x at 0
                        // or more; the same holds for y below.
                        coordinate.x = subsampledBitmap.getWidth() - cropwidthlengh;
                    }
                    if (view.y + (cropheightlength/2.0) > subsampledBitmap.getHeight()) {
                        coordinate.y = subsampledBitmap.getHeight() - cropheightlength;
                    }

                }

                // A null matrix means a plain copy of the crop region. The source is recycled only
                // when a distinct bitmap came back.
                Bitmap map = Bitmap.createBitmap(subsampledBitmap, coordinate.x, coordinate.y, cropwidthlengh, cropheightlength,
                                null, true);

                if (subsampledBitmap != map && !subsampledBitmap.isRecycled()) {
                    subsampledBitmap.recycle();
                }
                String mapLog = "中间结果：map.getWidth = " + map.getWidth() + " map.getHeight = " + map.getHeight();
                LogUtils.logInfo();

                // 缩放到 640*360，输出
                Matrix m = new Matrix();
                // One factor for both axes keeps 16:9, so the width becomes 640 and the height
                // about 360. Example: 1200x675 scales by 0.533 to 640x360.
                float sx = (float) 640 / cropwidthlengh;
                m.setScale(sx, sx);
                newBitmap = Bitmap.createBitmap(map, 0, 0, map.getWidth(), map.getHeight(),
                                m, true);
                // Recycle original Bitmap
                if (newBitmap != map && !map.isRecycled()) {
                    map.recycle();
                }
                String resultLog = "result.getWidth = " + newBitmap.getWidth() + " result.getHeight = " + newBitmap.getHeight();
                LogUtils.logInfo();
                
                File f = new File(outFile);
                // outFile must have a parent directory component, since getParentFile is
                // dereferenced; missing directories are created.
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
                if (!f.exists()) {
                    f.createNewFile();
                }
                fOut = new FileOutputStream(f);
                // Written as JPEG at quality 80; the stream is closed in finally.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } catch (OutOfMemoryError e) {
            LogUtils.getStackTraceString(e);
            LogUtils.logWarning();
            result = false;
        } finally {
            // Releases any bitmap that references still hold. The isRecycled checks avoid a second
            // recycle of bitmaps already released above.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }

            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
                newBitmap = null;
            }

            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    // OK
                }
            }
        }

        return result;
    }

    /**
     * Only names ending in "jpg" or "jpeg", matched case-sensitively, are read. Other files and
     * read failures give no rotation and no mirroring.
     */
    private static final ImageOrientation readImageOrientation(String imageFile) {
        // Is file a JPEG?
        boolean isJpeg = imageFile.endsWith("jpg") || imageFile.endsWith("jpeg");

        int rotation = 0;
        boolean mirrored = false;
        if (isJpeg) {
            try {
                // Read EXIF-Tags
                ExifInterface exif = new ExifInterface(imageFile);

                // A missing tag reads as ORIENTATION_NORMAL, and unrecognised values fall to
                // default; both leave 0 and false.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_NORMAL: {
                        rotation = 0;
                        break;
                    }
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
                        rotation = 0;
                        mirrored = true;
                        break;
                    }
                    case ExifInterface.ORIENTATION_ROTATE_180: {
                        rotation = 180;
                        break;
                    }
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                        rotation = 180;
                        mirrored = true;
                        break;
                    }
                    case ExifInterface.ORIENTATION_TRANSPOSE: {
                        rotation = 270;
                        mirrored = true;
                        break;
                    }
                    case ExifInterface.ORIENTATION_ROTATE_90: {
                        rotation = 90;
                        mirrored = false;
                        break;
                    }
                    case ExifInterface.ORIENTATION_TRANSVERSE: {
                        rotation = 90;
                        mirrored = true;
                        break;
                    }
                    case ExifInterface.ORIENTATION_ROTATE_270: {
                        rotation = 270;
                        mirrored = false;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } catch (IOException e) {
                /* We can't do much here */
            }
        }
        return new ImageOrientation(rotation, mirrored);
    }

    public static void releaseFaceDetector(Context context) {
        // Passes the context to the detector's a method. initFaceDetector must have run first, and
        // the field still holds the detector afterwards.
        faceDetector.a(context);
    }
}
