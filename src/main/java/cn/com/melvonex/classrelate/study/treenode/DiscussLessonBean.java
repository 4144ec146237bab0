/*
 * Chapter-tree node for choosing a lesson, supplying the id, parent id and label that Node uses to
 * link and display it.
 */
package cn.com.melvonex.classrelate.study.treenode;

/**
 * 发起讨论时可选的课程章节，作为章节树的一个节点
 */
public class DiscussLessonBean extends Node<DiscussLessonBean> {

    private String id;
    private String name;
    private String parentId;

    /**
     * Every node whose parentId is not "-1" starts collapsed.
     */
    public DiscussLessonBean(String id, String name, String parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        // 发起讨论页一开始就列出每章和它的小节（DiscussEditActivity.prepreData），章即为展开状态
        setIsExpand("-1".equals(parentId));
    }

    @Override
    public String get_id() {
        return id;
    }

    @Override
    public String get_parentId() {
        return parentId;
    }

    /**
     * The label shown in the tree is the name passed to the constructor.
     */
    @Override
    public String get_label() {
        return name;
    }
}
