/*
 * Backs an expandable help list in which each group string has its own list of child strings, kept
 * as two parallel lists indexed by group position. Group and child rows are inflated once and
 * reused through holders kept in the view tag. Group rows switch their expand or collapse icon and
 * their divider according to the expansion state.
 */
package com.ll.llgame.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;

import java.util.List;

public class HelpExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groups;
	/**
	 * children.get(i) must exist for every group index i, because child counts and texts are read
	 * by group position.
	 */
	private List<List<String>> children;

	public HelpExpandableAdapter(Context context, List<String> groups, List<List<String>> children) {
		super();
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions: a group id is its group index, and a child id is its index
		// within its group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ll_game_service_expendlist_group, null);
			holder = new GroupHolder();
			holder.groupText = (TextView) convertView.findViewById(R.id.ll_game_service_ExpandList_group_text);
			holder.groupIcon = (ImageView) convertView.findViewById(R.id.ll_game_service_ExpandList_group_img);
			holder.divider = convertView.findViewById(R.id.ll_game_service_ExpandList_group_divider);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// A collapsed group shows the expand icon and its divider; an expanded group shows the
		// collapse icon and hides the divider.
		if (!isExpanded) {
			holder.groupIcon.setBackgroundResource(R.drawable.ic_expand);
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.groupIcon.setBackgroundResource(R.drawable.ic_collapse);
			holder.divider.setVisibility(View.GONE);
		}
		// The last group never shows a divider: with 3 groups, position 2 hides it whether
		// expanded or not.
		if (groupPosition == groups.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		}
		holder.groupText.setText(groups.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ll_game_service_expandlist_item, null);
			holder = new ChildHolder();
			holder.childText = (TextView) convertView.findViewById(R.id.ll_game_service_expandlist_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		holder.childText.setText(children.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows only display text and cannot be selected.
		return false;
	}

	/**
	 * Holds the cached views of a group row; it is stored in the row's tag so reuse skips
	 * findViewById.
	 */
	class GroupHolder {
		public TextView groupText;
		public ImageView groupIcon;
		public View divider;
	}

	class ChildHolder {
		public TextView childText;
	}

}
