/*
 * Links a flat list of Node objects into trees by testing each pair once in both directions and
 * recording the child and the parent on both sides. Nodes whose parent id is "-1" are returned as
 * roots, and each node gets an icon based on its leaf and expanded state. The input list is
 * emptied before returning.
 */
package cn.com.melvonex.classrelate.study.treenode;

import cn.com.melvonex.classrelate.R;

import java.util.ArrayList;
import java.util.List;

public class NodeHelper {
    /**
     * 给定一个nodes集合，返回一组根结点集合，每个根结点下都有他的子结点
     *
     * @param nodes 传过来的节点
     * @return 一组根结点集合，每个根结点下都有他的子结点
     */
    public static List<Node> sortNodes(List<Node> nodes) {
        // 新建一个集合，用于存放树的根节点
        List<Node> result = new ArrayList<>();
        // node集合大小
        int nodeSize = nodes.size();

        // 这个循环就是判断，谁是谁的子节点，谁又是谁的根节点
        for (int i = 0; i < nodeSize; i++) {
            Node item0 = nodes.get(i);

            // j starts at i + 1, so each unordered pair is checked only once, and both parent and
            // child directions are tested for it.
            for (int j = i + 1; j < nodeSize; j++) {
                Node item1 = nodes.get(j);
                // j是i的子节点时
                if (item0.parent(item1)) {
                    // 将j放到i的子节点集合中
                    item0.get_childrenList().add(item1);
                    // 将i设置为j的父节点
                    item1.set_parent(item0);
                }
                // i是j的子节点时
                else if (item0.child(item1)) {
                    // 将i放到j的子节点集合中
                    item1.get_childrenList().add(item0);
                    // 将j设置为i的父节点
                    item0.set_parent(item1);
                }
            }
        }

        // 判断有无父节点，组装出一个树结构
        for (int i = 0; i < nodeSize; i++) {
            Node item = nodes.get(i);
            // Roots are chosen by the "-1" parent id rather than by whether a parent was found, so
            // a node whose parent is absent from the list is not returned.
            if (item.get_parentId().equals("-1")) {
                result.add(item);
            }

            // 设置node节点的图标是不是展开
            setNodeIcon(item);
        }

        // 清空传过来的数据集合，由于他已经把数据按树结构整理为新的数据集合，所以就不需要旧的数据集合了
        nodes.clear();
        // The caller's list is now empty, so only the returned roots and their children give
        // access to the nodes.
        return result;
    }

    /**
     * 设置节点的图标
     *
     * @param node node节点
     */
    private static void setNodeIcon(Node node) {
        // 如果不是叶子节点
        if (!node.isLeaf()) {
            // 如果是展开的
            if (node.isExpand()) {
                // 展开的图标
                node.set_icon(R.mipmap.study_discuss_ic01);
            } else {
                // 闭合的图标
                node.set_icon(R.mipmap.study_discuss_ic02);
            }
        } else {
            // 如果是叶子节点
            node.set_icon(R.mipmap.study_discuss_ic02);
        }
    }
}
