/*
 * Forwards treemap mouse moves and drags to the frame only while Global.treeLoaded is true; other
 * mouse events use MouseInputAdapter's empty defaults.
 */
package calnolin;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class TreeMapDrawMouseMotionAdapter extends MouseInputAdapter {
  private final Frame1 frame;

  TreeMapDrawMouseMotionAdapter(Frame1 frame) {
    this.frame = frame;
  }

  public void mouseMoved(MouseEvent e) {
    if (Global.treeLoaded)
      frame.treemapdraw_mouseMoved(e);
  }

  public void mouseDragged(MouseEvent e) {
    if (Global.treeLoaded)
      frame.treemapdraw_mouseDragged(e);
  }
}
