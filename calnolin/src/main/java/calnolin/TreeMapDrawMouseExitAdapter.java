/*
 * Forwards the mouse leaving the treemap to the frame only while Global.treeLoaded is true.
 */
package calnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeMapDrawMouseExitAdapter extends MouseAdapter {
  private final Frame1 frame;

  TreeMapDrawMouseExitAdapter(Frame1 frame) {
    this.frame = frame;
  }

  public void mouseExited(MouseEvent e) {
    if (Global.treeLoaded)
      frame.treemapdraw_mouseExited(e);
  }
}
