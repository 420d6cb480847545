/*
 * Forwards treemap mouse presses to the frame every time, and releases only once Global.treeLoaded
 * is true.
 */
package calnolin;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class TreeMapDrawMouseButtonAdapter extends MouseInputAdapter {
  private final Frame1 frame;

  TreeMapDrawMouseButtonAdapter(Frame1 frame) {
    this.frame = frame;
  }

  public void mousePressed(MouseEvent e) {
    frame.treemapdraw_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    if (Global.treeLoaded)
      frame.treemapdraw_mouseReleased(e);
  }
}
