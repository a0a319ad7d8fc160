package com.velsavex.backgroundmanagement.util;

import android.graphics.Color;

import java.util.Random;

/**
 * Small helpers shared by screens.
 */
public class CommonUtils {
    private static final Random RANDOM = new Random();

    /**
     * A random opaque colour dark enough to read on a white background (each channel 0-199).
     */
    public static int randomColor() {
        return Color.rgb(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200));
    }
}
