package calnolin;

import java.util.ArrayList;

/**
 * All working state is static, so only one center search can run at a time.
 */
public class FindTreeCenter {
  static ArrayList toBeRemoved         = new ArrayList();
  static TreeNode  newRoot;
  static TreeNode  originalCenter;
  static boolean   rootIsInList        = false;

  /**
   * Finds the center of the tree by repeatedly removing its leaves until the center remains.
   */
  static TreeNode findTreeCenter(TreeNode root) {
    TreeNode treeCenter = null;

    // Each pass removes every current leaf, and also a root with a single child. The tree passed
    // in is changed in place; makeClonedTree can copy it first if the original must survive.
    while (treeCenter == null) {//while the center is not found
      rootIsInList = false;
      findTreeCenterRecursionDFS(root);//DFS tree traversal

      //Remove leafs from the tree
      for (int i = 0; i < toBeRemoved.size(); i++) {
        // Only leaves are detached from their parent's child list. A root queued for handover is
        // not a leaf, so it is only handled below.
        if (((TreeNode)toBeRemoved.get(i)).isLeaf) {
          ((TreeNode)toBeRemoved.get(i)).parent.child.remove((TreeNode)toBeRemoved.get(i));
        }
        if (((TreeNode)toBeRemoved.get(i)).parent == null) {//in case a leaf was also the root
          ((TreeNode)((TreeNode)toBeRemoved.get(i)).child.get(0)).parent = null;
        }
      }

      //clear list of nodes to be removed and assign the new root if necessary
      toBeRemoved = new ArrayList();
      // The root is replaced after the removals, so the next pass starts from the former root's
      // only child.
      if (rootIsInList == true) {
        root = newRoot;
      }

      // Removing leaves turns their parents into new leaves. The check below and the next DFS
      // depend on these flags being fresh.
      Utilities.assignIsLeafs(root);
      treeCenter = checkIfTreeCenterIsFound(root);//check if we found the center

    }

    return treeCenter;//return center
  }

  /**
   * This recursion marks nodes to be removed in dynamic list called toBeRemoved
   */
  static void findTreeCenterRecursionDFS(TreeNode root) {
    if (root.isLeaf == false) {

      // rootIsInList limits the root handover to one per pass.
      if (root.parent == null && root.child.size() == 1 && rootIsInList == false) { //in case the root has one child
        toBeRemoved.add(root);
        newRoot = (TreeNode)root.child.get(0);
        newRoot.parent = null;
        rootIsInList = true;
      }

      for (int i = 0; i < root.child.size(); i++) {
        findTreeCenterRecursionDFS((TreeNode)root.child.get(i));
      }
    }
    else {
      toBeRemoved.add(root);
    }

  }

  /**
   * Returns the center if found otherwise null
   */
  static TreeNode checkIfTreeCenterIsFound(TreeNode root) {
    if (root.child.isEmpty() && root.parent == null) { //if it's the one node tree

      return root;
    }
    else if (root.child.isEmpty() && root.parent != null && root.parent.parent == null &&
             root.parent.child.size() == 1) { //one parent and one child node

      return root;
    }
    else if (root.parent == null && root.child.size() == 1 && ((TreeNode)root.child.get(0)).isLeaf == true) {
      //two nodes tree

      return root;
    }
    else {

      return null;
    }
  }

  /**
   * This recursive function creates a duplicate copy of the tree rooted in source into dest
   */
  static void makeClonedTree(TreeNode source, TreeNode newParent, TreeNode dest) {

    dest.copyStatsFrom(source);
    // The child list is always new, so dest never shares a list with source.
    dest.child = new ArrayList();
    dest.parent = newParent;

    for (int i = 0; i < source.child.size(); i++) {
      TreeNode newChild = new TreeNode();
      dest.child.add(newChild);
      makeClonedTree((TreeNode)source.child.get(i), dest, newChild);
    }

    return;
  }

  static void locateCenterInOriginal(TreeNode originalNode, TreeNode centerNode) {
    // == compares String references, not contents. The search does not stop at a match, so the
    // last match in preorder wins; with no match, originalCenter keeps its earlier value.
    if (centerNode.name == originalNode.name) {
      originalCenter = originalNode;
    }
    for (int i = 0; i < originalNode.child.size(); i++) {
      locateCenterInOriginal((TreeNode)originalNode.child.get(i), centerNode);
    }
    return;
  }
}
