/*
 * Holds a fixed list of the 25 drawable resource IDs image1 to image25, in that order. A static
 * initializer fills it once, when the class is first used.
 */
package com.draronor.jacketmenphotosuit.vq1;

import java.util.ArrayList;

class SampleImages {
    static ArrayList<Integer> sampleIds = new ArrayList<Integer>();
    static {
        sampleIds.add(R.drawable.image1);
        sampleIds.add(R.drawable.image2);
        sampleIds.add(R.drawable.image3);
        sampleIds.add(R.drawable.image4);
        sampleIds.add(R.drawable.image5);
        sampleIds.add(R.drawable.image6);
        sampleIds.add(R.drawable.image7);
        sampleIds.add(R.drawable.image8);
        sampleIds.add(R.drawable.image9);
        sampleIds.add(R.drawable.image10);
        sampleIds.add(R.drawable.image11);
        sampleIds.add(R.drawable.image12);
        sampleIds.add(R.drawable.image13);
        sampleIds.add(R.drawable.image14);
        sampleIds.add(R.drawable.image15);
        sampleIds.add(R.drawable.image16);
        sampleIds.add(R.drawable.image17);
        sampleIds.add(R.drawable.image18);
        sampleIds.add(R.drawable.image19);
        sampleIds.add(R.drawable.image20);
        sampleIds.add(R.drawable.image21);
        sampleIds.add(R.drawable.image22);
        sampleIds.add(R.drawable.image23);
        sampleIds.add(R.drawable.image24);
        sampleIds.add(R.drawable.image25);
    }

    /**
     * Returns the shared list itself, so any change a caller makes is seen by every later caller.
     */
    public static ArrayList<Integer> getSampleIds() {
        return sampleIds;
    }
}
