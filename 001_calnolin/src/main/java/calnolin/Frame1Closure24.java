package calnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Frame1Closure24 extends MouseAdapter {
  private final Frame1 frame;

  Frame1Closure24(Frame1 frame) {
    this.frame = frame;
  }

  public void mouseExited(MouseEvent e) {
    if (Global.treeLoaded)
      frame.treemapdraw_mouseExited(e);
  }
}
