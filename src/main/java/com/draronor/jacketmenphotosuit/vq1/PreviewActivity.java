/*
 * Shows a photo with a cloth image over it and lets the user erase parts of the photo with a
 * finger, undo and redo those erasures, pick a background image, and save, share or set the
 * combined layout as wallpaper. The photo comes from BitmapHolder, and the cloth resource comes
 * from the SampleImages list at the "iteamId" index. Touches on previewImage draw erasing strokes
 * into drawingBitmap through drawingCanvas, and each finished stroke pushes a snapshot onto
 * undoStack, which undo and redo then move between the two lists. Save, share and wallpaper each
 * render captureLayout through captureView and share the savedFile field, so once a write succeeds
 * none of them writes another file.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.draronor.adsconfig.AdsConfig;
import com.draronor.analyticsconfig.MyApplication;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class PreviewActivity extends AppCompatActivity implements View.OnTouchListener, ImageChooserListener {
    private ImageView previewImage;
    private File savedFile;
    private RelativeLayout captureLayout;
    private FloatingActionButton saveButton, shareButton, wallpaperButton, backgroundButton, resetButton;
    /**
     * originalBitmap is the unchanged photo and the first undo entry. drawingBitmap is a working
     * copy of the same size that strokes erase and that previewImage shows while drawing.
     */
    private Bitmap originalBitmap, drawingBitmap;
    private Canvas drawingCanvas;
    private Paint strokePaint;
    private Path strokePath;
    /**
     * The previous accepted touch point, used as the control point of the next curve segment.
     */
    private float lastX;
    private float lastY;
    private int screenWidth;
    private int screenHeight;
    /**
     * Stroke width in pixels, read at the start of each stroke.
     */
    private int brushSize;
    /**
     * The photo's size, used for drawingBitmap and for every captured snapshot, so all history
     * bitmaps have this size.
     */
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Undo history, current state last. It starts with originalBitmap, and onTouch and redo cap it
     * at nine entries.
     */
    private LinkedList<Bitmap> undoStack = new LinkedList<>();
    /**
     * Snapshots popped by undo, newest last. The list is emptied whenever a new stroke ends.
     */
    private LinkedList<Bitmap> redoStack = new LinkedList<>();
    private WallpaperManager wallpaperManager;
    private ImageChooserManager picker;
    /**
     * The request code and the path returned by choose(), kept so initPicker can build a new
     * manager when picker is null at result time.
     */
    private int pickerRequestCode;
    private String pickedImagePath;

    public PreviewActivity() {
        // The brush is 20 pixels wide until the seek bar is first released, even though the bar
        // shows 30.
        brushSize = 20;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event", "onCreate Metohd");

        // Screen size in pixels, later passed to the wallpaper manager as the desired dimensions.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        ImageView clothImage = (ImageView) findViewById(R.id.imageViewCloth1);
        previewImage = (ImageView) findViewById(R.id.camera_preview1);
        // getIntExtra gives 0 when the extra is absent, so the first cloth in the list is shown.
        int index = getIntent().getIntExtra("iteamId", 0);
        int clothId = SampleImages.getSampleIds().get(index);
        originalBitmap = BitmapHolder.getInstance().getBitmap();
        bitmapHeight = originalBitmap.getHeight();
        bitmapWidth = originalBitmap.getWidth();
        // Must run after the size fields are set, because initDrawing sizes drawingBitmap from
        // them.
        initDrawing();
        previewImage.setOnTouchListener(this);
        previewImage.setImageBitmap(originalBitmap);
        clothImage.setImageResource(clothId);
        backgroundButton = (FloatingActionButton) findViewById(R.id.btnBackground);
        assert backgroundButton != null;
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event", "btnBackground Metohd");
                AdsConfig.getInstance(PreviewActivity.this).setStartAppInterstitialAds();
                openPicker();
            }
        });
        AppCompatSeekBar brushSizeBar = (AppCompatSeekBar) findViewById(R.id.seekBrushsize);
        assert brushSizeBar != null;
        brushSizeBar.setProgress(30);
        brushSizeBar.setMax(100);
        brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress from 0 to 100 becomes the stroke width in pixels. startStroke reads it,
                // so the change applies from the next finger-down.
                brushSize = seekBar.getProgress();
            }
        });
        // Root layout rendered for save, share and wallpaper. A picked image becomes its
        // background, so captures include it.
        captureLayout = (RelativeLayout) findViewById(R.id.topLayout);
        saveButton = (FloatingActionButton) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event", "saveBtn Metohd");
                AdsConfig.getInstance(PreviewActivity.this).setAdMobInterstitialAds();
                // Only the first save in this activity writes a file, a failed write counting as
                // none. Afterwards savedFile is set and this tap writes nothing.
                if (savedFile == null) {
                    Bitmap bitmap = captureView(captureLayout);
                    saveBitmap(bitmap);
                }
            }
        });
        wallpaperManager = WallpaperManager.getInstance(this);
        wallpaperButton = (FloatingActionButton) findViewById(R.id.btnWallpaper);
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event", "wallpaperBtn Metohd");
                AdsConfig.getInstance(PreviewActivity.this).setAdMobInterstitialAds();
                try {
                    if (savedFile == null) {
                        Bitmap bitmap = captureView(captureLayout);
                        saveBitmap(bitmap);
                    }
                    // The wallpaper gets a fresh capture, separate from the one written to file.
                    // Only setBitmap can throw the IOException caught below, because saveBitmap
                    // catches its own write errors, so a failed file write still lets the
                    // wallpaper be set.
                    wallpaperManager.setBitmap(captureView(captureLayout));
                    wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
                    Toast.makeText(getApplicationContext(), "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareButton = (FloatingActionButton) findViewById(R.id.btnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event", "shareBtn Metohd");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");
                String shareBody = getResources().getString(R.string.app_name);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                // The message names the app and points to its store page by package name.
                String shareText = "Hey!\nTry this awesome app '" + shareBody + "' at\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + ".\nThis photo suit has been shared with you..\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                // A new file is written only if nothing has been saved yet. Otherwise the earlier
                // file is shared, even if the photo changed since. A failed write shares nothing.
                if (savedFile == null) {
                    Bitmap b = captureView(captureLayout);
                    saveBitmap(b);
                    if (savedFile == null) return;
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
            }
        });
        Button undoButton = (Button) findViewById(R.id.btnUndo);
        Button redoButton = (Button) findViewById(R.id.btnRedo);
        resetButton = (FloatingActionButton) findViewById(R.id.btnReset);
        assert resetButton != null;
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event", "btnReset Metohd");
                AdsConfig.getInstance(PreviewActivity.this).setStartAppInterstitialAds();
                // Shows the original photo again and paints a capture of previewImage over
                // drawingCanvas, so the next stroke starts from what is shown. undoStack and
                // redoStack are left unchanged.
                previewImage.setImageBitmap(originalBitmap);
                drawingCanvas.drawBitmap(captureView(previewImage), 0.0f, 0.0f, null);
                previewImage.invalidate();
            }
        });
        assert redoButton != null;
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redo();
            }
        });
        assert undoButton != null;
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap that has the photo's size, not the view's: the
     * background drawable first, then the view itself. Parts of the view beyond that size are cut
     * off. For example, a 1080x1500 layout captured for a 720x960 photo keeps only its top-left
     * 720x960 pixels.
     */
    private Bitmap captureView(View view) {
        Bitmap screenshot = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas();
        c.setBitmap(screenshot);
        c.drawBitmap(screenshot, 0f, 0f, null);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.TRANSPARENT);
        }
        view.draw(c);
        return screenshot;
    }

    private void initDrawing() {
        // A fully transparent stroke drawn with DST_IN erases the photo along the finger path
        strokePaint = new Paint();
        strokePaint.setAlpha(0);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(this.brushSize);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // The inner blur softens the edge of the stroke over a 4-pixel radius.
        strokePaint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.INNER));
        strokePaint.setFilterBitmap(false);
        this.strokePath = new Path();
        this.drawingBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        this.drawingCanvas = new Canvas();
        this.drawingCanvas.setBitmap(this.drawingBitmap);
        // drawingBitmap starts as a copy of the photo. originalBitmap itself becomes the first
        // undo entry, which undo never pops.
        this.drawingCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
        undoStack.add(originalBitmap);
    }

    /**
     * Each gesture is one stroke: DOWN starts the path, MOVE draws curve segments, and UP closes
     * the path and records the result. drawingBitmap is shown again after each step so the erasing
     * appears live. Returning true keeps the rest of the gesture's events coming.
     */
    public boolean onTouch(View v, MotionEvent me) {
        ImageView iv = (ImageView) v;
        // With MATRIX scaling, the bitmap is drawn through the image matrix instead of being
        // fitted to the view. The event coordinates below are used on the bitmap as they are.
        iv.setScaleType(ImageView.ScaleType.MATRIX);
        previewImage.setScaleType(ImageView.ScaleType.MATRIX);
        try {
            previewImage.onTouchEvent(me);
            switch (me.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(me.getX(), me.getY());
                    iv.setImageBitmap(this.drawingBitmap);
                    break;
                case MotionEvent.ACTION_UP:
                    finishStroke();
                    iv.setImageBitmap(this.drawingBitmap);
                    // History keeps at most nine snapshots
                    if (undoStack.size() >= 9) {
                        undoStack.removeFirst();
                    }
                    // The snapshot is a capture of previewImage at the photo's size. Redo entries
                    // are dropped because a new stroke makes them unreachable.
                    undoStack.add(captureView(previewImage));
                    redoStack.clear();
                    break;
                case MotionEvent.ACTION_MOVE:
                    drawLineTo(me.getX(), me.getY());
                    iv.setImageBitmap(this.drawingBitmap);
                    break;
            }
        } catch (IllegalArgumentException i) {
            Log.d("ISHVAR", "onTouch: " + i);
        }
        return true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for the two chooser request codes with RESULT_OK are passed on. A
        // cancelled pick is ignored.
        if ((resultCode == RESULT_OK) && ((requestCode == ChooserType.REQUEST_PICK_PICTURE) ||
                (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE))) {
            if (picker == null) {
                initPicker();
            }
            // The result is submitted to the chooser manager, whose listener is this activity.
            this.picker.submit(requestCode, intent);
        }
    }

    /**
     * Builds a manager like the one in openPicker, without the extras, and points it back at the
     * path that choose() returned.
     */
    private void initPicker() {
        picker = new ImageChooserManager(PreviewActivity.this, pickerRequestCode, true);
        picker.setImageChooserListener(this);
        picker.reinitialize(pickedImagePath);
    }

    /**
     * Starts a gallery pick. The extra allows multiple selection, but onImagesChosen does nothing,
     * so a result only takes effect through onImageChosen. An exception from choose() is only
     * printed, and pickedImagePath keeps its previous value.
     */
    private void openPicker() {
        pickerRequestCode = ChooserType.REQUEST_PICK_PICTURE;
        picker = new ImageChooserManager(PreviewActivity.this, pickerRequestCode, true);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Intent.EXTRA_ALLOW_MULTIPLE, true);
        picker.setExtras(bundle);
        picker.setImageChooserListener(this);
        picker.clearOldFiles();
        try {
            pickedImagePath = picker.choose();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the bitmap as a PNG into the app folder on external storage, named from the current
     * time as yyyyMMdd_HHmmss followed by "_Image.png". savedFile is set before the write and
     * reset to null if the write throws, so afterwards it is non-null only after a successful
     * write.
     */
    private void saveBitmap(Bitmap bitmap) {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()) + "_Image";
        File folder = new File(Environment.getExternalStorageDirectory()
                .toString(), getString(R.string.app_folder));
        if (!folder.exists()) {
            // mkdir creates only the last folder level and its result is not checked, so a folder
            // that cannot be made shows up as the FileOutputStream IOException below.
            folder.mkdir();
        }
        savedFile = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(savedFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The broadcast asks the media scanner to index the new file so gallery apps can list
            // it.
            scanMediaFile(savedFile);
            Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing was saved, so the next save, share or wallpaper tap writes the file again.
            savedFile = null;
        }
    }

    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        getApplicationContext().sendBroadcast(mediaScanIntent);
    }

    /**
     * Moves under one pixel on both axes are skipped and lastX/lastY stay put, so small jitters
     * add up until the finger has moved far enough. Each segment is a quadratic curve from the
     * previous midpoint to the midpoint of the last and new points, with the last point as
     * control. The path is drawn and then restarted at that midpoint, so each draw erases only the
     * new piece. Example: last (10,10) and new (14,12) draw a curve to (12,11), and the next
     * segment starts there.
     */
    private void drawLineTo(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 1.0f || dy >= 1.0f) {
            this.strokePath.quadTo(lastX, lastY, (lastX + x) / 2.0f, (lastY + y) / 2.0f);
            this.drawingCanvas.drawPath(this.strokePath, this.strokePaint);
            this.strokePath.reset();
            this.strokePath.moveTo((lastX + x) / 2.0f, (lastY + y) / 2.0f);
            lastX = x;
            lastY = y;
        }
    }

    private void startStroke(float x, float y) {
        this.strokePath.reset();
        this.strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
        // The stroke picks up the current brushSize, so a seek bar change takes effect here.
        strokePaint.setStrokeWidth(this.brushSize);
    }

    /**
     * Keeps at least one snapshot, the original. The popped top goes to the redo list, capped at
     * nine with the oldest dropped. The new top is shown, and drawingBitmap is made a copy of it,
     * erased parts included, so later strokes continue from it.
     */
    private void undo() {
        MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event", "onClickUndo Metohd");
        if (undoStack.size() > 1) {
            previewImage.invalidate();
            if (redoStack.size() >= 9) {
                redoStack.removeFirst();
            }
            redoStack.add(undoStack.getLast());
            undoStack.removeLast();
            previewImage.setImageBitmap(undoStack.getLast());
            drawingBitmap.eraseColor(Color.TRANSPARENT);
            drawingCanvas.drawBitmap(undoStack.getLast(), 0.0f, 0.0f, null);
        } else {
            Toast.makeText(this, "No Changes Found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the newest redo snapshot back onto the undo list, capped at nine, and makes
     * drawingBitmap a copy of it, erased parts included.
     */
    private void redo() {
        MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event", "onClickRedo Metohd");
        if (!redoStack.isEmpty()) {
            previewImage.invalidate();
            if (undoStack.size() >= 9) {
                undoStack.removeFirst();
            }
            undoStack.add(redoStack.getLast());
            previewImage.setImageBitmap(redoStack.getLast());
            drawingBitmap.eraseColor(Color.TRANSPARENT);
            // Reads the entry just appended to undoStack, which is the same bitmap still at the
            // end of redoStack until the next line removes it.
            drawingCanvas.drawBitmap(undoStack.getLast(), 0.0f, 0.0f, null);
            redoStack.removeLast();
        } else {
            Toast.makeText(this, "No Changes Found.", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishStroke() {
        // A straight line from the last midpoint to the last accepted point erases the final
        // half-segment that drawLineTo left undrawn.
        this.strokePath.lineTo(lastX, lastY);
        this.drawingCanvas.drawPath(this.strokePath, this.strokePaint);
        this.strokePath.reset();
    }

    /**
     * Glide decodes the file at url as a bitmap and hands it to the target, which sets it as the
     * view's background. captureView then draws it behind the view in saved and shared images.
     */
    private void loadImageIntoBackground(final View view, String url) {
        Glide.with(this).load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                        view.setBackgroundDrawable(drawable);
                    }

                });
    }

    @Override
    public void onImageChosen(final ChosenImage imageInfo) {
        // View changes must happen on the UI thread. A null imageInfo is ignored.
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (imageInfo != null) {
                    loadImageIntoBackground(captureLayout, imageInfo.getFilePathOriginal());
                }
            }
        });
    }

    /**
     * Results with several images and chooser errors are ignored.
     */
    @Override
    public void onImagesChosen(ChosenImages images) {

    }

    @Override
    public void onError(String reason) {
    }
}
