/*
 * Stand-in for com.borland.jbcl.layout.VerticalFlowLayout, the layout of
 * Borland JBuilder's JBCL, which no registry serves. It lays the visible
 * components out top to bottom, each at its preferred size, aligned left,
 * centre or right as set with setAlignment, and asks for the room they take.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {

    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    public Dimension minimumLayoutSize(Container target) {
        return layoutSize(target, false);
    }

    private Dimension layoutSize(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            Dimension total = new Dimension(0, getVgap());
            for (Component component : target.getComponents()) {
                if (component.isVisible()) {
                    Dimension size = preferred ? component.getPreferredSize() : component.getMinimumSize();
                    total.width = Math.max(total.width, size.width);
                    total.height += size.height + getVgap();
                }
            }
            Insets insets = target.getInsets();
            total.width += insets.left + insets.right + 2 * getHgap();
            total.height += insets.top + insets.bottom;
            return total;
        }
    }

    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            int width = target.getWidth() - insets.left - insets.right - 2 * getHgap();
            int y = insets.top + getVgap();
            for (Component component : target.getComponents()) {
                if (component.isVisible()) {
                    Dimension size = component.getPreferredSize();
                    int x = insets.left + getHgap();
                    if (getAlignment() == CENTER)
                        x += Math.max(0, (width - size.width) / 2);
                    else if (getAlignment() == RIGHT || getAlignment() == TRAILING)
                        x += Math.max(0, width - size.width);
                    component.setBounds(x, y, size.width, size.height);
                    y += size.height + getVgap();
                }
            }
        }
    }
}
