/* Stand-in for MPAndroidChart's Entry, which no registry here serves: only named in a formatter's signature. */
package com.github.mikephil.charting.data;

public class Entry {
}
