/*
 * Lays a chosen cloth image over a background photo and lets the user step through clothes or pick
 * one from DressPhotoActivity. The background comes in through SandboxView from BitmapHolder. Done
 * writes the captured preview frame back to the same BitmapHolder before starting PreviewActivity,
 * so that singleton carries the image both ways. clothPosition is the index into
 * SampleImages.sampleIds that the buttons, the picker result and the extra sent to PreviewActivity
 * all share.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.draronor.adsconfig.AdsConfig;
import com.draronor.analyticsconfig.MyApplication;

public class GalleryPhotoSuitActivity extends AppCompatActivity {

    private FloatingActionButton dressButton;
    private FloatingActionButton doneButton;
    private Button nextButton;
    private Button prevButton;

    private ImageView clothImage;
    private FrameLayout previewFrame;
    /**
     * Starts from the "CLOTH_POSITION" extra. The prev and next buttons keep it within 0 to size-1
     * when it starts there.
     */
    private int clothPosition;
    /**
     * Each flag limits its end-of-list hint toast to one showing until the user moves the other
     * way.
     */
    private boolean prevToastShown = false;
    private boolean nextToastShown = false;
    /**
     * Request code that onActivityResult checks to know the result came from DressPhotoActivity.
     */
    private int dressRequestCode = 222;
    private String logTag = "QUICK";

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, background first and then
     * the view with its children. The view must already be laid out, because a zero width or
     * height makes createBitmap throw.
     */
    static private Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.TRANSPARENT);
        }
        v.draw(c);
        return b;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photo_suit);
        MyApplication.getInstance().sendEvent(this.getClass().toString(), "Click Event","onCreate Metohd");
        previewFrame = (FrameLayout) findViewById(R.id.camera_preview1);
        clothImage = (ImageView) findViewById(R.id.imageViewCloth1);

        // get cloth position from the starting activity
        clothPosition = this.getIntent().getExtras().getInt("CLOTH_POSITION");

        // set cloth to imageview
        Integer myId = SampleImages.getSampleIds().get(clothPosition);

        // Picasso loads the drawable resource id into clothImage asynchronously.
        Picasso.with(getApplicationContext()).load(myId.intValue()).into(clothImage);



        // set the background from BitmapHolder
        SandboxView.setBitmap(BitmapHolder.getInstance().getBitmap());



        // get the dress button and set its click event
        dressButton = (FloatingActionButton) findViewById(R.id.btnDress);
        dressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // start the dress activity for the result
                Intent i = new Intent(GalleryPhotoSuitActivity.this, DressPhotoActivity.class);
				// Tells DressPhotoActivity which screen started it; that screen sends back the
				// same extra either way.
				i.putExtra("CHECK_ACTIVITY", "GalleryPhotoSuit");
                startActivityForResult(i, dressRequestCode);
            }
        });

        // get the done button and set its click event
        doneButton = (FloatingActionButton) findViewById(R.id.btnDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Bitmap from Canvas
                Bitmap bmp = captureView(previewFrame);

                // Set the Bitmap to BitmapHolder
                BitmapHolder.getInstance().setBitmap(bmp);
                // START PreviewActivity
                Intent i = new Intent(GalleryPhotoSuitActivity.this, PreviewActivity.class);
                // PreviewActivity receives the cloth index under the key "iteamId".
                i.putExtra("iteamId", clothPosition);
                startActivity(i);
                // Finishing here means Back from the preview does not return to this screen.
                finish();
            }
        });

        prevButton = (Button) findViewById(R.id.btnPrev);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The range checks are implied by clothPosition == 0, so this branch runs only at
                // the first cloth. It reloads that cloth, requests an interstitial and shows the
                // hint once. Otherwise the index steps back by one (3 becomes 2) and the next
                // button's hint is re-enabled.
                if (clothPosition <= SampleImages.sampleIds.size() && clothPosition >= 0
                        && clothPosition == 0) {
                    // Inside the listener, this.getClass() names the anonymous listener class, not
                    // the activity.
                    MyApplication.getInstance().sendEvent(this.getClass().toString(), "Click Event","prevBtn Metohd");
                    AdsConfig.getInstance(GalleryPhotoSuitActivity.this).setAdMobInterstitialAds();
                    Integer myId = SampleImages.getSampleIds().get(clothPosition);
                    Picasso.with(getApplicationContext()).load(myId.intValue()).into(clothImage);
                    if (prevToastShown == false) {
                        Toast.makeText(GalleryPhotoSuitActivity.this, "Click Next Button",
                                Toast.LENGTH_SHORT).show();
                        prevToastShown = true;
                    }
                }
                else {
                    clothPosition = clothPosition - 1;
                    Integer myId = SampleImages.sampleIds.get(clothPosition);
                    // set cloth to image view
                    Picasso.with(getApplicationContext()).load(myId.intValue()).into(clothImage);
                    nextToastShown = false;
                }
            }
        });

        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().sendEvent(this.getClass().toString(), "Click Event","nextBtn Metohd");

                // getEnclosingMethod() on the anonymous listener class returns onCreate, so this
                // logs "onClick: onCreate".
                Log.d(logTag, "onClick: " + getClass().getEnclosingMethod().getName());
                // This branch runs only at the last index, size-1. With ten clothes, position 9
                // stays at 9 and reloads that cloth, while any lower position moves up one and
                // re-enables the previous button's hint.
                if (clothPosition <= SampleImages.sampleIds.size() - 1 && clothPosition >= 0
                        && clothPosition == SampleImages.sampleIds.size() - 1) {
                    AdsConfig.getInstance(GalleryPhotoSuitActivity.this).setAdMobInterstitialAds();
                    Integer myId = SampleImages.getSampleIds().get(clothPosition);
                    Picasso.with(getApplicationContext()).load(myId.intValue()).into(clothImage);
                    if (nextToastShown == false) {
                        nextToastShown = true;
                        Toast.makeText(GalleryPhotoSuitActivity.this, "Click Previous Button",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else  {
                    clothPosition = clothPosition + 1;
                    Integer myId = SampleImages.getSampleIds().get(clothPosition);
                    Picasso.with(getApplicationContext()).load(myId.intValue()).into(clothImage);
                    prevToastShown = false;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == dressRequestCode) {
            if (resultCode == RESULT_OK) {
                // A missing extra gives index 0. Results other than RESULT_OK, such as pressing
                // Back in the picker, leave the current cloth shown.
                clothPosition = data.getIntExtra("POSITION_CLOTH", 0);

                // set cloth to imageview
                Integer myId = SampleImages.getSampleIds().get(clothPosition);

                Picasso.with(getApplicationContext()).load(myId.intValue()).into(clothImage);
            }
        }
    }
}
