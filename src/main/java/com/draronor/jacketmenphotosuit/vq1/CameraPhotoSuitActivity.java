/*
 * Shows a live camera preview under a swipeable clothing overlay and passes a photo to
 * GalleryPhotoSuitActivity through BitmapHolder, with the chosen cloth index as an extra. A photo
 * comes from capture through pictureCallback, or from the gallery through the image chooser, then
 * the crop screen, then a Glide load. onResume opens the camera and onPause releases it, while
 * switchCamera toggles the static cameraFacing. The static clothPosition changes through flings on
 * the overlay or a DressPhotoActivity result, and the zoom seek bar drives configureCamera.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Picasso;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.draronor.analyticsconfig.MyApplication;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class CameraPhotoSuitActivity extends AppCompatActivity implements ImageChooserListener {


    /**
     * Returns null when Camera.open throws, for example when the id doesn't exist or the camera is
     * held elsewhere. Callers check for null.
     */
    private static Camera openCamera(int position) {
        Camera cam = null;
        try {
            cam = Camera.open(position);
        } catch (Exception e) {
            // camera unavailable, null is returned
        }
        return cam;
    }

    /**
     * Rotates by the EXIF orientation read from photoPath: 6 gives 90 degrees, 3 gives 180 and 8
     * gives 270. An unreadable file sets 0, which also gives 90. Any other value, including 1,
     * leaves the matrix unrotated. A null bitmap yields null.
     */
    private static Bitmap correctOrientation(final Bitmap bmp, String photoPath) {
        Bitmap result = null;
        if (bmp != null) {
            int orientation = 1;
            try {
                final ExifInterface ei = new ExifInterface(photoPath);
                orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
                orientation = 0;
            }
            final int size_x = bmp.getWidth();
            final int size_y = bmp.getHeight();
            final Matrix matrix = new Matrix();
            switch (orientation) {
                case 6:
                    matrix.postRotate(90f);
                    break;
                case 3:
                    matrix.postRotate(180f);
                    break;
                case 8:
                    matrix.postRotate(270f);
                    break;
                case 0:
                    matrix.postRotate(90f);
                    break;
            }
            // With a 90 or 270 rotation the output swaps dimensions: 1600x1200 becomes 1200x1600.
            // The true argument enables filtering while transforming.
            result = Bitmap.createBitmap(bmp, 0, 0, size_x, size_y, matrix, true);
        }
        return result;
    }

    private Bitmap capturedBitmap;
    /**
     * Static, so the values outlive this activity instance. photoPath is set on each capture, and
     * originalPath goes through the saved-state bundle.
     */
    private static String photoPath, originalPath;
    private Bitmap loadedBitmap;
    private ProgressDialog progressDialog = null;


    /**
     * The dialog can't be cancelled by the user. It stays up until one of the onActivityResult
     * branches dismisses it, because the background thread only sleeps.
     */
    private void showLoadingDialog() {
        progressDialog = ProgressDialog.show(CameraPhotoSuitActivity.this, "Please wait...", "Loading Image..", true);
        progressDialog.setCancelable(false);

        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(10000);
                } catch (Exception ignored) {
                }
            }
        });
        t1.start();
    }

    /**
     * takePicture is asynchronous, and the JPEG arrives later in pictureCallback. The click
     * handler has already checked that camera is non-null.
     */
    protected void capturePicture() {
        camera.takePicture(null, null, pictureCallback);
        MyApplication.getInstance().sendEvent(CameraPhotoSuitActivity.this.getClass().toString(), "Click Event", "capturePic Metohd");
    }

    private Camera.Parameters cameraParameters;
    private String selectedMediaPath;
    private FloatingActionButton dressButton, cameraButton, clickButton, galleryButton;
    private DiscreteSeekBar zoomSeekBar;
    /**
     * Decodes the JPEG scaled down, rotates it for the active camera, puts it in BitmapHolder and
     * opens GalleryPhotoSuitActivity with the current cloth index.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Integer division of picture width by container width. For example, 3264 / 1080 gives
            // 3, so about a third of each dimension is decoded. A result below 1 is treated by
            // BitmapFactory as 1. previewContainer is assigned in startCamera.
            options.inSampleSize = camera.getParameters().getPictureSize().width / previewContainer.getMeasuredWidth();
            capturedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            photoPath = Environment.getExternalStorageDirectory() + "/" + "mypic.png";
            // Facing 1 is the camera id used for the front camera. Its image is flipped vertically
            // by preScale, which applies before the 270-degree rotation, and that undoes the
            // mirrored sensor orientation.
            if (cameraFacing == 1) {
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                matrix.preScale(1, -1);
                capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight(), matrix, true);
            } else {
                capturedBitmap = correctOrientation(capturedBitmap, photoPath);
            }

            // The bitmap goes through BitmapHolder and not through the Intent. Only the cloth
            // index travels as an extra.
            BitmapHolder.getInstance().setBitmap(capturedBitmap);

            Intent intent = new Intent(CameraPhotoSuitActivity.this, GalleryPhotoSuitActivity.class);
            intent.putExtra("CLOTH_POSITION", clothPosition);
            startActivity(intent);
        }
    };
    private ImageView clothImageView;
    /**
     * An index into SampleImages.getSampleIds(). Being static, it keeps the last choice across
     * instances and is sent as CLOTH_POSITION.
     */
    private static int clothPosition = 0;

    /**
     * FEATURE_CAMERA refers to the back-facing camera, and the front one has its own feature flag.
     */
    private boolean hasBackCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    private boolean hasFrontCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FRONT);
    }

    private FrameLayout previewContainer;
    private int screenHeight;
    private Camera camera;
    /**
     * These flags make the edge toast appear once per arrival at an end. Moving the other way
     * clears the opposite flag.
     */
    private boolean leftEdgeReached = false, rightEdgeReached = false;
    private CameraPreview cameraPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_photo_suit);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MyApplication.getInstance().sendEvent(CameraPhotoSuitActivity.this.getClass().toString(), "Click Event", "OnCreate Metohd");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        new SampleImages();

        // Only the negative case matters here: without any camera, the dialog routes the user to
        // the gallery picker.
        if (hasBackCamera(this) || hasFrontCamera(this)) {

        } else {
            showNoCameraDialog();
        }

        dressButton = (FloatingActionButton) findViewById(R.id.btnDress);
        clickButton = (FloatingActionButton) findViewById(R.id.btnClick);
        cameraButton = (FloatingActionButton) findViewById(R.id.btnCamera);
        galleryButton = (FloatingActionButton) findViewById(R.id.btnGallery);


        // The result comes back under pickClothRequestCode and sets clothPosition from
        // POSITION_CLOTH.
        dressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraPhotoSuitActivity.this, DressPhotoActivity.class);
                intent.putExtra("CHECK_ACTIVITY", "CameraPhotoSuit");
                startActivityForResult(intent, pickClothRequestCode);
            }
        });

        clickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an open camera there is nothing to capture.
                if (camera == null) return;
                // Stays disabled until onResume re-enables it, so a second tap can't call
                // takePicture while a capture is still pending.
                clickButton.setClickable(false);
                capturePicture();
                playShutterSound();
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                openImagePicker();
            }
        });


        clothImageView = (ImageView) findViewById(R.id.imageViewCloth);
        // The touch listener returns true so the view keeps receiving the whole gesture, which the
        // detector needs in order to report a fling.
        final GestureDetector gestureDetector = new GestureDetector(new SwipeListener());

        // Because clothPosition is static, a recreated activity shows the last selected cloth.
        Integer clothId = SampleImages.getSampleIds().get(clothPosition);
        Picasso.with(getApplicationContext()).load(clothId).into(clothImageView);

        clothImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        zoomSeekBar = (DiscreteSeekBar) findViewById(R.id.opacity);
        // Each step re-runs configureCamera, which re-reads and rewrites all parameters, not just
        // the zoom.
        zoomSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int zoomValue, boolean fromUser) {
                zoom = zoomValue;
                configureCamera(zoom);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

    }

    private int zoom = 0;

    /**
     * A fling moving right by more than 10 pixels selects the previous cloth. Every other fling,
     * whether leftward, vertical or short, selects the next one. From index 0 a right fling gives
     * -1, which is clamped back to 0 and shows one toast. With N images, index N-1 plus one is
     * clamped to N-1.
     */
    class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e2.getX() - e1.getX() > 10) {
                clothPosition = clothPosition - 1;
                rightEdgeReached = false;
                if (clothPosition < 0) {
                    clothPosition = 0;
                    if (!leftEdgeReached) {
                        Toast.makeText(CameraPhotoSuitActivity.this, "Swipe Right", Toast.LENGTH_SHORT).show();
                        leftEdgeReached = true;
                    }
                }
            } else {
                clothPosition = clothPosition + 1;
                leftEdgeReached = false;
                if (clothPosition > SampleImages.sampleIds.size() - 1) {
                    clothPosition = SampleImages.sampleIds.size() - 1;
                    if (!rightEdgeReached) {
                        Toast.makeText(CameraPhotoSuitActivity.this, "Swipe Left", Toast.LENGTH_SHORT).show();
                        rightEdgeReached = true;
                    }
                }
            }
            Integer clothId = SampleImages.getSampleIds().get(clothPosition);
            Picasso.with(getApplicationContext()).load(clothId).into(clothImageView);
            // The result of the default fling handler is returned.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * The camera id passed to Camera.open: 0 for back and 1 for front. It is static, so onResume
     * reopens the same camera after recreation.
     */
    private static int cameraFacing = 0;

    /**
     * Order matters: configureCamera needs the opened camera, and the zoom lookup below reads the
     * cameraParameters it sets. A camera that can't be opened leaves the preview empty.
     */
    private void startCamera(int position) {
        camera = openCamera(position);
        if (camera == null) return;
        configureCamera(zoom);
        // The seek bar range follows the opened camera's maximum zoom, read from the parameters
        // that configureCamera just stored.
        zoomSeekBar.setMax(cameraParameters.getMaxZoom());

        cameraPreview = new CameraPreview(this, camera);

        previewContainer = (FrameLayout) findViewById(R.id.camera_preview);

        // preview area with a 4:3 aspect ratio filling the screen height
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round(4.0f * screenHeight / 3.0f), screenHeight);
        // For example, a screen height of 1080 gives a width of round(4 * 1080 / 3) = 1440.
        previewContainer.setLayoutParams(layoutParams);

        // Index 0 puts the preview below any other children of the container.
        previewContainer.addView(cameraPreview, 0);
    }

    /**
     * Uses the largest preview size for both preview and picture size, the latter only where the
     * camera lists it, picks YV12 if it is listed, and sets the zoom from the argument, kept within
     * 0..getMaxZoom(). Without an open camera it does nothing.
     */
    private void configureCamera(int zoom) {
        if (camera == null) return;
        cameraParameters = camera.getParameters();

        int previewSizeWidth;
        int previewSizeHeight;
        int previewFinalHeight, previewFinalWidth;

        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        // The first listed size is the starting candidate, so a single-entry list uses it
        // directly.
        Camera.Size size = sizes.get(0);

        // pick the largest supported preview size
        for (int i = 1; i < sizes.size(); i++) {
            previewSizeWidth = sizes.get(i).width;
            previewSizeHeight = sizes.get(i).height;
            // Sizes are compared by area: 1920x1080 (2,073,600) beats 1280x720 (921,600). On a tie
            // the earlier entry is kept.
            if ((previewSizeWidth * previewSizeHeight) > (size.width * size.height)) {
                size = sizes.get(i);
            }
        }
        previewFinalWidth = size.width;
        previewFinalHeight = size.height;

        for (Integer format : cameraParameters.getSupportedPreviewFormats()) {
            if (format == ImageFormat.YV12) {
                cameraParameters.setPreviewFormat(format);
            }
        }

        cameraParameters.setPreviewSize(previewFinalWidth, previewFinalHeight);
        // Camera.Size equality compares width and height, so the picture size is changed only when
        // the exact preview size also exists as a picture size.
        if (cameraParameters.getSupportedPictureSizes().contains(size))
            cameraParameters.setPictureSize(previewFinalWidth, previewFinalHeight);
        cameraParameters.setZoom(Math.min(zoom, cameraParameters.getMaxZoom()));
        // All the parameter changes reach the camera together, in this one call.
        camera.setParameters(cameraParameters);
    }

    /**
     * Runs only when the device reports a back camera. The current camera is released and then the
     * other facing is opened. From 0, the camera switches to front when one exists, or otherwise
     * reopens 0 with a toast. From 1, it returns to 0.
     */
    protected void switchCamera() {
        if (hasBackCamera(this)) {
            if (camera != null) {
                // stop preview before making changes
                camera.stopPreview();
                // The device camera is released so startCamera can open the next one.
                camera.release();
                camera = null;
                // Removing the old preview keeps startCamera's addView from stacking a second
                // preview in the container.
                previewContainer.removeView(cameraPreview);
            }
            MyApplication.getInstance().sendEvent(CameraPhotoSuitActivity.this.getClass().toString(), "Click Event", "switchCamera Metohd");
            if (cameraFacing == 0) {
                if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                    cameraFacing = 1;
                    startCamera(cameraFacing);
                } else {
                    Toast.makeText(this, "No front camera on this device", Toast.LENGTH_SHORT).show();
                    cameraFacing = 0;
                    startCamera(cameraFacing);
                }
            } else {
                cameraFacing = 0;
                startCamera(cameraFacing);
            }
        } else {
            Toast.makeText(this, "Your Device does not have a BACK CAMERA", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The only button opens the gallery picker behind the loading dialog and then closes this
     * dialog.
     */
    private void showNoCameraDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sorry!!!");
        builder.setMessage("Your device does not have a Camera").setCancelable(
                false).setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialog();
                        openImagePicker();
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private ImageChooserManager imageChooser;
    private int chooserType;

    private void openImagePicker() {
        MyApplication.getInstance().sendEvent(CameraPhotoSuitActivity.this.getClass().toString(), "Click Event", "selectGalleryImage Metohd");
        // chooserType is kept so recreateImageChooser and onSaveInstanceState can rebuild the
        // chooser with the same code. onActivityResult accepts either chooser request code.
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooser = new ImageChooserManager(CameraPhotoSuitActivity.this, ChooserType.REQUEST_PICK_PICTURE, true);
        Bundle bundle = new Bundle();
        // Multiple selection is allowed, but only single-image results, through onImageChosen,
        // lead anywhere in this class.
        bundle.putBoolean(Intent.EXTRA_ALLOW_MULTIPLE, true);
        imageChooser.setExtras(bundle);
        imageChooser.setImageChooserListener(this);
        imageChooser.clearOldFiles();
        try {
            // The returned path is kept so recreateImageChooser can reinitialize with it. On an
            // exception the stack trace is printed and no picker result follows.
            selectedMediaPath = imageChooser.choose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageChosen(ChosenImage file) {
        // Starts the crop screen on the original file, with guidelines shown. Its result arrives
        // in onActivityResult under CROP_PIC1.
        CropImage.activity(Uri.parse("file://" + file.getFilePathOriginal())).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Rebuilds the chooser after recreation, from the stored type and media path, so
     * imageChooser.submit can finish the pick.
     */
    private void recreateImageChooser() {
        imageChooser = new ImageChooserManager(this, this.chooserType, true);
        imageChooser.setImageChooserListener(this);
        imageChooser.reinitialize(this.selectedMediaPath);
    }

    @Override
    public void onError(final String message) {
        // Posted to the UI thread, so the toast is shown from the main thread whichever thread
        // reports the error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(
                        getApplicationContext(),
                        message, Toast.LENGTH_LONG)
                        .show();
            }
        });
    }

    @Override
    public void onImagesChosen(ChosenImages file) {

    }

    /**
     * Set by any onActivityResult and kept through saved state. When no camera exists, it stops
     * onResume from reopening the picker on its own.
     */
    private boolean activityResultOver = false;
    private int pickClothRequestCode = 111;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("activity_result_over", activityResultOver);
        outState.putInt("chooser_type", chooserType);
        outState.putString("orig", originalPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restored before onResume runs, so a chooser rebuilt by recreateImageChooser uses the
        // same type.
        if (savedInstanceState.containsKey("chooser_type")) {
            chooserType = savedInstanceState.getInt("chooser_type");
        }
        if (savedInstanceState.containsKey("activity_result_over")) {
            activityResultOver = savedInstanceState.getBoolean("activity_result_over");
            originalPath = savedInstanceState.getString("orig");
        }
        if (activityResultOver) {
            populateData();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void populateData() {
        Log.i("A", "Populating Data");
    }

    /**
     * Glide decodes the file asynchronously. The bitmap is stored in loadedBitmap before the
     * listener runs, so the listener reads that field.
     */
    private void loadBitmap(final String filename, final OnImageLoadedListener listener) {

        Glide.with(CameraPhotoSuitActivity.this).load(filename).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                loadedBitmap = Bitmap.createBitmap(bitmap);
                listener.onLoaded();
            }
        });
    }

    interface OnImageLoadedListener {
        void onLoaded();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A successful pick with either chooser request code goes to imageChooser, which is rebuilt when the field
        // is null after recreation. Any unmatched result, including a cancelled pick, falls to the
        // last branch. Once a result has come back, onResume no longer opens the picker by itself.
        activityResultOver = true;
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
            if (imageChooser == null) {
                recreateImageChooser();
            }
            imageChooser.submit(requestCode, result);
        } else if (requestCode == CROP_PIC1) {
            // Reads the crop library's result from the returned intent, whose URI points to the
            // cropped file.
            CropImage.ActivityResult cropResult = CropImage.getActivityResult(result);
            if (resultCode == RESULT_OK) {
                // The cropped file is loaded by path. Once it is ready, the dialog is dismissed
                // and the gallery screen opens with the current cloth index.
                loadBitmap(cropResult.getUri().getPath(), new OnImageLoadedListener() {
                    @Override
                    public void onLoaded() {
                        // progressDialog is null when this instance never showed it, as after
                        // the activity was recreated.
                        if (progressDialog != null) progressDialog.dismiss();
                        BitmapHolder.getInstance().setBitmap(loadedBitmap); // Setting Modified Bitmap To BitmapHolder
                        Intent intent = new Intent(CameraPhotoSuitActivity.this, GalleryPhotoSuitActivity.class);
                        intent.putExtra("CLOTH_POSITION", clothPosition);
                        startActivity(intent);
                    }
                });
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } else if (requestCode == pickClothRequestCode) {
            if (resultCode == RESULT_OK) {
                // The extra defaults to 0 when missing. The value must be a valid index into the
                // sample list.
                clothPosition = result.getIntExtra("POSITION_CLOTH", 0);
                Integer clothId = SampleImages.getSampleIds().get(clothPosition);
                Picasso.with(getApplicationContext()).load(clothId).into(clothImageView);
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private MediaPlayer shutterSound;

    /**
     * A new player is created on each press and releases itself when playback completes.
     */
    private void playShutterSound() {
        shutterSound = MediaPlayer.create(this, R.raw.light_switch_on);
        shutterSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }

        });
        shutterSound.start();
    }

    /**
     * The preview view is removed too, so the next startCamera adds a fresh one for the new
     * camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.release();        // release the camera for other applications
            camera = null;
            previewContainer.removeView(cameraPreview);
        }
    }

    /**
     * The request code the crop library uses for CropImage.activity(...).start, which lets
     * onActivityResult recognize crop results.
     */
    private static final int CROP_PIC1 = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera while the activity is in the background. onResume opens
        // it again.
        releaseCamera();
        Log.e("Alden", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after every pause, so the camera released in onPause is reopened and the capture
        // button enabled again. Without any camera the picker opens behind the loading dialog,
        // until a result comes back; then the Sorry dialog or the gallery button opens it.
        if (hasBackCamera(CameraPhotoSuitActivity.this) || hasFrontCamera(CameraPhotoSuitActivity.this)) {
            Log.e("Alden", "onResume");
            // Opens the camera given by cameraFacing, so a front camera that was selected stays
            // selected after a pause.
            startCamera(cameraFacing);
            clickButton.setClickable(true);
        } else if (!activityResultOver) {
            showLoadingDialog();
            openImagePicker();
        }
    }
}
