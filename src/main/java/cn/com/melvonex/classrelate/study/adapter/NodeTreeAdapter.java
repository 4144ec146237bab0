/*
 * Shows a tree as a flat ListView: nodeLinkedList holds only the visible nodes in display order,
 * each child right after its parent. Tapping a branch either inserts its direct children after it
 * or removes every descendant it is showing. Tapping a leaf toggles its selection. getView indents
 * each row by its level. The list passed in is changed in place and is the same one
 * getNodeLinkedList returns, so callers see the current visible set.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.treenode.Node;

import java.util.LinkedList;
import java.util.List;

public class NodeTreeAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<Node> nodeLinkedList;
    private LayoutInflater inflater;
    /**
     * Pixels of left padding per tree level.
     */
    private int retract;//用于控制节点的缩进

    public NodeTreeAdapter(Context context, ListView listView, LinkedList<Node> data)
    {
        //设置上下文对象
        this.inflater = LayoutInflater.from(context);
        // The adapter installs its own item-click listener on the ListView, replacing any set
        // before, and converts 25 dp to pixels for the indent, e.g. 50 px per level at density 2.
        this.context = context;
        //设置展示的数据
        this.nodeLinkedList = data;

        //添加节点的单击响应事件
        listView.setOnItemClickListener((parent, view, position, id) ->
                expandOrCollapse(position)
        );
        //初始化节点的缩进值
        this.retract = (int)(context.getResources().getDisplayMetrics().density * 25f);
    }

    //节点展开或者收起事件
    private void expandOrCollapse(int position)
    {
        // position indexes the visible list, so it matches the tapped row.
        Node n = nodeLinkedList.get(position);
        //若不是叶子节点，则执行下列操作
        if (n != null && !n.isLeaf())
        {
            //获得其展开状态
            boolean isExpanded = n.isExpand();
            // Expanding inserts only direct children; a child that was closed by collapse comes
            // back closed, so its own children stay hidden until it is tapped.
            if (isExpanded)
            {
                //说明该节点是打开的状态，需要将其关闭，需要从整个数据集合中删除其所有子孙节点
                List<Node> childrenNodeList = n.get_childrenList();
                // Removal always happens at position + 1: descendants of an expanded child are
                // removed first by collapse, then the child itself sits at position + 1 and is
                // removed, and the next sibling moves into its place. E.g. parent at 3 with
                // expanded C1 (two children) and C2: rows 5 and 5 go first, then 4, then 4 again.
                for(int i = 0, size = childrenNodeList.size(); i < size; i++)
                {
                    Node childrenNode = childrenNodeList.get(i);
                    if (childrenNode.isExpand())
                    {
                        //每个展开的节点需要被折叠
                        collapse(childrenNode, position + 1);
                    }
                    nodeLinkedList.remove(position + 1);
                }
            }
            else
            {
                //说明该节点是收起状态，则将子节点加入到nodeLinkedList中
                nodeLinkedList.addAll(position + 1, n.get_childrenList());
            }

            //切换节点的展开和折叠状态
            n.setIsExpand(! isExpanded);

            //刷新数据
            this.notifyDataSetChanged();
        } else{
            //叶子节点切换选中状态
            if(n.isSelected()){
                // A tapped leaf flips isSelected; getView then shows the tick and the green label
                // for it.
                n.setSelected(false);
            }else{
                n.setSelected(true);
            }
            this.notifyDataSetChanged();
        }
    }

    //每个展开的节点需要被折叠
    private void collapse(Node node, int position)
    {
        // Recurses depth-first with the same removal pattern, where position is this node's own
        // row, and marks every node it visits as closed.
        node.setIsExpand(false);
        List<Node> childrenNodeList = node.get_childrenList();
        for(int i = 0, size = childrenNodeList.size(); i < size; i++)
        {
            Node childrenNode = childrenNodeList.get(i);
            if (childrenNode.isExpand())
            {
                collapse(childrenNode, position + 1);
            }
            nodeLinkedList.remove(position + 1);
        }
    }

    @Override
    public int getCount() {
        return nodeLinkedList.size();
    }

    @Override
    public Object getItem(int position) {
        return nodeLinkedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //判断convertView是否为空值，如果不是，则可以不用再加载item布局了
        ViewHolder holder=null;
        if(convertView==null){
            // Each new row is inflated once and its views are cached in the tag's ViewHolder, so
            // recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.module_class_discussedit_tree_item, null);
            holder = new ViewHolder();
            holder.item_layout=(RelativeLayout)convertView.findViewById(R.id.item_layout);
            holder.item_status_icon=(ImageView)convertView.findViewById(R.id.item_status_icon);
            holder.label=(TextView)convertView.findViewById(R.id.item_lesson_name);
            holder.selectImg=(ImageView)convertView.findViewById(R.id.item_select);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Node node = nodeLinkedList.get(position);
        holder.label.setText(node.get_label());
        // A parent id of "-1" marks a root, which gets its icon and a bold label; other nodes hide
        // the icon with INVISIBLE, keeping its space, and use normal weight.
        if(!node.get_parentId().equals("-1")){
            holder.item_status_icon.setVisibility(View.INVISIBLE);
            holder.label.setTypeface(Typeface.DEFAULT);//设置单个项目内字体为正常
        }else{
            holder.item_status_icon.setVisibility(View.VISIBLE);
            holder.item_status_icon.setImageResource(node.get_icon());
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);//设置单个项目内字体为粗体
        }
        // Both states are set because the row may be recycled from one in the other state.
        if(node.isSelected()){
            holder.selectImg.setVisibility(View.VISIBLE);
            holder.label.setTextColor(Color.parseColor("#38C3A1"));
        }else {
            holder.selectImg.setVisibility(View.INVISIBLE);
            holder.label.setTextColor(Color.parseColor("#1F2330"));
        }
        // E.g. level 2 at 50 px per level gives 100 px of left padding.
        convertView.setPadding(node.get_level() * retract, 5, 5, 5);
        return convertView;
    }

    /**
     * Returns the adapter's own list, so changes by either the adapter or the caller are seen by
     * the other.
     */
    public LinkedList<Node> getNodeLinkedList() {
        return nodeLinkedList;
    }

    static class ViewHolder {
        public TextView label;
        public ImageView item_status_icon;
        public RelativeLayout item_layout;
        public ImageView selectImg;

    }
}
