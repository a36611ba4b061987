/*
 * Wraps either a group (dir) or a member (leaf) as a tree node with a parent link and a depth;
 * isLeaf tests whether a member is held and isRoot whether there is no parent.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.io.Serializable;

public class Node<T extends BaseGroup, K extends BaseMember> implements Serializable {

    private int level = 0;
    private T dir;
    private K leaf;
    private Node parentNode;
    private boolean selected;

    public Node(T t) {
        dir = t;
        level = 0;
    }

    /**
     * Depth is fixed from the parent at construction: a root is 0, its child 1, a grandchild 2; it
     * is not recomputed if the parent link or the parent's level changes later.
     */
    public Node(T t, Node parent) {
        dir = t;
        parentNode = parent;
        if (parent == null) {
            level = 0;
        } else {
            level = parentNode.getLevel() + 1;
        }
    }

    /**
     * Level keeps its field default 0 and no parent is set, so this node counts as a root.
     */
    public Node(K t) {
        leaf = t;
    }

    public Node(K t, Node parent) {
        leaf = t;
        parentNode = parent;
        if (parent == null) {
            level = 0;
        } else {
            level = parentNode.getLevel() + 1;
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public T getDir() {
        return dir;
    }

    public void setDir(T dir) {
        this.dir = dir;
    }

    public K getLeaf() {
        return leaf;
    }

    public void setLeaf(K leaf) {
        this.leaf = leaf;
    }

    public Node getParentNode() {
        return parentNode;
    }

    public void setParentNode(Node parentNode) {
        this.parentNode = parentNode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public boolean isLeaf() {
        return leaf != null;
    }

    public boolean isRoot() {
        return parentNode == null;
    }


}
