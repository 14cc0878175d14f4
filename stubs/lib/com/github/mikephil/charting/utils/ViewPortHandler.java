/* Stand-in for MPAndroidChart's ViewPortHandler, which no registry here serves: only named in a formatter's signature. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
