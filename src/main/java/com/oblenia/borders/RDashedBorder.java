/*
 * Draws a LineBorder as a one-pixel dashed rectangle in its colour, two pixels on and two off.
 */
package com.oblenia.borders;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.LineBorder;

/**
 * A 1-pixel dashed outline.
 */
public class RDashedBorder extends LineBorder {

    public RDashedBorder(Color color) {
            super(color, 1);
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            // Draws on a copy, so the dashed stroke does not stay on the caller's Graphics; the
            // copy is disposed afterwards.
            Graphics2D g2 = (Graphics2D)g.create();
            g2.setColor(lineColor);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {2, 2}, 0));
            g2.drawRect(x, y, width - 1, height - 1);
            g2.dispose();
    }
}
