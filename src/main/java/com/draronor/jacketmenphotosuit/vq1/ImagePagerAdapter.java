/*
 * Pages through image files in a ViewPager, with one full-size ImageView per file path. Each page
 * decodes its file when it is instantiated and is removed when the pager destroys it. The decode
 * reads the file twice: first for its dimensions only, then with a power-of-two sample size. That
 * keeps the bitmap close to the requested size.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {

    /**
     * Static, so every instance reads the list passed to the most recent constructor.
     */
    private static ArrayList<String> imagePaths;
    private Activity activity;

     ImagePagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        ImageView imageView = new ImageView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The file is decoded anew each time the page is created, aiming at no less than 440 by
        // 600 pixels, and it is centred without scaling.
        imageView.setImageBitmap(decodeSampledBitmap(imagePaths.get(position), 440, 600));
        ((ViewPager) collection).addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(View collection, int position, Object o) {
        View view = (View) o;
        ((ViewPager) collection).removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by the ImageView itself, which is what instantiateItem returns as the
        // key.
        return view == o;
    }


    @Override
    public Parcelable saveState() { return null; }

    private static Bitmap decodeSampledBitmap(String pathName,
                                              int reqWidth, int reqHeight) {

        int k = 1;
        Bitmap bitmap = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(pathName)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            // Calculate inSampleSize
            while (options.outWidth / k / 2 >= reqWidth
                    && options.outHeight / k / 2 >= reqHeight)
                k *= 2;

            // Decode bitmap with inSampleSize set
            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // k becomes the largest power of two that keeps both halved sides at or above the
            // request. For a 1760x2400 file and 440x600, k goes 1, 2, 4 and stops because 1760/4/2
            // = 220 < 440, so the decode comes out about 440x600. A file already smaller than the
            // request keeps k at 1.
            decodeOptions.inSampleSize = k;
            try (FileInputStream in = new FileInputStream(pathName)) {
                bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
            }
        } catch (IOException e) {
        }
        // An IOException from either stream is swallowed, so a missing or unreadable file gives
        // null.
        return bitmap;
    }
}
