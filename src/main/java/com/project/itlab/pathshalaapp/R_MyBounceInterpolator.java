/*
 * Maps animation progress to a damped cosine, so an animated value overshoots and then settles on
 * its end value.
 */
package com.project.itlab.pathshalaapp;

import android.view.animation.Interpolator;

class R_MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    R_MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this gives 1 − 1·1 = 0. The e^(−t/amplitude) factor shrinks each swing around
        // 1, and frequency sets how fast the swings come.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
