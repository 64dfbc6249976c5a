/*
 * An animation interpolator that gives a damped oscillation which settles at 1. mAmplitude sets
 * how slowly the swing dies out, and mFrequency sets how fast it swings.
 */
package com.notification.flashringing.appview;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;

    }
    @Override
    public float getInterpolation(float time) {
        // Computes 1 − e^(−t/amplitude)·cos(frequency·t), so t = 0 gives 0. With amplitude 0.2 and
        // frequency 20, t = 1 gives 1 − e^−5·cos(20) ≈ 1 − 0.0067·0.408 ≈ 0.997.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
