package com.iflytek.dapian.app.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.iflytek.dapian.app.photo.cropimage.CropImageActivity;

import java.io.File;

/**
 * The avatar photo steps: take a photo (result 9527) or pick one from the album (9528), then crop
 * it square in CropImageActivity (9530), which writes the file getCroppedPhotoPath names.
 */
public final class PhotoPicker {
	private static final int REQUEST_TAKE_PHOTO = 9527;
	private static final int REQUEST_PICK_PHOTO = 9528;
	private static final int REQUEST_CROP_PHOTO = 9530;
	/** Side of the saved avatar, in pixels. */
	private static final int AVATAR_SIZE = 300;

	/** Where the camera writes the photo takePhoto asked for. */
	public static Uri capturedPhoto;

	private PhotoPicker() {
	}

	public static void pickFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	public static void takePhoto(Activity activity) {
		capturedPhoto = Uri.fromFile(new File(getPhotoDir(activity), "avatar_camera.jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedPhoto);
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	public static void cropCapturedPhoto(Activity activity, Uri photo) {
		startCrop(activity, photo);
	}

	/**
	 * data is the album's result; its data Uri is the picked image.
	 */
	public static void cropPickedPhoto(Activity activity, Intent data) {
		if (data != null && data.getData() != null) {
			startCrop(activity, data.getData());
		}
	}

	public static String getCroppedPhotoPath(Context context) {
		return new File(getPhotoDir(context), "avatar_crop.jpg").getPath();
	}

	private static void startCrop(Activity activity, Uri photo) {
		Intent intent = new Intent(activity, CropImageActivity.class);
		intent.setData(photo);
		intent.putExtra(CropImageActivity.EXTRA_OUTPUT_PATH, getCroppedPhotoPath(activity));
		intent.putExtra(CropImageActivity.EXTRA_OUTPUT_X, AVATAR_SIZE);
		intent.putExtra(CropImageActivity.EXTRA_OUTPUT_Y, AVATAR_SIZE);
		activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
	}

	/**
	 * The external cache, which the camera app can write to, or the internal one without it.
	 */
	private static File getPhotoDir(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir;
	}
}
