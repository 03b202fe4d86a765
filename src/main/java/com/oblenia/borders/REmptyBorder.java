/*
 * An empty border that starts with zero insets and whose four inset values are read and replaced
 * together as one Insets property.
 */
package com.oblenia.borders;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class REmptyBorder extends EmptyBorder {

    public REmptyBorder() {
            super(0, 0, 0, 0);
    }

    public Insets getInsets() {
            // Returns a fresh object, so changing it leaves the border unchanged.
            return new Insets(top, left, bottom, right);
    }

    public void setInsets(Insets newInsets) {
            top = newInsets.top;
            left = newInsets.left;
            bottom = newInsets.bottom;
            right = newInsets.right;
    }
}
