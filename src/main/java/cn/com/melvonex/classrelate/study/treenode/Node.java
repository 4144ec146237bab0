/*
 * Base node for tree lists. A subclass supplies the id, parent id and label, and this class keeps
 * the parent link, the child list and the display state. parent and child compare ids to decide
 * which nodes belong together, and callers use the result to fill _childrenList and set _parent.
 * get_level and isLeaf then derive depth and leaf state from those links.
 */
package cn.com.melvonex.classrelate.study.treenode;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的节点：父子关系、展开/选中状态和图标在这里，id、父 id 和名称由子类 T 提供。
 * 父 id 为 "-1" 的节点是根节点。
 *
 * @param <T> 节点所代表的 bean 类型
 */
public abstract class Node<T> {

    /**
     * 父节点，根节点为 null
     */
    private Node _parent;
    /**
     * 子节点，NodeHelper 直接向其中添加
     */
    private List<Node> _childrenList = new ArrayList<>();
    private boolean isExpand = false;
    private boolean isSelected = false;
    private int _icon;

    /**
     * 节点 id
     */
    public abstract String get_id();

    /**
     * 父节点 id，"-1" 表示根节点
     */
    public abstract String get_parentId();

    /**
     * 显示的名称
     */
    public abstract String get_label();

    /**
     * dest 是否是本节点的子节点
     */
    public boolean parent(Node dest) {
        // Only this node's id is checked for null. If dest's parent id is null, equals simply
        // returns false.
        return get_id() != null && get_id().equals(dest.get_parentId());
    }

    /**
     * 本节点是否是 dest 的子节点
     */
    public boolean child(Node dest) {
        // Mirror of parent: it compares this node's parent id with dest's id, and null guards only
        // this side.
        return get_parentId() != null && get_parentId().equals(dest.get_id());
    }

    public Node get_parent() {
        return _parent;
    }

    public void set_parent(Node parent) {
        this._parent = parent;
    }

    /**
     * Returns the live list, so anything a caller adds becomes a child of this node at once.
     */
    public List<Node> get_childrenList() {
        return _childrenList;
    }

    /**
     * 没有子节点即为叶子节点
     */
    public boolean isLeaf() {
        // A node counts as a leaf until something adds to its list, even if children for it exist
        // but are not linked yet.
        return _childrenList.isEmpty();
    }

    /**
     * 层级：根节点为 0，每往下一层加 1
     */
    public int get_level() {
        // Recurses up the parent chain: a node under a child of a root has level 2.
        return _parent == null ? 0 : _parent.get_level() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int get_icon() {
        return _icon;
    }

    public void set_icon(int icon) {
        this._icon = icon;
    }
}
